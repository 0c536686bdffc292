/*
 * Callback contract for the captcha countdown: it receives each tick's remaining milliseconds and
 * the finish signal, and inherits wrong-phone-number reports from WrongPhoneNumberHandle.
 */
package com.fentevel.jnwtv.adopt.core.utils.captcha;

import com.fentevel.jnwtv.adopt.core.base.controller.listener.IListener;
import com.fentevel.jnwtv.adopt.core.utils.phone.WrongPhoneNumberHandle;

/**
 * 验证码监听者
 */

public interface CaptchaListener extends IListener,WrongPhoneNumberHandle {
    void countDownTimerOnTick(long millisUntilFinished);
    void countDownTimerOnFinish();
}
