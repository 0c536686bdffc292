/*
 * Click listener base that ignores repeat clicks on the same view within one second and passes
 * only accepted clicks to onNoDoubleClick.
 */
package com.fentevel.jnwtv.adopt.core.base.controller.listener;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>防止短时间快速多次对控件执行相同的操作.</p>
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    /**
     * 最小点击延迟时间
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000; // 1s
    private static final String TAG = "NoDoubleListener";
    /**
     * Shared by every subclass instance, keyed by the view's hashCode, holding each view's last
     * accepted click time.
     */
    private static Map<Integer, Long> sLastClickTimes = new HashMap<>();

    @Override
    public void onClick(View v) {
        Long lastTime = sLastClickTimes.get(v.hashCode());
        // Example: a click at 0 ms passes, one at 1000 ms is dropped because the gap must exceed
        // 1000, and one at 1001 ms passes.
        if (null == lastTime || (System.currentTimeMillis() - lastTime) > MIN_CLICK_DELAY_TIME) {
            sLastClickTimes.put(v.hashCode(), System.currentTimeMillis());
            onNoDoubleClick(v);
        }
    }

    /**
     * 回调方法
     *
     * @param v
     */
    protected abstract void onNoDoubleClick(View v);
}
