package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 跳转替换 fragment
 */
public class ReplaceFragmentEventEntity extends BaseEventEntity {

}
