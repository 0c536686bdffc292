/*
 * Mutable event extending BaseEventEntity that names, by id, the current dialogue or question to
 * remove.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 删除一个Fragment碎片
 */

public class RemoveFragmentEventEntity extends BaseEventEntity {

    private String currentId;//当前对话或题目的唯一ID

    public String getCurrentId() {
        return currentId;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }
}
