/*
 * Holds the list of ChapterMapSectionsEntity sections, stored and returned as the same reference;
 * null until set.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * 章节地图实体类
 */
public class ChapterMapEntity {

    private List<ChapterMapSectionsEntity> sections;

    public List<ChapterMapSectionsEntity> getSections() {
        return sections;
    }

    public void setSections(List<ChapterMapSectionsEntity> sections) {
        this.sections = sections;
    }
}
