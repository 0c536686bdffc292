/*
 * Read-only NPC needed to unlock a job: head image and name plate.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 解锁工作所需的npc信息
 */
public class UnLockNpcInfoEntity {

    private String npcHeadImg;//npc头像

    private String nameplate;//npc名牌

    public String getNpcHeadImg() {
        return npcHeadImg;
    }

    public String getNameplate() {
        return nameplate;
    }
}
