/*
 * Wraps the npcs list of ChapterNpcDataEntity, null until set and returned as the same reference.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * 章节npc实体类
 */
public class ChapterNpcEntity {

    private List<ChapterNpcDataEntity> npcs;//npc列表

    public List<ChapterNpcDataEntity> getNpcs() {
        return npcs;
    }

    public void setNpcs(List<ChapterNpcDataEntity> npcs) {
        this.npcs = npcs;
    }
}
