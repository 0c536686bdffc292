/*
 * Bean for one selectable job whose Y/N string flags are read as booleans: isChoose,
 * getNeedNpcUnlock, isCurrentJob and isNew return true only for the exact string "Y". Setters take
 * the raw string. Several accessors are named apart from their fields, e.g. getJobName reads
 * position and getMoney reads salary.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * 选择工作实体类
 */
public class ChooseJobEntity {

    private String workId; //工作id
    private String position;//岗位名称
    private String company;//公司名称
    private String salary; //工作薪资说明
    private String salaryDesc;//工作salary desc
    private String optional;//Y 可选择  N 不可选择
    private String needNpcUnlock;//是否需要解锁 Y 需要  N 不需要
    private UnLockNpcInfoEntity unlockNpcInfo;//解锁npc信息
    private String isWorking; //是否是当前工作 Y 是  N 否
    private String isNewUnlock; //是否是新解锁 Y 是  N 否

    //工作效果
    private List<OptionEffectsEntity> effects;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    /**
     * An ordinary field despite its place among the methods; null until setWorkConditions is
     * called.
     */
    private List<ChooseJobCondition> workConditions;//选择公司所需的条件

    /**
     * No getPosition exists, so position is read and written only through getJobName and
     * setJobName.
     */
    public String getJobName() {
        return position;
    }

    public void setJobName(String jobName) {
        this.position = jobName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMoney() {
        return salary;
    }

    public void setMoney(String money) {
        this.salary = money;
    }

    public String getSalaryDesc() {
        return salaryDesc;
    }

    public void setSalaryDesc(String salaryDesc) {
        this.salaryDesc = salaryDesc;
    }

    /**
     * equals is called on optional, so it must be set first; "Y" gives true, while "N", "y" or "
     * Y" give false.
     */
    public boolean isChoose() {
        if (optional.equals("Y")){
            return true;
        }
        return false;
    }

    /**
     * Takes the raw string, e.g. "Y", while isChoose returns a boolean, so copying a value back
     * needs true converted to "Y".
     */
    public void setChoose(String choose) {
        this.optional = choose;
    }

    public boolean getNeedNpcUnlock() {
        if (needNpcUnlock.equals("Y")){
            return true;
        }
        return false;
    }

    public void setNeedNpcUnlock(String needNpcUnlock) {
        this.needNpcUnlock = needNpcUnlock;
    }

    /**
     * Same exact-"Y" rule as isChoose, applied to isWorking.
     */
    public boolean isCurrentJob() {
        if (isWorking.equals("Y")){
            return true;
        }
        return false;
    }

    public void setCurrentJob(String currentJob) {
        this.isWorking = currentJob;
    }

    public boolean isNew() {
        if (isNewUnlock.equals("Y")){
            return true;
        }
        return false;
    }

    public void setNew(String aNew) {
        this.isNewUnlock = aNew;
    }

    public UnLockNpcInfoEntity getUnlockNpcInfo() {
        return unlockNpcInfo;
    }

    public void setUnlockNpcInfo(UnLockNpcInfoEntity unlockNpcInfo) {
        this.unlockNpcInfo = unlockNpcInfo;
    }

    public List<OptionEffectsEntity> getEffects() {
        return effects;
    }

    public void setEffects(List<OptionEffectsEntity> effects) {
        this.effects = effects;
    }

    public List<ChooseJobCondition> getWorkConditions() {
        return workConditions;
    }

    public void setWorkConditions(List<ChooseJobCondition> workConditions) {
        this.workConditions = workConditions;
    }

}
