/*
 * Carries a single ending-status flag as the text "0" or "1", stored and returned unchanged.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * overEventInfo
 */
public class OverEventInfoEntity {

    /**
     * 结局状态 0 否, 1 是
     */
    private String overStatus;

    public String getOverStatus() {
        return overStatus;
    }

    public void setOverStatus(String overStatus) {
        this.overStatus = overStatus;
    }
}
