/*
 * Configuration bundle holding lists of property-tag relations, season-settlement copy modules,
 * letter papers, season dates and talent-point modules, plus a domain name, section map info and a
 * total talent points string. Every list is stored as given and is null until set.
 * PropertyTagRelsEntity is a non-static inner class, so each instance is tied to an enclosing
 * LoginConfigEntity and must be created through one.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * 登陆需要的配置表
 */
public class LoginConfigEntity {

    /**
     * 属性与tag的对应表 的字段
     */
    private List<PropertyTagRelsEntity> propertyTagRels;

    /***
     * 季度结算文案模块
     */
    private List<SeasonSettleCopyWriterModulesEntity> seasonSettleCopyWriterModules;


    /**
     * 域名
     */
    private String domainName;


    /**
     * The accessors keep this exact spelling, getEventLetterParpers and setEventLetterParpers, and
     * any mapping done by field name will look for it too.
     */
    private List<LoginConfigEventLetterPapers> eventLetterParpers;


    private SectionMapInfoEntity sectionMapInfo;

    /**
     * 各个季度的时间合集
     */
    private List<LoginConfigSeasonDatesEntity> seasonDates;

    /***
     *天赋点界面数据
     */
    private  List<TalentConsumePointEntity> talentConsumeTalentPointModules;

    /***
     * 总天赋点数
     */
    private  String maxTalentpoints;

    public List<PropertyTagRelsEntity> getPropertyTagRels() {
        return propertyTagRels;
    }

    public void setPropertyTagRels(List<PropertyTagRelsEntity> propertyTagRels) {
        this.propertyTagRels = propertyTagRels;
    }

    public List<SeasonSettleCopyWriterModulesEntity> getSeasonSettleCopyWriterModules() {
        return seasonSettleCopyWriterModules;
    }

    public void setSeasonSettleCopyWriterModules(List<SeasonSettleCopyWriterModulesEntity> seasonSettleCopyWriterModules) {
        this.seasonSettleCopyWriterModules = seasonSettleCopyWriterModules;
    }

    /**
     * Maps one propertyName to a list of tag strings. Nothing here prevents duplicate tags or the
     * same propertyName appearing in two entries, so a lookup by name has to decide how to treat
     * repeats.
     */
    public class PropertyTagRelsEntity{
        private String propertyName;
        private List<String> tags;

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }



    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public List<LoginConfigEventLetterPapers> getEventLetterParpers() {
        return eventLetterParpers;
    }

    public void setEventLetterParpers(List<LoginConfigEventLetterPapers> eventLetterParpers) {
        this.eventLetterParpers = eventLetterParpers;
    }

    public SectionMapInfoEntity getSectionMapInfo() {
        return sectionMapInfo;
    }

    public void setSectionMapInfo(SectionMapInfoEntity sectionMapInfo) {
        this.sectionMapInfo = sectionMapInfo;
    }

    public List<LoginConfigSeasonDatesEntity> getSeasonDates() {
        return seasonDates;
    }

    public void setSeasonDates(List<LoginConfigSeasonDatesEntity> seasonDates) {
        this.seasonDates = seasonDates;
    }

    /**
     * Stored as given; element order is the producer's.
     */
    public List<TalentConsumePointEntity> getTalentConsumeTalentPointModules() {
        return talentConsumeTalentPointModules;
    }

    public void setTalentConsumeTalentPointModules(List<TalentConsumePointEntity> talentConsumeTalentPointModules) {
        this.talentConsumeTalentPointModules = talentConsumeTalentPointModules;
    }

    /**
     * The total is held as text; a caller must parse it before arithmetic and treat null as unset.
     */
    public String getMaxTalentpoints() {
        return maxTalentpoints;
    }

    public void setMaxTalentpoints(String maxTalentpoints) {
        this.maxTalentpoints = maxTalentpoints;
    }
}
