/*
 * Process-wide registry of named AdoptCountDownTimer wrappers, so callers using the same name
 * share one countdown. The first registration for a name wins: later register calls return the
 * stored wrapper and ignore the timer they supply. Map access is synchronized on the manager.
 */
package com.fentevel.jnwtv.adopt.core.utils.timer;

import android.os.CountDownTimer;

import java.util.HashMap;
import java.util.Map;

public class CountDownTimerManager {
    private static CountDownTimerManager countDownTimerManager;
    private final Map<String,AdoptCountDownTimer> timerMap = new HashMap<>();

    public static CountDownTimerManager getCountDownTimerManager(){
        if (countDownTimerManager == null)
            countDownTimerManager = new CountDownTimerManager();
        return countDownTimerManager;
    }

    public synchronized AdoptCountDownTimer register(String timerName, CountDownTimer countDownTimer){
        if (timerMap.get(timerName) != null)
            return timerMap.get(timerName);
        AdoptCountDownTimer adoptCountDownTimer = AdoptCountDownTimer.build(countDownTimer);
        timerMap.put(timerName, adoptCountDownTimer);
        return adoptCountDownTimer;
    }

    public synchronized AdoptCountDownTimer get(String timerName){
        return timerMap.get(timerName);
    }

    /**
     * After removal, the next register call for that name stores a fresh wrapper.
     */
    public synchronized void remove(String timerName){
        timerMap.remove(timerName);
    }
}
