/*
 * Holds a season settlement result: the current work record and a list of settlement rows. Each
 * row can describe a property change, with its name, type, level cap, value, change and level, or
 * an NPC relationship, with an is-new flag, portrait, id and nameplate; all of these are strings.
 * The outer class only stores and returns references, with no parsing or checks.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * 赛季结算实体
 */
public class SeasonSettleEntity {

    /**
     * WorkInfo
     */
    private WorkInfoEntity workInfo;
    /**
     * SettleList
     */
    private List<SettleListEntity> settleList;

    /**
     * Returns the stored list as is; null until setSettleList is called.
     */
    public List<SettleListEntity> getSettleList() {
        return settleList;
    }

    public void setSettleList(List<SettleListEntity> settleList) {
        this.settleList = settleList;
    }

    public WorkInfoEntity getWorkInfo() {
        return workInfo;
    }

    public void setWorkInfo(WorkInfoEntity workInfo) {
        this.workInfo = workInfo;
    }

    /**
     * Static nested class, so a work record can be created on its own without a
     * SeasonSettleEntity.
     */
    public static class WorkInfoEntity {
        /**
         * workId
         */
        private String workId;
        /**
         * position
         */
        private String position;
        /**
         * company
         */
        private String company;
        /**
         * salary
         */
        private String salary;
        /**
         * salaryDesc
         */
        private String salaryDesc;

        public String getWorkId() {
            return workId;
        }

        public void setWorkId(String workId) {
            this.workId = workId;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        /**
         * salary and salaryDesc are separate strings; nothing here keeps them in step or parses
         * either one.
         */
        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public String getSalaryDesc() {
            return salaryDesc;
        }

        public void setSalaryDesc(String salaryDesc) {
            this.salaryDesc = salaryDesc;
        }
    }

    /**
     * Inner class, not static: every row holds a reference to an enclosing SeasonSettleEntity and
     * must be made through one, as in settle.new SettleListEntity().
     */
    public class SettleListEntity {
        /**
         * propertyName
         */
        private String propertyName;
        /**
         * propertyType
         */
        private String propertyType;
        /**
         * lvLimitVal
         */
        private String lvLimitVal;
        /**
         * propertyVal
         */
        private String propertyVal;
        /**
         * chgVal
         */
        private String chgVal;
        /**
         * propertyLv
         */
        private String propertyLv;
        /**
         * Npc 是否是一段新的关系
         */
        private String isNew;
        /**
         * Npc 头像
         */
        private String npcHeadImg;
        /**
         * Npc uriId
         */
        private String uriId;
        /**
         * Npc 铭牌
         */
        private String nameplate;

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getLvLimitVal() {
            return lvLimitVal;
        }

        public void setLvLimitVal(String lvLimitVal) {
            this.lvLimitVal = lvLimitVal;
        }

        public String getPropertyVal() {
            return propertyVal;
        }

        public void setPropertyVal(String propertyVal) {
            this.propertyVal = propertyVal;
        }

        /**
         * chgVal, propertyVal and lvLimitVal are independent strings; nothing here derives one
         * from another or checks them against each other.
         */
        public String getChgVal() {
            return chgVal;
        }

        public void setChgVal(String chgVal) {
            this.chgVal = chgVal;
        }

        public String getPropertyLv() {
            return propertyLv;
        }

        public void setPropertyLv(String propertyLv) {
            this.propertyLv = propertyLv;
        }

        /**
         * isNew is a String, not a boolean, so it is compared as text; null means it was not set.
         */
        public String getIsNew() {
            return isNew;
        }

        public void setIsNew(String isNew) {
            this.isNew = isNew;
        }

        /**
         * The NPC fields have no defaults, so they stay null on rows where only property data was
         * set.
         */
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
    }
}
