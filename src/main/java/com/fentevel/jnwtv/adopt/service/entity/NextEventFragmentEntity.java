/*
 * Mutable event extending BaseEventEntity with the id of the current dialogue or question.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 进入下一个Fragment碎片
 */

public class NextEventFragmentEntity extends BaseEventEntity {

    private String currentId;//当前对话或题目的唯一ID

    public String getCurrentId() {
        return currentId;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }
}
