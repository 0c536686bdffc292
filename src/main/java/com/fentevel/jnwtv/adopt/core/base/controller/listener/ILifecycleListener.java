/*
 * Listener contract that also exposes a lifecycle observer through lifecycler().
 */
package com.fentevel.jnwtv.adopt.core.base.controller.listener;

import com.fentevel.jnwtv.adopt.core.base.lifecycle.AbsLifecycleObserver;

public interface ILifecycleListener<E extends AbsLifecycleObserver> extends IListener {
    E lifecycler();
}
