/*
 * Login or registration result that pairs the user's identity with their role; both are read-only.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 登录、注册返回的用户数据
 */
public class UserDataEntity {

    private UserInfoEntity userInfo;

    private UserRoleEntity userRole;

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public UserRoleEntity getUserRole() {
        return userRole;
    }
}
