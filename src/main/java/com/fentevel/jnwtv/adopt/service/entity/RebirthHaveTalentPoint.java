/*
 * Holds two flags for a talent-point check: whether points remain, true by default, and whether a
 * limit is exceeded, false by default. A fresh instance therefore reports points available and
 * within the limit.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 天赋 点是否超出上限
 */
public class RebirthHaveTalentPoint {

    private boolean isHaveTalentPoint = true;
    private boolean isBeyondLimit = false;

    public boolean isHaveTalentPoint() {
        return isHaveTalentPoint;
    }

    public void setHaveTalentPoint(boolean haveTalentPoint) {
        isHaveTalentPoint = haveTalentPoint;
    }

    public boolean isBeyondLimit() {
        return isBeyondLimit;
    }

    public void setBeyondLimit(boolean beyondLimit) {
        isBeyondLimit = beyondLimit;
    }
}
