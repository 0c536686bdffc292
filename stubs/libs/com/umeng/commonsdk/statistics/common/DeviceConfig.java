/*
 * Small stand-in for Umeng's DeviceConfig, written from this app's calls, with only the members the
 * app calls: the device id is ANDROID_ID; the MAC is empty, since apps cannot read it on Android 6+.
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceConfig {

    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMac(Context context) {
        return "";
    }
}
