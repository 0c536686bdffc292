/*
 * Gives access to the current user's serial number and token by reading the stored UserInfoEntity
 * from SharedPreferencesUtils on every call. Both getters return null when no user info is stored.
 */
package com.fentevel.jnwtv.adopt.core.config.manager;

import com.fentevel.jnwtv.adopt.core.utils.SharedPreferencesUtils;
import com.fentevel.jnwtv.adopt.service.entity.UserInfoEntity;

/**
 * <p>Description  : 用户管理器.</p>
 */

public final class UserManager {
    private static volatile UserManager sUserManager = null;

    private UserManager() {

    }

    public static UserManager getInstance() {
        // Created on first use; the instance holds no fields, so each getter reads fresh data from
        // preferences.
        if (sUserManager == null) {
            sUserManager = new UserManager();
        }
        return sUserManager;
    }

    public String getUserSn() {
        UserInfoEntity userInfoEntity = SharedPreferencesUtils.getUserInfoEntity();
        if (userInfoEntity != null) {
            return userInfoEntity.getUserSn();
        }
        return null;
    }

    public String getUserToken() {
        UserInfoEntity userInfoEntity = SharedPreferencesUtils.getUserInfoEntity();
        if (userInfoEntity != null) {
            return userInfoEntity.getUserToken();
        }
        return null;
    }
}
