/*
 * Read-only effect of choosing an option: the property id, a '+' or '-' operator, and the change
 * amount. It also holds the property's type and data type, all as strings.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 选项效果
 */
public class OptionEffectsEntity {

    private String id;//属性名称
    private String opt;//+ 增加  - 减少
    private String v;//变化值
    private String propertyType;//属性类型
    private String propertyDataType;//属性数据类型

    public String getId() {
        return id;
    }

    public String getOpt() {
        return opt;
    }

    public String getV() {
        return v;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public String getPropertyDataType() {
        return propertyDataType;
    }
}
