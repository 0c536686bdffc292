package com.fentevel.jnwtv.adopt.controller.account.registered;

import com.fentevel.jnwtv.adopt.core.utils.captcha.CaptchaListener;

public interface RegisteredListener extends CaptchaListener {

    /**
     * 注册结果
     *
     * @param resultCode 0表示 已有角色 1表示 无角色
     */
    void registeredResult(int resultCode);
}
