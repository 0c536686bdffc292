/*
 * Pairs a season-settlement text with a list of settlement detail rows; both are stored and
 * returned as given, and the list is shared by reference rather than copied.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * 赛季结算 文案
 */
public class SettleInfoEntity {

    /**
     * 结算文案
     */
    private String settleContent;
    /**
     * 结算详情
     */
    private List<SettleListEntity> settleList;

    public String getSettleContent() {
        return settleContent;
    }

    public void setSettleContent(String settleContent) {
        this.settleContent = settleContent;
    }

    public List<SettleListEntity> getSettleList() {
        return settleList;
    }

    public void setSettleList(List<SettleListEntity> settleList) {
        this.settleList = settleList;
    }
}
