/*
 * Wraps the list of CreateRolePropertyEntity attributes for role creation, holding and returning
 * the same list reference without copying.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * 创建角色属性
 */
public class PropertyEntity {

    /**
     * 属性
     */
    private List<CreateRolePropertyEntity> properties;

    public List<CreateRolePropertyEntity> getProperties() {
        return properties;
    }

    public void setProperties(List<CreateRolePropertyEntity> properties) {
        this.properties = properties;
    }
}
