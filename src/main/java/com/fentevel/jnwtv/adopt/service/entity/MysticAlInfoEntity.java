package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * 神秘事件详情
 */
public class MysticAlInfoEntity {

    private String isMystical;//是否是神秘事件 Y 是  N 否

    private List<String> conditions;//触发条件

    public String getIsMystical() {
        return isMystical;
    }

    public List<String> getConditions() {
        return conditions;
    }
}
