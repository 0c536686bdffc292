/*
 * Name and value pair with setters but no getters, so its fields are reached only when it is
 * serialised to JSON.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 创建角色时提交的属性，以 JSON 数组的形式放入 properties 字段
 */
public class CreateRolePropertyEntity {

    private String propertyName;//属性名称

    private String propertyVal;//属性值

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setPropertyVal(String propertyVal) {
        this.propertyVal = propertyVal;
    }
}
