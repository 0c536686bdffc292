/*
 * Opens the home screen. On creation it removes the SMS verification countdown timer from
 * CountDownTimerManager, looked up by a string-resource key, and then launches the event game
 * screen straight away. The proxy and a MainLiftcycle lifecycle observer are bound through the
 * ProxyActivity hooks.
 */
package com.fentevel.jnwtv.adopt.controller.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.EventGameActivity;
import com.fentevel.jnwtv.adopt.core.base.controller.activity.ProxyActivity;
import com.fentevel.jnwtv.adopt.core.base.lifecycle.AbsLifecycleObserver;
import com.fentevel.jnwtv.adopt.core.utils.timer.CountDownTimerManager;

/**
 * 首页
 *
 */
public class MainActivity extends ProxyActivity<MainProxy> implements MainListener {


    @Override
    protected MainProxy bindProxy() {
        return new MainProxy(this).setListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 移除获取手机验证码计时器
        CountDownTimerManager.getCountDownTimerManager().remove(getString(R.string.register_send_sms_count_down_timer));

        //启动事件游戏界面
        EventGameActivity.launch(this);
    }


    @Override
    public AbsLifecycleObserver lifecycler() {
        // Each call builds a new observer tied to this activity's lifecycle.
        return new MainLiftcycle(getLifecycle());
    }


    /**
     * 启动此Activity
     *
     * @param context 上下文对象
     */
    public static void launch(Context context) {
        // With a null context, nothing is launched.
        if (context == null) return;

        context.startActivity(new Intent(context, MainActivity.class));
    }

}
