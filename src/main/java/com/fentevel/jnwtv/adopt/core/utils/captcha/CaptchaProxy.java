/*
 * Keeps one captcha helper per timer name in a static map, so repeated build calls with the same
 * name return the same object while swapping in the newest listener. getVerificationCode validates
 * the number through PhoneUtils, then looks up or registers the shared countdown in
 * CountDownTimerManager. It asks the sender for a code only when that countdown is not running,
 * then starts the timer. Tick and finish events go to whichever listener is current when they
 * fire.
 */
package com.fentevel.jnwtv.adopt.core.utils.captcha;

import android.os.CountDownTimer;

import com.fentevel.jnwtv.adopt.core.constant.ConstantPool;
import com.fentevel.jnwtv.adopt.core.utils.phone.PhoneUtils;
import com.fentevel.jnwtv.adopt.core.utils.timer.AdoptCountDownTimer;
import com.fentevel.jnwtv.adopt.core.utils.timer.CountDownTimerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码代理类
 *
 * 主要用于统一处理验证码逻辑
 */
public class CaptchaProxy {

    private String timerName;
    private AdoptCountDownTimer timer;
    private CaptchaListener captchaListener;
    private CaptchaSender captchaSender;

    /**
     * Keyed by timer name; entries are only ever added in this class.
     */
    private static Map<String,CaptchaProxy> captchaProxyMap = new HashMap<>();

    private CaptchaProxy(){}

    /**
     * The sender is stored only when the proxy is first created; later calls with the same name
     * keep the original sender and replace only the listener.
     */
    public static CaptchaProxy build(String timerName, CaptchaListener captchaListener, CaptchaSender captchaSender){
        if (captchaProxyMap.get(timerName) == null) {
            CaptchaProxy captchaProxy = new CaptchaProxy();
            captchaProxy.timerName = timerName;
            captchaProxy.captchaListener = captchaListener;
            captchaProxy.captchaSender = captchaSender;
            captchaProxyMap.put(timerName, captchaProxy);
        }
        captchaProxyMap.get(timerName).setCaptchaListener(captchaListener);
        return captchaProxyMap.get(timerName);
    }

    public static CaptchaProxy get(String timerName){
        return captchaProxyMap.get(timerName);
    }

    /**
     * 向服务器请求验证码
     * @param phoneNumber 向哪一个手机号发送验证码
     */
    public void getVerificationCode(String phoneNumber){
        // An invalid number is reported to the current listener and ends the call here, so no
        // timer is touched and nothing is sent.
        if (PhoneUtils.isPhoneNumberWrong(phoneNumber, captchaListener)) return;
        timer = CountDownTimerManager.getCountDownTimerManager().get(timerName);
        if (timer == null) {
            initCountDownTimer();
        }
        // A running wrapper means a code was already requested in this countdown, so the sender is
        // skipped.
        if (!timer.isRuning()) {
            captchaSender.sendCaptcha(phoneNumber);
        }
        timer.start();
    }

    /**
     * 初始化计时器
     */
    public void initCountDownTimer() {
        // Ticks every 1000 ms over ConstantPool.CAPTCHATIME ms; the callbacks read captchaListener
        // when they fire, so they reach the listener set by the latest build.
        CountDownTimer countDownTimer = new CountDownTimer(ConstantPool.CAPTCHATIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                captchaListener.countDownTimerOnTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Cancelling clears the wrapper's running flag, which the platform timer does not
                // do when it finishes by itself; without it, the next request would never send a
                // code.
                if (timer != null) {
                    timer.cancel();
                }
                captchaListener.countDownTimerOnFinish();
            }
        };
        // If a wrapper already exists under this name, register returns it and the CountDownTimer
        // built above is dropped.
        timer = CountDownTimerManager.getCountDownTimerManager().register(timerName, countDownTimer);
    }

    public void setCaptchaListener(CaptchaListener captchaListener) {
        this.captchaListener = captchaListener;
    }

}
