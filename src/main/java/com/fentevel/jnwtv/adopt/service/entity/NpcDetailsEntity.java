/*
 * Wraps a single NpcInfoEntity, stored and returned as the same reference with no copy or null
 * check.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 角色 npc 1v1
 */
public class NpcDetailsEntity {

    /**
     * npc 信息
     */
    private NpcInfoEntity npcInfo;

    public NpcInfoEntity getNpcInfo() {
        return npcInfo;
    }

    public void setNpcInfo(NpcInfoEntity npcInfo) {
        this.npcInfo = npcInfo;
    }
}
