package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 神秘动画播放完成事件
 */
public class MysteriousAnimEndEntity {
}
