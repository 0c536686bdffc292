/*
 * Loads several bitmaps by URL and hands them to a callback as one map on the main thread, with a
 * wait dialog shown meanwhile. syncResult shows the dialog and passes the work to ThreadManager's
 * cached pool. proxySyncResult starts one load per URL, each storing its bitmap in a shared
 * synchronized map and waiting on a CyclicBarrier. The coordinating thread waits on the same
 * barrier, then posts dialog dismissal and the callback to the main looper.
 */
package com.fentevel.jnwtv.adopt.core.utils.tools;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.fentevel.jnwtv.adopt.core.application.AdoptApplication;
import com.fentevel.jnwtv.adopt.core.config.manager.ActivityManager;
import com.fentevel.jnwtv.adopt.core.config.thread.ThreadManager;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.view.dialog.ProgressDialogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;

public class SyncHandler {

    /**
     * Instances are created only inside syncResult, one per call.
     */
    private SyncHandler() {
    }

    public interface ICallback {
        void callBack(Map<String, Bitmap> bitmapMap);
    }

    /**
     * Shows the wait dialog on the calling thread, so it must be called on the main thread. The
     * dialog is stopped once all loads are done, with or without a callback.
     */
    public static void syncResult(ICallback callback, String ... urls) {
        ProgressDialogUtil.showWaitDialog(ActivityManager.getInstance().currentActivity(), "");
        ThreadManager.getCachedThreadPool().run(() ->  {
            new SyncHandler().proxySyncResult(callback, urls);
        });
    }

    private void proxySyncResult(ICallback callback, String ... urls) {
        // The extra party is the coordinating thread, so the barrier trips only after every loader
        // and this thread arrive. With no URLs it trips at once, and the callback gets an empty
        // map.
        CyclicBarrier cyclicBarrier = new CyclicBarrier(urls.length + 1);
        // 多个线程同时写入
        Map<String, Bitmap> map = Collections.synchronizedMap(new HashMap<>());

        for (int i = 0; i < urls.length; i++) {
            final int cur = i;
            ThreadManager.getCachedThreadPool().run(() -> {
                Bitmap bitmap = ImageLoad.loadBitmap(AdoptApplication.getInstance(), urls[cur]);
                // Keyed by URL, so duplicate URLs leave one entry.
                map.put(urls[cur], bitmap);

                try {
                    cyclicBarrier.await();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        try {
            // Barrier exceptions are only printed, so the dialog is still dismissed and the
            // callback still runs.
            cyclicBarrier.await();
        } catch (Exception e) {
            e.printStackTrace();
        }

        new Handler(Looper.getMainLooper()).post(() -> {
            ProgressDialogUtil.stopWaitDialog();
            if (null != callback) {
                // 如果回调非空
                callback.callBack(map);
            }
        });
    }
}
