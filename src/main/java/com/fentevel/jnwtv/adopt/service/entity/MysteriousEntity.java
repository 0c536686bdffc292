package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 神秘事件
 */
public class MysteriousEntity {

}
