/*
 * Bean for one map section made of strings, ints and a list, each read and written through its own
 * getter and setter with no checks or conversion. Ints default to 0 and the String and List fields
 * to null until set, so an unset section reads as level 0 with 0 events.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * 三级页面小节页面 model
 */
public class ChapterMapSectionsEntity {
    private String sectionId; //章节id
    private String sectionName;//章节名称
    private String coverImg;//章节封面图片
    private String sectionBgm;//章节bgm
    private String sectionDesc;//章节说明
    /**
     * Paired with findEventCnt for progress, e.g. 3 found of 12; no check keeps the found count
     * within this one.
     */
    private int eventCnt;//事件数量
    private int sectionLv;//章节等级
    private int sectionIndex;//用户选择的加入下一个章节
    private List<Integer> nextSectionIds;//下一节map id 列表
    /**
     * Stored as an int, so a position is a whole percentage, e.g. 37 and not 37.5; the range is
     * not checked here.
     */
    private int xLocation;//x秒位置百分比
    private int yLocation;//y秒位置百分比
    private int findEventCnt;//解锁事件数（小节进度）
    private String completeImg;//通关后的图片
    /**
     * Raw flag string with no boolean accessor, so callers compare it with "Y" themselves.
     */
    private String haveUnlock;//标识是否已解锁  Y 是  N 否
    /**
     * Set independently of xLocation and yLocation, so the mask point need not match the section
     * point.
     */
    private int maskXLocation;//mask x秒位置百分比
    private int maskYLocation;//mask y秒位置百分比

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getSectionBgm() {
        return sectionBgm;
    }

    public void setSectionBgm(String sectionBgm) {
        this.sectionBgm = sectionBgm;
    }

    public String getSectionDesc() {
        return sectionDesc;
    }

    public void setSectionDesc(String sectionDesc) {
        this.sectionDesc = sectionDesc;
    }

    public int getEventCnt() {
        return eventCnt;
    }

    public void setEventCnt(int eventCnt) {
        this.eventCnt = eventCnt;
    }

    public int getSectionLv() {
        return sectionLv;
    }

    public void setSectionLv(int sectionLv) {
        this.sectionLv = sectionLv;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it are visible through this object.
     */
    public List<Integer> getNextSectionIds() {
        return nextSectionIds;
    }

    public void setNextSectionIds(List<Integer> nextSectionIds) {
        this.nextSectionIds = nextSectionIds;
    }

    /**
     * Named getxLocation and setxLocation with a lowercase x, matching the field name after get
     * and set.
     */
    public int getxLocation() {
        return xLocation;
    }

    public void setxLocation(int xLocation) {
        this.xLocation = xLocation;
    }

    public int getyLocation() {
        return yLocation;
    }

    public void setyLocation(int yLocation) {
        this.yLocation = yLocation;
    }

    public int getFindEventCnt() {
        return findEventCnt;
    }

    public void setFindEventCnt(int findEventCnt) {
        this.findEventCnt = findEventCnt;
    }

    public String getCompleteImg() {
        return completeImg;
    }

    public void setCompleteImg(String completeImg) {
        this.completeImg = completeImg;
    }

    public String getHaveUnlock() {
        return haveUnlock;
    }

    public void setHaveUnlock(String haveUnlock) {
        this.haveUnlock = haveUnlock;
    }

    public int getMaskXLocation() {
        return maskXLocation;
    }

    public void setMaskXLocation(int maskXLocation) {
        this.maskXLocation = maskXLocation;
    }

    public int getMaskYLocation() {
        return maskYLocation;
    }

    public void setMaskYLocation(int maskYLocation) {
        this.maskYLocation = maskYLocation;
    }
}
