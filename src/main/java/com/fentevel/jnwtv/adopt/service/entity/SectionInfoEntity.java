/*
 * Pairs a section id with its special-effect settings; both are stored and returned by reference
 * with no checks, and the id is kept as a String.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 分包信息
 */
public class SectionInfoEntity {

    /**
     * 分包 id
     * [String]
     */
    private String sectionId;
    /**
     * 分包特效
     */
    private SectionSpecialEffectEntity sectionspecialEffect;

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public SectionSpecialEffectEntity getSectionspecialEffect() {
        return sectionspecialEffect;
    }

    public void setSectionspecialEffect(SectionSpecialEffectEntity sectionspecialEffect) {
        this.sectionspecialEffect = sectionspecialEffect;
    }
}
