/*
 * Bundles the state parts delivered together: user role, stage, settlement, exam, season
 * settlement, current work list, NPC interaction, schedule conflict with its related section info,
 * and the current event. Each part is a separate object or list that stays null unless set, so
 * readers must null-check whichever part they use. Setters store the given object without copying.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * Info实体类
 */
public class InfoEntity {


    private UserRoleEntity userRole;

    private StageEntity stage;

    private SettleInfoEntity settleInfo;

    private ExamInfoEntity examInfo;

    private SeasonSettleEntity seasonSettle;//季度结算信息

    private List<ChooseJobEntity> sectionWorks;//当期工作信息

    private  NpcInteractEntity npcInteract;

    /**
     * getWorkList and setWorkList are a second accessor pair over sectionWorks, alongside
     * getSectionWorks and setSectionWorks. All four touch the same field, so a list set through
     * one pair is returned by the other.
     */
    public List<ChooseJobEntity> getWorkList() {
        return sectionWorks;
    }

    public void setWorkList(List<ChooseJobEntity> workList) {
        this.sectionWorks = workList;
    }

    /**
     * scheduleConflict and sectionInfo are set independently; nothing here keeps them both present
     * or both null.
     */
    private ScheduleConflictEntity scheduleConflict;//日程冲突

    private SectionInfoEntity sectionInfo;//日程冲突替换事件信息

    public List<ChooseJobEntity> getSectionWorks() {
        return sectionWorks;
    }

    public void setSectionWorks(List<ChooseJobEntity> sectionWorks) {
        this.sectionWorks = sectionWorks;
    }

    public SeasonSettleEntity getSeasonSettle() {
        return seasonSettle;
    }

    public void setSeasonSettle(SeasonSettleEntity seasonSettle) {
        this.seasonSettle = seasonSettle;
    }

    public ExamInfoEntity getExamInfo() {
        return examInfo;
    }

    public void setExamInfo(ExamInfoEntity examInfo) {
        this.examInfo = examInfo;
    }

    public SettleInfoEntity getSettleInfo() {
        return settleInfo;
    }

    public void setSettleInfo(SettleInfoEntity settleInfo) {
        this.settleInfo = settleInfo;
    }

    public StageEntity getStage() {
        return stage;
    }

    public void setStage(StageEntity stage) {
        this.stage = stage;
    }

    public UserRoleEntity getUserRole() {
        return userRole;
    }

    public void setUserRole(UserRoleEntity userRole) {
        this.userRole = userRole;
    }



    /**
     * Declared below other fields' accessors; placement has no effect in Java.
     */
    private EventInfoEntity eventInfo;

    public EventInfoEntity getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(EventInfoEntity eventInfo) {
        this.eventInfo = eventInfo;
    }


    public ScheduleConflictEntity getScheduleConflict() {
        return scheduleConflict;
    }

    public void setScheduleConflict(ScheduleConflictEntity scheduleConflict) {
        this.scheduleConflict = scheduleConflict;
    }

    public NpcInteractEntity getNpcInteract() {
        return npcInteract;
    }

    public void setNpcInteract(NpcInteractEntity npcInteract) {
        this.npcInteract = npcInteract;
    }

    public SectionInfoEntity getSectionInfo() {
        return sectionInfo;
    }

    public void setSectionInfo(SectionInfoEntity sectionInfo) {
        this.sectionInfo = sectionInfo;
    }

}
