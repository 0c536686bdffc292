/*
 * Runs the launch screen's work for its listener. getLoginConfig fetches the login config; a
 * non-null result is saved to preferences, reported as success and followed by a resource request
 * whose result goes to ResourceProxy, while a null result is reported as failure.
 * implementAnimation fades the welcome image in, and when the fade ends it starts the countdown
 * built by initCountDownTimer and then calls animationFinish. initCountDownTimer must run before
 * the fade ends, or no countdown starts. Timer and click callbacks are dropped while no listener
 * is set.
 */
package com.fentevel.jnwtv.adopt.controller.launch;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.core.base.controller.proxy.AbsProxy;
import com.fentevel.jnwtv.adopt.core.config.manager.download.ResourceProxy;
import com.fentevel.jnwtv.adopt.core.constant.ConstantPool;
import com.fentevel.jnwtv.adopt.core.utils.SharedPreferencesUtils;
import com.fentevel.jnwtv.adopt.service.core.callback.ApiCallback;
import com.fentevel.jnwtv.adopt.service.core.gsonfactory.entity.PostMap;
import com.fentevel.jnwtv.adopt.service.core.response.ResponseSubscriber;

import java.util.HashMap;

/**
 * 启动页逻辑
 *
 */
public class LaunchProxy extends AbsProxy<LaunchListener> {

    /**
     * Null until initCountDownTimer runs. timerStart, timerCancel and the fade-end handler each
     * check for null, so calling them before that does nothing.
     */
    private CountDownTimer countDownTimer = null;

    public LaunchProxy(Activity context) {
        super(context);
    }


    /**
     * 获取登录配置
     */
    public void getLoginConfig() {
        // The empty map sends the request with no parameters.
        addDisposable(mApiService.loginConfig(new HashMap<>()),
                new ResponseSubscriber<>(context, loginConfigEntity -> {
                    //获取成功
                    if (loginConfigEntity != null) {
                        // The config is saved before the listener hears of success, and the
                        // resource request is sent only after that, so resources are fetched only
                        // when a non-null config came back.
                        SharedPreferencesUtils.setLoginconfigEntity(loginConfigEntity);
                        getListener().getLoginConfigResult(true);

                        // 请求资源信息
                        loadResource();
                    } else {
                        // A null entity counts as failure, and no resource request is made.
                        getListener().getLoginConfigResult(false);
                    }

                }));
    }

    /**
     * 设置跳过事件监听
     *
     * @param tvSkip 跳过view
     */
    public void setSkipViewListener(TextView tvSkip) {
        if (tvSkip != null) {
            // Each click is passed on as clickSkip, and only while a listener is attached.
            tvSkip.setOnClickListener(view -> {
                if (getListener() != null) {
                    getListener().clickSkip();
                }
            });
        }
    }

    /**
     * 初始化计时
     */
    public void initCountDownTimer() {
        // Runs for ConstantPool.LAUNCHTIME ms and ticks every 1000 ms. Building it does not start
        // it; the fade-end handler starts it. LaunchActivity shows remaining/1000 with integer
        // division, so a tick with 2950 ms left shows 2.
        countDownTimer = new CountDownTimer(ConstantPool.LAUNCHTIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {//周期性调用此方法
                if (getListener() != null) {
                    getListener().timerOnTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {//时间到后，调用该方法
                if (getListener() != null) {
                    // Fires once the full LAUNCHTIME has passed, unless timerCancel stopped the
                    // timer first.
                    getListener().timerOnFinish();
                }
            }
        };
    }

    public void timerStart() {
        if (this.countDownTimer != null) {
            this.countDownTimer.start();
        }
    }


    public void timerCancel() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    /**
     * 实现动画
     */
    public void implementAnimation(ImageView ivWelcome) {
        //参数0.1f至1.0f，表示从几乎透明逐渐到不透明的效果
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        // The fade from alpha 0.1 to 1.0 takes ConstantPool.LAUNCH_ANIMATION_TIME ms.
        alphaAnimation.setDuration(ConstantPool.LAUNCH_ANIMATION_TIME);
        ivWelcome.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When no listener is attached, the countdown is not started either. When one is,
                // the timer starts before animationFinish is called.
                if (getListener() != null) {
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                    getListener().animationFinish();
                }
            }
        });
    }

    public void resolveWelcomePage(ImageView ivWelcome) {
    }

    public void requestbodytest() {
        PostMap<String, String> params = new PostMap<>();
        params.put("userSn", "1222222222222222223");
        params.put("userToken", "YOUR_USER_TOKEN");

        addDisposable(mApiService.requestbodytest(params),
                new ResponseSubscriber<Object>(context, new ApiCallback<Object>() {
                    @Override
                    public void onNext(Object result) {
                    }
                }));
    }

    /**
     * 请求资源信息
     */
    public void loadResource() {
        // Sends the resource request with no parameters. A non-null entity is handed to
        // ResourceProxy.proxy, and a null one is ignored.
        addDisposable(mApiService.resource(new HashMap<>()),
                new ResponseSubscriber<>(context, entity -> {
                    if (entity != null) {
                        // 处理数据
                        ResourceProxy.proxy(entity);
                    }

                }));
    }

}
