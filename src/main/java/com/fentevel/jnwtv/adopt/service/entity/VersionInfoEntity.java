package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 版本信息
 */
public class VersionInfoEntity {

}
