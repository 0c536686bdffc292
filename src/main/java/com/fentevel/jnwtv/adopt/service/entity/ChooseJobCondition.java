/*
 * Read-only job condition from the server: a property's current value and its required value, the
 * operator comparing them, and a status string saying whether the condition is met.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 选择工作所需的条件
 */
public class ChooseJobCondition {

    private String conditionType;//条件类型
    private String propertyName;//属性名称
    private String propertyVal;//当前属性值
    private String limitVal;//要求的属性值
    private String opt;//比较符
    private String status;//SATISFIED 满足  UNSATISFIED 不满足  PROPERTY_NOT_EXISTS 属性不存在  UNLIMIT 不限

    public String getConditionType() {
        return conditionType;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getPropertyVal() {
        return propertyVal;
    }

    public String getLimitVal() {
        return limitVal;
    }

    public String getOpt() {
        return opt;
    }

    public String getStatus() {
        return status;
    }
}
