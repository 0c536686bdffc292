/*
 * Fragment base whose create steps are final, so subclasses only supply a layout id and an init
 * method. onCreateView inflates getLayoutId into the container without attaching it, and
 * onViewCreated passes that view to init. The fragment owns a LifecycleRegistry, returned from
 * getLifecycle and handed to registerLifecycler during onCreate. That hook and destroy, which
 * onDestroyView calls, are empty here. setProxy stores a proxy and returns the fragment cast to
 * the caller's type for chaining.
 */
package com.fentevel.jnwtv.adopt.core.base.controller.fragment;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentevel.jnwtv.adopt.core.base.controller.proxy.AbsProxy;

public abstract class BaseFragment<P extends AbsProxy> extends Fragment implements LifecycleRegistryOwner {

    protected P mProxy;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * F is inferred from the assignment target, so new SomeFragment().setProxy(p) can be assigned
     * straight to the subclass type.
     */
    public <F extends Fragment> F setProxy(P proxy) {
        this.mProxy = proxy;
        return (F) this;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerLifecycler(lifecycleRegistry);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view, savedInstanceState);
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown, so it may run several times while one fragment instance
        // lives, for example across back-stack navigation.
        destroy();
    }

    public void destroy() {

    }

    /**
     * 注册fragment生命周期对象
     *
     * @param registry
     */
    public void registerLifecycler(LifecycleRegistry registry) {

    }

    /**
     * 绑定布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化
     *
     * @param view
     * @param savedInstanceState
     */
    protected abstract void init(View view, Bundle savedInstanceState);
}
