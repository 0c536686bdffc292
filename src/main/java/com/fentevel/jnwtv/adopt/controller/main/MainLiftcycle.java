/*
 * Registers itself with the given lifecycle as soon as it is constructed and adds no callbacks of
 * its own.
 */
package com.fentevel.jnwtv.adopt.controller.main;

import android.arch.lifecycle.Lifecycle;

import com.fentevel.jnwtv.adopt.core.base.lifecycle.AbsLifecycleObserver;

/**
 * 首页生命周期观察者
 */

public class MainLiftcycle extends AbsLifecycleObserver {

    public MainLiftcycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }
}
