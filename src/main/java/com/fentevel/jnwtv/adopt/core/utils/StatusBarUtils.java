/*
 * Lets activity content draw under the status bar, with a fully transparent bar on Lollipop and
 * later and the translucent-status flag on older versions.
 */
package com.fentevel.jnwtv.adopt.core.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */
public class StatusBarUtils {

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public static void setTransparentForWindow(Activity activity) {
        Window window = activity.getWindow();
        // From Lollipop on, the translucent flag is cleared so the window paints the bar
        // background itself, which is then set to transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
