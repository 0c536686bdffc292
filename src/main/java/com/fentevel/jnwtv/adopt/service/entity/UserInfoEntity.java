/*
 * Read-only user identity from the server: unique serial number and signing token.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 用户信息
 */
public class UserInfoEntity {

    private String userSn;//用户唯一标识

    private String userToken;//用户签名

    public String getUserSn() {
        return userSn;
    }

    public String getUserToken() {
        return userToken;
    }
}
