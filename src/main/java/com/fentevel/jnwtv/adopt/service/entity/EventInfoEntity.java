/*
 * Mutable holder for one event: id, name, type and trigger strings, timing strings, three nested
 * detail objects that may each be null, an id string named hisDialogId, and the event's list of
 * DialogEntity steps. Values such as isDelay and occupyDay are Strings, as in DialogEntity.
 * Setters store what they receive, so a caller that later changes the dialogs list changes this
 * event as well.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * 事件信息
 */

public class EventInfoEntity{
    private String eventId;

    private String eventName;

    private String eventBgi;

    private String eventBgm;

    private String eventType;

    private String triggerType;

    private MysticAlInfoEntity mysticalInfo; //神秘事件详情

    private OverEventInfoEntity overEventInfo; //事件结束详情

    private String isDelay;

    /**
     * Text, like every other scalar here; a caller doing arithmetic must parse it and allow for
     * null.
     */
    private String occupyDay;

    private SectionSpecialEffectEntity eventSpecialEffect;  //特殊效果

    public OverEventInfoEntity getOverEventInfo() {
        return overEventInfo;
    }

    public void setOverEventInfo(OverEventInfoEntity overEventInfo) {
        this.overEventInfo = overEventInfo;
    }

    /**
     * Declared between accessors, with its getter right after it and its setter further down;
     * field order has no effect in Java.
     */
    private String hisDialogId;

    public String getHisDialogId() {
        return hisDialogId;
    }

    public MysticAlInfoEntity getMysticalInfo() {
        return mysticalInfo;
    }

    public void setMysticalInfo(MysticAlInfoEntity mysticalInfo) {
        this.mysticalInfo = mysticalInfo;
    }

    public SectionSpecialEffectEntity getEventSpecialEffect(){
        return eventSpecialEffect;
    }

    public void setEventSpecialEffect(SectionSpecialEffectEntity eventSpecialEffect) {
        this.eventSpecialEffect = eventSpecialEffect;
    }

    public void setHisDialogId(String hisDialogId) {
        this.hisDialogId = hisDialogId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventBgi() {
        return eventBgi;
    }

    public void setEventBgi(String eventBgi) {
        this.eventBgi = eventBgi;
    }

    public String getEventBgm() {
        return eventBgm;
    }

    public void setEventBgm(String eventBgm) {
        this.eventBgm = eventBgm;
    }


    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public String getIsDelay() {
        return isDelay;
    }

    public void setIsDelay(String isDelay) {
        this.isDelay = isDelay;
    }

    public String getOccupyDay() {
        return occupyDay;
    }

    public void setOccupyDay(String occupyDay) {
        this.occupyDay = occupyDay;
    }


    /**
     * The order is whatever the producer supplied, since nothing here sorts, copies or checks the
     * list, and it stays null if never set.
     */
    private List<DialogEntity> dialogs;

    public List<DialogEntity> getDialogs() {
        return dialogs;
    }

    public void setDialogs(List<DialogEntity> dialogs) {
        this.dialogs = dialogs;
    }

}
