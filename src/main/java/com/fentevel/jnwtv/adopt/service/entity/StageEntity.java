/*
 * Read-only holder of the stage's current date string.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 当前阶段
 */
public class StageEntity {

    private String date;//当前日期

    public String getDate() {
        return date;
    }
}
