package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 神秘事件礼包动画
 */
public class MysteriousAnimEntity {

}
