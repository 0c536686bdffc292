package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 显示转生弹窗
 */
public class ShowRebirthEntity {

}
