/*
 * Backs the registration screen. It sends the verification-code request and the phone registration
 * request, and reports the outcome to RegisteredListener. It also acts as the CaptchaSender for
 * its own CaptchaProxy, so the code button's requests come back into sendCaptcha here.
 */
package com.fentevel.jnwtv.adopt.controller.account.registered;

import android.app.Activity;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.controller.proxy.AbsProxy;
import com.fentevel.jnwtv.adopt.core.utils.EncryptUtils;
import com.fentevel.jnwtv.adopt.core.utils.SharedPreferencesUtils;
import com.fentevel.jnwtv.adopt.core.utils.captcha.CaptchaProxy;
import com.fentevel.jnwtv.adopt.core.utils.captcha.CaptchaSender;
import com.fentevel.jnwtv.adopt.service.core.response.ResponseSubscriber;
import com.fentevel.jnwtv.adopt.service.entity.UserDataEntity;

import java.util.HashMap;
import java.util.Map;

public class RegisteredProxy extends AbsProxy<RegisteredListener> implements CaptchaSender {

    /**
     * Stays null until setListener runs; getCaptchaProxy returns that null before then.
     */
    private CaptchaProxy captchaProxy;

    public RegisteredProxy(Activity activity) {
        super(activity);
    }

    @Override
    public RegisteredProxy setListener(RegisteredListener listener) {
        super.setListener(listener);
        // Rebuilt on every setListener call. It gets the countdown string resource, the listener
        // for tick and finish callbacks, and this proxy as the sender.
        captchaProxy = CaptchaProxy.build(context.getString(R.string.register_send_sms_count_down_timer), listener, this);
        return this;
    }

    @Override
    public void sendCaptcha(String phoneNumber) {

        Map<String, String> params = new HashMap<>();

        params.put("phoneNumber", phoneNumber);
        // The same fixed action value goes out with every code request from this screen.
        params.put("action", "1");

        addDisposable(mApiService.sendCaptcha(params), new ResponseSubscriber<>(context, (Object res) -> {

        }));
    }

    public void registerByPhoneNumber(String phoneNumber, String password, String verificationCode) {

        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("mobileCode", verificationCode);
        params.put("phonePwd", EncryptUtils.getMd5Password(password));

        // Same pattern as login: the user info is cached only when both userData and its user info
        // are present, and nothing is reported otherwise. 0 means the server returned a role and 1
        // means it did not; RegisteredActivity switches on exactly these two values.
        addDisposable(mApiService.registerByPhoneNumber(params), new ResponseSubscriber<>(context, (UserDataEntity userData) -> {

            if (userData != null && userData.getUserInfo() != null) {

                SharedPreferencesUtils.setUserInfoEntity(userData.getUserInfo());

                if (userData.getUserRole() != null) {
                    getListener().registeredResult(0);
                } else {
                    getListener().registeredResult(1);
                }
            }
        }, true));

    }

    /**
     * Used by RegisteredActivity both to start the countdown timer and to request a code.
     */
    public CaptchaProxy getCaptchaProxy() {
        return captchaProxy;
    }
}
