/*
 * Read-only settlement line: the property changed, the amount, and whether it went up ('+') or
 * down ('-').
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 结算详情
 */
public class SettleListEntity {

    private String propertyName;//属性名称
    private String chgVal;//变化值
    private String opt;//+ 增加  - 减少

    public String getPropertyName() {
        return propertyName;
    }

    public String getChgVal() {
        return chgVal;
    }

    public String getOpt() {
        return opt;
    }
}
