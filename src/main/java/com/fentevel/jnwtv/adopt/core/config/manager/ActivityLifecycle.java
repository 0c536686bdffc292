/*
 * Builds one lazily created Application.ActivityLifecycleCallbacks that logs, under the tag "~",
 * each activity's class name when it is created and when it is destroyed; the other callbacks do
 * nothing. init returns that same object on every later call, so repeated registration reuses one
 * instance.
 */
package com.fentevel.jnwtv.adopt.core.config.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class ActivityLifecycle {
    private static Application.ActivityLifecycleCallbacks sActivityLifecycleCallbacks;

    public static Application.ActivityLifecycleCallbacks init() {
        // Later calls return the cached instance instead of building another anonymous callback
        // object.
        if (sActivityLifecycleCallbacks != null) {
            return sActivityLifecycleCallbacks;
        }
        sActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d("~", activity.getClass().getName() + "处于生命周期" +
                        "onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d("~", activity.getClass().getName() + "处于生命周期onActivityDestroyed");
            }
        };
        return sActivityLifecycleCallbacks;
    }
}
