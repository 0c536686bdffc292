/*
 * Wraps an Android CountDownTimer and records whether it has been started, because the platform
 * timer exposes no running state. start and cancel update the flag under the object lock. The flag
 * is not cleared when the timer finishes by itself, so the owner must call cancel in its finish
 * callback.
 */
package com.fentevel.jnwtv.adopt.core.utils.timer;

import android.os.CountDownTimer;

/**
 * 自导的定时器类
 */

public class AdoptCountDownTimer{

    private CountDownTimer countDownTimer;
    private boolean isRuning = false;//是否运行

    private AdoptCountDownTimer(CountDownTimer countDownTimer){
        this.countDownTimer = countDownTimer;
    }

    public static AdoptCountDownTimer build(CountDownTimer countDownTimer){
        return new AdoptCountDownTimer(countDownTimer);
    }

    public synchronized void start(){
        countDownTimer.start();
        isRuning = true;
    }

    public synchronized void cancel(){
        countDownTimer.cancel();
        isRuning = false;
    }

    public boolean isRuning() {
        return isRuning;
    }

}
