package com.fentevel.jnwtv.adopt.controller.launch;

import com.fentevel.jnwtv.adopt.core.base.controller.listener.IListener;

/**
 * 启动页监听
 *
 */
public interface LaunchListener extends IListener {

    /**
     * 获取登录配置结果回调
     *
     * @param success true 成功 false 失败
     */
    void getLoginConfigResult(boolean success);

    /**
     * 点击跳过
     */
    void clickSkip();

    /**
     * 动画结束
     */
    void animationFinish();


    /**
     * 计时中
     *
     * @param millisUntilFinished 剩余时间
     */
    void timerOnTick(long millisUntilFinished);

    /**
     * 时间结束
     */
    void timerOnFinish();

}
