/*
 * Callback that performs the actual captcha request for one phone number.
 */
package com.fentevel.jnwtv.adopt.core.utils.captcha;

/**
 * 验证码发送者
 */

public interface CaptchaSender {
    void sendCaptcha(String phoneNumber);
}
