/*
 * Base event payload carrying an EventFragment reference that stays null until setEventFragment is
 * called.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import com.fentevel.jnwtv.adopt.core.base.controller.fragment.EventFragment;

/**
 * 基类消息类型
 */

public class BaseEventEntity {


    private EventFragment mEventFragment;

    public BaseEventEntity(){

    }

    public EventFragment getEventFragment() {
        return mEventFragment;
    }

    public void setEventFragment(EventFragment fragment) {
        this.mEventFragment = fragment;
    }
}
