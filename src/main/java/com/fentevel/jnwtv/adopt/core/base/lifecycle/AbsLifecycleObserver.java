package com.fentevel.jnwtv.adopt.core.base.lifecycle;

import android.arch.lifecycle.LifecycleObserver;

/**
 * 生命周期观察者基类
 */

public abstract class AbsLifecycleObserver implements LifecycleObserver {
}
