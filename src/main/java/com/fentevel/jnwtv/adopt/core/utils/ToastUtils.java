/*
 * Shows toasts through one static Toast: the first call creates it, and later calls change its
 * text and duration and show it again, so messages reuse a single toast instead of building one
 * per call. The resource-id overloads look up the string and then take the same path.
 */
package com.fentevel.jnwtv.adopt.core.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * 土司展示类，复用同一个Toast实例
 */
public class ToastUtils {

    private static Toast toast;

    public static void showLong(Context context, CharSequence text){
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, @StringRes int resId){
        showToast(context, resId, Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, CharSequence text){
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, @StringRes int resId){
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, @StringRes int resId, int duration){
        CharSequence text = context.getResources().getText(resId);
        // toString drops any styling spans the resource text carried, so only plain text is shown.
        showToast(context, text.toString(), duration);
    }

    private static void showToast(Context context, CharSequence text, int duration){
        if(toast == null){
            // 静态的Toast只持有Application，不让已关闭的页面一直被引用
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
        }else{
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }
}
