/*
 * Adds no logic of its own; it passes the activity to AbsProxy and is typed to MainListener.
 */
package com.fentevel.jnwtv.adopt.controller.main;

import android.app.Activity;

import com.fentevel.jnwtv.adopt.core.base.controller.proxy.AbsProxy;

/**
 * 首页代理者
 *
 */
public class MainProxy extends AbsProxy<MainListener> {


    public MainProxy(Activity context) {
        super(context);
    }
}
