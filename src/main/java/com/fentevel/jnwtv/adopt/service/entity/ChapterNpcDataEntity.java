/*
 * Bean for one NPC entry with seven String fields and one int, each passed through its getter and
 * setter unchanged. birthDay and unlockDate are kept as unparsed strings.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * npc model
 */
public class ChapterNpcDataEntity {
    /**
     * uriId, like the other fields, has no check on null or format.
     */
    private String uriId;
    private String npcHeadImg;//npc头像url
    private String nameplate;//npc姓名
    private String npcGrade;//npc等级
    private String birthDay;//npc生日
    private String unlockDate;//npc解锁日期
    /**
     * Raw Y/N string with no boolean accessor, unlike the flag getters in ChooseJobEntity.
     */
    private String haveUnlock;//npc是否已解锁  Y 是  N 否
    /**
     * An unset npcLike reads as 0, the "other" case, so a missing value cannot be told apart from
     * an explicit 0.
     */
    private int npcLike;//npc喜欢 0 其他 1喜欢 2讨厌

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

    public String getHaveUnlock() {
        return haveUnlock;
    }

    public void setHaveUnlock(String haveUnlock) {
        this.haveUnlock = haveUnlock;
    }

    public int getNpcLike() {
        return npcLike;
    }

    public void setNpcLike(int npcLike) {
        this.npcLike = npcLike;
    }
}
