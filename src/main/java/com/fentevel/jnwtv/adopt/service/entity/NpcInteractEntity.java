/*
 * Describes one NPC interaction setup: its id, a daily limit, the option-effect conditions and the
 * NPCs that can be chosen. All values are stored and returned as given, with lists shared by
 * reference.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * npc 互动
 */
public class NpcInteractEntity {

    /**
     * roleNpcInteractId
     */
    private String roleNpcInteractId;
    /**
     * 每日互动上限 [int]
     */
    private String maxOptional;
    /**
     * 可互动 copywriter
     */
    private List<OptionEffectsEntity> conditions;
    /**
     * 互动 npc
     */
    private List<NpcInteractNpcEntity> npcs;

    /**
     * Reads the roleNpcInteractId field; the accessor names drop the role prefix that the field
     * carries.
     */
    public String getNpcInteractId() {
        return roleNpcInteractId;
    }

    public void setNpcInteractId(String roleNpcInteractId) {
        this.roleNpcInteractId = roleNpcInteractId;
    }

    /**
     * The daily limit is held as text, so it must be parsed to an int before counts are compared
     * with it.
     */
    public String getMaxOptional() {
        return maxOptional;
    }

    public void setMaxOptional(String maxOptional) {
        this.maxOptional = maxOptional;
    }

    public List<OptionEffectsEntity> getConditions() {
        return conditions;
    }

    public void setConditions(List<OptionEffectsEntity> conditions) {
        this.conditions = conditions;
    }

    public List<NpcInteractNpcEntity> getNpcs() {
        return npcs;
    }

    public void setNpcs(List<NpcInteractNpcEntity> npcs) {
        this.npcs = npcs;
    }
}
