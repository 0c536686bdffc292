/*
 * Holds the season-settlement text for one age band: a minimum and maximum age, the reward copy
 * and three button labels for choosing, keeping or switching work. All are strings with no parsing
 * or range check here, so minAge and maxAge must be converted before an age is compared against
 * them.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 赛季结算文案详情
 */
public class SeasonSettleCopyWriterModulesEntity {

    /**
     * minAge
     */
    private String minAge;
    /**
     * maxAge
     */
    private String maxAge;
    /**
     * 流旦文案
     */
    private String rewardCopyWriter;
    /**
     * 选择工作
     */
    private String btnChooseWork;
    /**
     * 继续本工作
     */
    private String btnPresentWork;
    /**
     * 更换工作
     */
    private String btnSwitchWork;

    /**
     * Text, not a number: compared as strings, "10" sorts before "9", so parse before ordering or
     * range checks.
     */
    public String getMinAge() {
        return minAge;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public String getRewardCopyWriter() {
        return rewardCopyWriter;
    }

    public void setRewardCopyWriter(String rewardCopyWriter) {
        this.rewardCopyWriter = rewardCopyWriter;
    }

    public String getBtnChooseWork() {
        return btnChooseWork;
    }

    public void setBtnChooseWork(String btnChooseWork) {
        this.btnChooseWork = btnChooseWork;
    }

    public String getBtnPresentWork() {
        return btnPresentWork;
    }

    public void setBtnPresentWork(String btnPresentWork) {
        this.btnPresentWork = btnPresentWork;
    }

    public String getBtnSwitchWork() {
        return btnSwitchWork;
    }

    public void setBtnSwitchWork(String btnSwitchWork) {
        this.btnSwitchWork = btnSwitchWork;
    }
}
