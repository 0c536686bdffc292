/*
 * Carries one NPC's profile: identity, portrait, nameplate, grade, unlock state, birthday,
 * closeness and a list of per-user property records. Every scalar is held as a String, including
 * values that read as dates, flags or numbers, so callers parse them themselves. Accessors only
 * store and return fields, with no validation, defaults or copying; getProperties hands back the
 * same list that was set.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

public class NpcInfoEntity {

    /**
     * npc 描述/简介
     */
    private String npcDesc;
    /**
     * npc id
     */
    private String uriId;
    /**
     * 身份 id
     */
    private String identity;
    /**
     * npc 头像
     */
    private String npcHeadImg;
    /**
     * 铭牌
     */
    private String nameplate;
    /**
     * npc 品级
     */
    private String npcGrade;
    /**
     * npc 当前好感度和解锁和前后人好感度信息
     */
    private List<UserPropertiesEntity> properties;
    /**
     * 角色阶段
     * [String]
     */
    private String stageDt;
    /**
     * 解锁时间
     * [String]
     */
    private String unlockDate;
    /**
     * Npc 生日 (EG:07-25)
     */
    private String birthDay;
    /**
     * Npc 亲密度
     */
    private String npcLike;
    /**
     * 是否解锁
     * [String]
     */
    private String haveUnlock;

    public String getStageDt() {
        return stageDt;
    }

    public void setStageDt(String stageDt) {
        this.stageDt = stageDt;
    }

    /**
     * birthDay is month-day text such as 07-25 with no year, so turning it into a full date needs
     * a year chosen elsewhere.
     */
    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getUnlockDate() {
        return unlockDate;
    }

    public void setUnlockDate(String unlockDate) {
        this.unlockDate = unlockDate;
    }

    /**
     * npcLike is a String here, while NpcInteractNpcEntity keeps its npcLike as an int; moving a
     * value between the two needs an explicit parse.
     */
    public String getNpcLike() {
        return npcLike;
    }

    public void setNpcLike(String npcLike) {
        this.npcLike = npcLike;
    }

    /**
     * The flag is text, not a boolean, and is null when it was never set.
     */
    public String getHaveUnlock() {
        return haveUnlock;
    }

    public void setHaveUnlock(String haveUnlock) {
        this.haveUnlock = haveUnlock;
    }

    public String getNpcDesc() {
        return npcDesc;
    }

    public void setNpcDesc(String npcDesc) {
        this.npcDesc = npcDesc;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getUriId() {
        return uriId;
    }

    public void setUriId(String uriId) {
        this.uriId = uriId;
    }

    public String getNpcHeadImg() {
        return npcHeadImg;
    }

    public void setNpcHeadImg(String npcHeadImg) {
        this.npcHeadImg = npcHeadImg;
    }

    public String getNameplate() {
        return nameplate;
    }

    public void setNameplate(String nameplate) {
        this.nameplate = nameplate;
    }

    public String getNpcGrade() {
        return npcGrade;
    }

    public void setNpcGrade(String npcGrade) {
        this.npcGrade = npcGrade;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object; null when never
     * set.
     */
    public List<UserPropertiesEntity> getProperties() {
        return properties;
    }

    public void setProperties(List<UserPropertiesEntity> properties) {
        this.properties = properties;
    }
}
