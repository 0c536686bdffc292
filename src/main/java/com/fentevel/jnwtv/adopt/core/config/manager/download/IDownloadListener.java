/*
 * Listens for FileDownloader tasks using long byte counts. It logs each state change, and when a
 * task completes it feeds the downloaded file to Environment.install, which unpacks it into the
 * files directory. Errors and warnings are only logged.
 */
package com.fentevel.jnwtv.adopt.core.config.manager.download;

import android.util.Log;

import com.fentevel.jnwtv.adopt.core.application.AdoptApplication;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 下载库回调
 */

public abstract class IDownloadListener extends FileDownloadLargeFileListener {
    /**
     * Called before transfer begins; only logs.
     */
    @Override
    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
        Log.d("~", "初始化完毕");
    }

    @Override
    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
        // soFarBytes is the running total so far, not the size of this chunk.
        Log.d("~", "下载进度progress + " + soFarBytes);
    }

    @Override
    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
        Log.d("~", "paused");
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        Log.d("~", "下载已完成");

        // task.getPath() is the cache-dir zip path set in DownloadManager.downloadFile.
        File outputFile = new File(task.getPath());

        FileInputStream inputStream =null;
        try {
            inputStream = new FileInputStream(outputFile);
            try {
                // The install result is ignored, so a failed unzip leaves no trace beyond the
                // stack trace printed by unzip.
                Environment.install(inputStream, AdoptApplication.getInstance(), new Environment.ICallBack() {
                    @Override
                    public void onResult(boolean isSuccess) {

                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        // No retry or cleanup is done here.
        Log.d("~", "下载出错");
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        Log.d("~", "warn");
    }
}
