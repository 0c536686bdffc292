/*
 * Converts dp to whole pixels by screen density, rounding to nearest: 6dp at density 2.75 gives
 * 17.
 */
package com.fentevel.jnwtv.adopt.core.utils;

import android.content.Context;

/**
 * 尺寸转换
 */
public class UiUtils {

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
