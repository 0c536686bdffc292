/*
 * Holds one NPC that can appear in an interaction list, with portrait, identity, an optional flag,
 * closeness value, level and percentage, and a reason text for when it cannot be chosen. The class
 * is Comparable on npcLike alone, so sorting a list of these puts the highest closeness first; no
 * other field takes part in the order.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import android.support.annotation.NonNull;

/**
 * 互动 npc 实体
 */
public class NpcInteractNpcEntity implements Comparable<NpcInteractNpcEntity> {

    /**
     * npc id
     */
    private String uriId;
    /**
     * npc 头像
     */
    private String npcHeadImg;
    /**
     * 身份 id
     */
    private String identity;
    /**
     * 铭牌
     */
    private String nameplate;
    /**
     * 1 可交互; 0 不可交互
     */
    private String optional;
    /**
     * 亲密度数值
     */
    private int npcLike;
    /**
     * 亲密度等级
     */
    private String npcLikeLv;
    /**
     * 亲密度百分比
     */
    private String lvPercent;
    /**
     * 失败原因
     */
    private String disableReason;

    public String getNpcHeadImg() {
        return npcHeadImg;
    }

    public void setNpcHeadImg(String npcHeadImg) {
        this.npcHeadImg = npcHeadImg;
    }

    public String getUriId() {
        return uriId;
    }

    public void setUriId(String uriId) {
        this.uriId = uriId;
    }

    public String getNameplate() {
        return nameplate;
    }

    public void setNameplate(String nameplate) {
        this.nameplate = nameplate;
    }

    public int getNpcLike() {
        return npcLike;
    }

    public void setNpcLike(int npcLike) {
        this.npcLike = npcLike;
    }

    public String getNpcLikeLv() {
        return npcLikeLv;
    }

    public void setNpcLikeLv(String npcLikeLv) {
        this.npcLikeLv = npcLikeLv;
    }

    public String getLvPercent() {
        return lvPercent;
    }

    public void setLvPercent(String lvPercent) {
        this.lvPercent = lvPercent;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Returned as the raw string, so callers compare it with "1" or "0" rather than treating it as
     * a boolean.
     */
    public String getOptional() {
        return optional;
    }

    public void setOptional(String optional) {
        this.optional = optional;
    }

    public String getDisableReason() {
        return disableReason;
    }

    public void setDisableReason(String disableReason) {
        this.disableReason = disableReason;
    }

    /**
     * Subtracts this npcLike from the other's, giving descending order: with this at 30 and o at
     * 50 the result is 20, so this sorts after o. Equal closeness gives 0 with no further
     * tie-break, and a null o throws NullPointerException at o.getNpcLike().
     */
    @Override
    public int compareTo(@NonNull NpcInteractNpcEntity o) {
        return o.getNpcLike() - getNpcLike();
    }
}
