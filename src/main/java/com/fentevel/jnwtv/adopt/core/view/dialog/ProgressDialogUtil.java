package com.fentevel.jnwtv.adopt.core.view.dialog;

import android.content.Context;

import com.fentevel.jnwtv.adopt.R;

/**
 * 全局唯一的等待框
 */
public class ProgressDialogUtil {
    private static ProgressDialog mWaitDialog;

    /**
     * A wait dialog still open is closed first, so only one is ever shown.
     */
    public static void showWaitDialog(Context context, String msg) {
        stopWaitDialog();
        mWaitDialog = new ProgressDialog(context, R.style.MysteryEventDialogStyle, msg);
        mWaitDialog.show();
    }

    public static void stopWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
    }
}
