/*
 * Base for request proxies that hold an Activity, a typed listener and the network ApiService.
 * Subclasses start requests through addDisposable, which runs them on an io thread and delivers
 * results on the main thread, and they report through getListener(). cancelProxy detaches the
 * Activity and disposes every tracked subscription, so it should be called when the screen goes
 * away.
 */
package com.fentevel.jnwtv.adopt.core.base.controller.proxy;

import android.app.Activity;

import com.fentevel.jnwtv.adopt.core.base.controller.listener.IListener;
import com.fentevel.jnwtv.adopt.service.core.NetworkUtil;
import com.fentevel.jnwtv.adopt.service.core.api.ApiService;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

public abstract class AbsProxy<T extends IListener> implements IProxy {
    public ApiService mApiService;
    protected Activity context;
    private T mListener;
    private CompositeDisposable mCompositeDisposable;

    public AbsProxy(Activity context) {
        this.mApiService= NetworkUtil.getInstance().getAPIService();
        this.context = context;
    }

    public T getListener() {
        // Fails fast with a RuntimeException when setListener has not been called first.
        if (null == mListener) {
            throw new RuntimeException("mListener 不能为空");
        }
        return mListener;
    }

    @SuppressWarnings("unchecked")
    public <E extends AbsProxy> E setListener(T listener) {
        mListener = listener;

        // Returns this cast to the caller's chosen type so setListener can be chained.
        return (E) this;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    @Override
    public void bingProxy(Activity context) {
        this.context = context;
    }

    @Override
    public void cancelProxy() {
        context = null;
        unDispose();
    }

    private void unDispose() {
        if (mCompositeDisposable != null && mCompositeDisposable.size() >= 1) {
            // clear disposes all tracked subscriptions but leaves the container usable for later
            // addDisposable calls.
            mCompositeDisposable.clear();
        }
    }

    protected <T> void addDisposable(Flowable<T> flowable, ResourceSubscriber<T> mResourceSubscriber) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(mResourceSubscriber));
    }


}
