/*
 * Small stand-in for the Umeng common SDK's UMConfigure, written from this app's calls, with only
 * the members the app calls. Analytics is not rebuilt: init records nothing and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
