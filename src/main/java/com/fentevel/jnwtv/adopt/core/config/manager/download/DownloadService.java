/*
 * Runs resource downloads from an IntentService, which handles queued intents one at a time on a
 * worker thread. startService passes the URL in an extra, and onHandleIntent gives it to
 * DownloadManager.downloadFile.
 */
package com.fentevel.jnwtv.adopt.core.config.manager.download;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * 下载服务
 */
public final class DownloadService extends IntentService {

    /**
     * Key under which startService stores the URL and onHandleIntent reads it back.
     */
    public static final String DOWNLOAD_URL_KEY = "com.fentevel.jnwtv.adopt.core.config.manager.download.DOWNLOAD_URL_KEY";

    public static void startService(Context context,String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(DOWNLOAD_URL_KEY, url);
        context.startService(intent);
    }

    public DownloadService(String name) {
        super(name);
    }

    /**
     * Android creates declared services through a no-argument constructor.
     */
    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String url = intent.getStringExtra(DOWNLOAD_URL_KEY);
        // An intent with a missing or empty URL is dropped without downloading.
        if (TextUtils.isEmpty(url)) return;
        DownloadManager.downloadFile(getApplicationContext(),url);
    }
}
