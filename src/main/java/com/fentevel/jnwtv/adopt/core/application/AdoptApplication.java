/*
 * Application subclass that, at process start, stores itself in a static field and parses system
 * properties. It then registers the activity lifecycle callback, initialises shared preferences
 * and the bitmap cache, and starts Umeng analytics with automatic page collection. getInstance
 * hands the stored instance to code that has no Context.
 */
package com.fentevel.jnwtv.adopt.core.application;

import android.app.Application;
import android.content.Context;

import com.fentevel.jnwtv.adopt.core.config.manager.ActivityLifecycle;
import com.fentevel.jnwtv.adopt.core.config.manager.SystemProperties;
import com.fentevel.jnwtv.adopt.core.utils.SharedPreferencesUtils;
import com.fentevel.jnwtv.adopt.core.utils.tools.BitmapCacheUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

public class AdoptApplication extends Application {

    private static Application mApplication;
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance already returns this instance while the later init calls
        // run.
        mApplication = this;
        //加载必要数据
        SystemProperties.SystemPropertiesManager.parser(this);
        initActivityManager();
        SharedPreferencesUtils.init();
        BitmapCacheUtils.init();
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY","Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    }


    /**
     * Returns a two-element array holding the device id, then the MAC address. An entry stays null
     * if context is null or if the lookup throws before that entry is set.
     */
    public static String[] getTestDeviceInfo(Context context){
        String[] deviceInfo = new String[2];
        if(context != null){
            try{
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return deviceInfo;
    }


    public static Application getInstance(){
        return mApplication;
    }

    private void initActivityManager() {
        registerActivityLifecycleCallbacks(ActivityLifecycle.init());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Removal matches only if ActivityLifecycle.init() returns the same object it returned
        // when registering in onCreate.
        unregisterActivityLifecycleCallbacks(ActivityLifecycle.init());
    }
}
