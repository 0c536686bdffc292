/*
 * Activity base that gets a proxy from the subclass in onCreate and binds it to this activity,
 * then cancels it in onDestroy. A null proxy is allowed and skips both steps.
 */
package com.fentevel.jnwtv.adopt.core.base.controller.activity;

import android.arch.lifecycle.LifecycleRegistry;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fentevel.jnwtv.adopt.core.base.controller.proxy.IProxy;

public abstract class ProxyActivity<T extends IProxy> extends XBaseActivity {

    protected T proxy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        proxy = bindProxy();
        if (proxy != null) {
            proxy.bingProxy(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (proxy != null) {
            proxy.cancelProxy();
        }
    }

    /**
     * Only forwards to the superclass, exposing the result as a LifecycleRegistry.
     */
    @Override
    public LifecycleRegistry getLifecycle() {
        return super.getLifecycle();
    }

    protected abstract T bindProxy();
}
