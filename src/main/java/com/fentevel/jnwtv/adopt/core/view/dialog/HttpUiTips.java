/*
 * Shows one loading dialog per Context while a request runs, and builds a plain alert with a
 * single OK button. The static map ties each Context to its open dialog, so showDialog and
 * dismissDialog must be called with the same Context.
 */
package com.fentevel.jnwtv.adopt.core.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.fentevel.jnwtv.adopt.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求的界面提示：每个界面一个加载框，程序异常时弹出提示框
 */
public class HttpUiTips {
    /**
     * Keyed by Context; an entry lives from showDialog until dismissDialog removes it.
     */
    private static Map<Context, ProgressDialog> mDialogs = new HashMap<>();

    /**
     * A page that already shows a loading dialog keeps it; the first dismissDialog closes it.
     */
    public static void showDialog(Context context, String msg) {
        if (mDialogs.containsKey(context)) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context, R.style.MysteryEventDialogStyle, msg);
        mDialogs.put(context, dialog);
        dialog.show();
    }

    public static void dismissDialog(Context context) {
        // remove gives null when no dialog is open for this Context, so an extra dismiss does
        // nothing.
        ProgressDialog dialog = mDialogs.remove(context);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void alertTip(Context context, String msg, String code) {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }
}
