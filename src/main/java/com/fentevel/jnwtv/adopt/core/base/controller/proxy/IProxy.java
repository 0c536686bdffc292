/*
 * Contract for attaching a proxy to an Activity and releasing it.
 */
package com.fentevel.jnwtv.adopt.core.base.controller.proxy;

import android.app.Activity;

public interface IProxy {
    /***
     * 绑定
     */
    void bingProxy(Activity context);

    /***
     * 取消
     */
    void cancelProxy();
}
