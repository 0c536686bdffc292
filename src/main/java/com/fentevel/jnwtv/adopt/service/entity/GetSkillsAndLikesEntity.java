/*
 * Carries two lists delivered together, skill rows and NPC rows. Both row types are non-static
 * inner classes, so each instance holds a reference to an enclosing GetSkillsAndLikesEntity and,
 * from outside, must be created through one, for example outer.new SkillEntity(). Every level,
 * percent and limit value, and skillExe, is a String.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * 技能信息表和NPC亲密度表
 */
public class GetSkillsAndLikesEntity {

    private List<SkillEntity> skills;

    private List<NpcEntity> npcs;

    public List<SkillEntity> getSkills() {
        return skills;
    }

    public void setSkills(List<SkillEntity> skills) {
        this.skills = skills;
    }

    public List<NpcEntity> getNpcs() {
        return npcs;
    }

    public void setNpcs(List<NpcEntity> npcs) {
        this.npcs = npcs;
    }

    public class SkillEntity{

        private String skillName;

        private String skillLv;

        private String skillExe;

        /**
         * Held as text like skillLv, so the two cannot be compared directly. As strings "10" sorts
         * before "9", while parsed as ints 10 is greater, so parse both before any limit check.
         */
        private String lvLimitVal;

        public String getSkillName() {
            return skillName;
        }

        public void setSkillName(String skillName) {
            this.skillName = skillName;
        }

        public String getSkillLv() {
            return skillLv;
        }

        public void setSkillLv(String skillLv) {
            this.skillLv = skillLv;
        }

        public String getSkillExe() {
            return skillExe;
        }

        public void setSkillExe(String skillExe) {
            this.skillExe = skillExe;
        }

        public String getLvLimitVal() {
            return lvLimitVal;
        }

        public void setLvLimitVal(String lvLimitVal) {
            this.lvLimitVal = lvLimitVal;
        }
    }

    /**
     * Its npcHeadImg, uriId and nameplate fields have the same names and String type as those on
     * DialogEntity, so values can be copied between the two field by field.
     */
    public class NpcEntity{

        private String npcHeadImg;

        private String uriId;

        private String nameplate;

        private String npcLike;

        private String npcLikeLv;

        /**
         * A String with no range enforced here; a caller using it as a number must parse it and
         * handle values outside whatever range it expects.
         */
        private String lvPercent;

        private String identity;

        private String lvLimitVal;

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

        public String getNpcLike() {
            return npcLike;
        }

        public void setNpcLike(String npcLike) {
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

        public String getLvLimitVal() {
            return lvLimitVal;
        }

        public void setLvLimitVal(String lvLimitVal) {
            this.lvLimitVal = lvLimitVal;
        }
    }
}
