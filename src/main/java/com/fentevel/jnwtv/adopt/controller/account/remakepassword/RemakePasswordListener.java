/*
 * Combines the captcha countdown callbacks of CaptchaListener with the reset outcome the proxy
 * reports.
 */
package com.fentevel.jnwtv.adopt.controller.account.remakepassword;

import com.fentevel.jnwtv.adopt.core.base.controller.listener.IListener;
import com.fentevel.jnwtv.adopt.core.utils.captcha.CaptchaListener;

public interface RemakePasswordListener extends IListener,CaptchaListener {

    void remakeResult(boolean result);
}
