package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 添加一个Fragment碎片
 */

public class AddFragmentEventEntity extends BaseEventEntity {
}
