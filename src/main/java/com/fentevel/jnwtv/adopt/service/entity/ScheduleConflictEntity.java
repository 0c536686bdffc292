/*
 * Read-only conflict notice: the text to show and the buttons offered with it.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * 日程冲突
 */
public class ScheduleConflictEntity {

    private String content;//冲突文案

    private List<ButtonsEntity> buttons;//可选的按钮

    public String getContent() {
        return content;
    }

    public List<ButtonsEntity> getButtons() {
        return buttons;
    }
}
