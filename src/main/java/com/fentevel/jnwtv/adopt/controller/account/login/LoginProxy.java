/*
 * Sends the login request and the version-info request to the API service and reports the login
 * outcome to its LoginListener. Each request is registered with addDisposable and answered in a
 * ResponseSubscriber callback.
 */
package com.fentevel.jnwtv.adopt.controller.account.login;

import android.app.Activity;

import com.fentevel.jnwtv.adopt.core.base.controller.proxy.AbsProxy;
import com.fentevel.jnwtv.adopt.core.utils.EncryptUtils;
import com.fentevel.jnwtv.adopt.core.utils.SharedPreferencesUtils;
import com.fentevel.jnwtv.adopt.service.core.response.ResponseSubscriber;
import com.fentevel.jnwtv.adopt.service.entity.UserDataEntity;
import com.fentevel.jnwtv.adopt.service.entity.VersionInfoEntity;

import java.util.HashMap;
import java.util.Map;

public class LoginProxy extends AbsProxy<LoginListener> {

    public LoginProxy(Activity activity) {
        super(activity);
    }

    public void login(String phoneNumber, String password) {

        // Stores the raw phone number and password before the request is sent, so they are saved
        // even if the login then fails. LoginActivity reads them back to prefill its fields.
        SharedPreferencesUtils.setUserInfoPhonenum(phoneNumber);
        SharedPreferencesUtils.setUserInfoPassword(password);

        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        // Only the digest from EncryptUtils.getMd5Password is sent, not the typed password.
        params.put("phonePwd", EncryptUtils.getMd5Password(password));

        // A response is acted on only if both userData and its user info are present. The user
        // info is cached first, then the listener is told SUCCESS with the role, or NULL_ROLE with
        // null. If either is missing, no callback fires and the login screen stays open.
        addDisposable(mApiService.login(params), new ResponseSubscriber<>(context, (UserDataEntity userData) -> {

            if (userData != null && userData.getUserInfo() != null) {
                SharedPreferencesUtils.setUserInfoEntity(userData.getUserInfo());

                if (userData.getUserRole() != null) {
                    getListener().loginResult(LoginActivity.LOGIN_RESULT_CODE_SUCCESS, userData.getUserRole());
                } else {
                    getListener().loginResult(LoginActivity.LOGIN_RESULT_CODE_NULL_ROLE, null);
                }
            }
        }, true));
    }

    public void getVersionInfo() {

        Map<String, String> params = new HashMap<>();

        // Sends an empty parameter map and caches the result only when it is non-null.
        addDisposable(mApiService.getVersionInfo(params), new ResponseSubscriber<>(context, (VersionInfoEntity versionInfo) -> {

            if (versionInfo != null) {
                SharedPreferencesUtils.setVersionInfoEntity(versionInfo);
            }
        }));
    }
}
