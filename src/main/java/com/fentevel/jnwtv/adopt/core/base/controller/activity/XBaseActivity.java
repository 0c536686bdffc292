/*
 * Base activity that inflates the subclass's layout and keeps the root view. It registers itself
 * with ActivityManager on create and passes itself to finishActivity on destroy. It also supplies
 * its own LifecycleRegistry as the lifecycle owner. logThis runs at the end of onCreate and is
 * empty here, so subclasses may override it.
 */
package com.fentevel.jnwtv.adopt.core.base.controller.activity;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fentevel.jnwtv.adopt.core.base.controller.IComm;
import com.fentevel.jnwtv.adopt.core.config.manager.ActivityManager;

public abstract class XBaseActivity extends AppCompatActivity implements LifecycleRegistryOwner, IComm {

    /**
     * Created along with the activity and returned by getLifecycle in place of the AppCompat
     * registry.
     */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    // 布局view
    private View view;

    /**
     * Returns null until onCreate has inflated the layout.
     */
    public View getView() {
        return view;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定布局
        view = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(view);
        // 注册Activity
        ActivityManager.getInstance().addActivity(this);
        // Runs only after the layout is set and the activity is registered.
        logThis();
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放Activity
        ActivityManager.getInstance().finishActivity(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    /**
     * 布局绑定
     */
    protected abstract int getLayoutId();

    @Override
    public void logThis() {

    }
}
