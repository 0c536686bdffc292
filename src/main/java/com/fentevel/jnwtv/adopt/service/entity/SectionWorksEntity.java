/*
 * Wraps the list of ChooseJobEntity work entries for a section, storing and returning the same
 * list reference with no copy.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * 获取分包内所有工作列表
 */
public class SectionWorksEntity {

    /**
     * sectionWorks
     */
    private List<ChooseJobEntity> sectionWorks;

    public List<ChooseJobEntity> getSectionWorks() {
        return sectionWorks;
    }

    public void setSectionWorks(List<ChooseJobEntity> sectionWorks) {
        this.sectionWorks = sectionWorks;
    }
}
