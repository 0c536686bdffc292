/*
 * Holds the completeRank list of ChapterRankEntity rows; null until set, and stored and returned
 * as the same list reference.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * 三级页面 章节排行实体类
 */
public class ChapterRankListEntity {
    private List<ChapterRankEntity> completeRank;

    public List<ChapterRankEntity> getCompleteRank() {
        return completeRank;
    }

    public void setCompleteRank(List<ChapterRankEntity> completeRank) {
        this.completeRank = completeRank;
    }
}
