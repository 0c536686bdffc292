/*
 * Sends the captcha and password reset requests through mApiService and reports the outcome to its
 * RemakePasswordListener. setListener stores the listener and builds the CaptchaProxy, passing
 * this class as its CaptchaSender, so captcha requests come back into sendCaptcha. For that reason
 * the captcha proxy is unavailable until setListener has run.
 */
package com.fentevel.jnwtv.adopt.controller.account.remakepassword;

import android.app.Activity;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.controller.proxy.AbsProxy;
import com.fentevel.jnwtv.adopt.core.utils.EncryptUtils;
import com.fentevel.jnwtv.adopt.core.utils.captcha.CaptchaProxy;
import com.fentevel.jnwtv.adopt.core.utils.captcha.CaptchaSender;
import com.fentevel.jnwtv.adopt.service.core.response.ResponseSubscriber;

import java.util.HashMap;
import java.util.Map;

public class RemakePasswordProxy extends AbsProxy<RemakePasswordListener> implements CaptchaSender {
    private CaptchaProxy captchaProxy;

    public RemakePasswordProxy(Activity context) {
        super(context);
    }

    @Override
    public void sendCaptcha(String phoneNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("action", "2");

        addDisposable(mApiService.sendCaptcha(params), new ResponseSubscriber<>(context, result -> {

        }));
    }


    /**
     * Sends the phone number, the typed code and the processed new password in one request.
     */
    public void remakeByPhoneNumber(String phoneNumber,String newPass,String captcha) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("mobileCode", captcha);
        // Only the value returned by EncryptUtils.getMd5Password goes into the request; the raw
        // password is never put in the map.
        params.put("phonePwd", EncryptUtils.getMd5Password(newPass));

        addDisposable(mApiService.resetPwd(params), new ResponseSubscriber<>(context, result -> {
            // A non-null response counts as success; with null the listener is not called at all,
            // so the screen stays as it is.
            if (null != result) {
                getListener().remakeResult(true);
            }
        }, true));
    }

    @Override
    public RemakePasswordProxy setListener(RemakePasswordListener listener) {
        super.setListener(listener);
        // The CaptchaProxy is rebuilt on every setListener call, so calling it again replaces the
        // earlier one with one bound to the new listener.
        captchaProxy = CaptchaProxy.build(context.getString(R.string.remake_send_sms_count_down_timer), listener, this);
        return this;
    }

    /**
     * 获取验证码代理类
     */
    public CaptchaProxy getCaptchaProxy() {
        return captchaProxy;
    }
}
