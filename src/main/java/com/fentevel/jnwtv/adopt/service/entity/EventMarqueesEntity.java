/*
 * Immutable event carrying the new marquee text, fixed at construction.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 切换跑马灯内容的事件
 */
public class EventMarqueesEntity {

    private String message;

    public EventMarqueesEntity(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
