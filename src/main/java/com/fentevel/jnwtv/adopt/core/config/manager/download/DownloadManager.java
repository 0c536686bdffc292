/*
 * Works out where a resource should be loaded from, and downloads resource zip packs in the
 * background. proxyFile maps a URL under the configured domain to a copy in the app's files
 * directory, or back to the remote URL if no copy exists. downloadFile starts a FileDownloader
 * task, and its IDownloadListener unpacks the finished zip into that same directory.
 */
package com.fentevel.jnwtv.adopt.core.config.manager.download;

import android.content.Context;
import android.text.TextUtils;

import com.fentevel.jnwtv.adopt.core.application.AdoptApplication;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.UUID;

/**
 * 下载管理
 */

public class DownloadManager {

    /**
     * 判断文件是否存在
     */
    public static FileDescribe proxyFile(Context context, String fileName) {
        // A null result means no mapping could be made, either because the name is empty or
        // because no domain name is configured yet.
        if (TextUtils.isEmpty(fileName)) return null;
        if (TextUtils.isEmpty(EventLetterManager.getDomainName())) return null;
        // A name that starts with the separator is already an absolute local path, so it is
        // returned unchanged with flag 0.
        if (fileName.substring(0, 1).equals(File.separator))
            return new FileDescribe(fileName, 0);
        // Every occurrence of the domain is removed, so "<domain>img/a.png" becomes "img/a.png"
        // and is looked up as "<filesDir>/img/a.png".
        String simpleName = fileName.replace(EventLetterManager.getDomainName(), "");
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getRootDir(context));
        sb.append(File.separator);
        sb.append(simpleName);
        try {
            File file = new File(sb.toString());
            // Flag 0 carries the local path; flag 1 carries the domain plus the relative name.
            if (file.exists()) return new FileDescribe(sb.toString(), 0);
            else
                return new FileDescribe(EventLetterManager.getDomainName() + simpleName, 1);
        } catch (Exception e) {
            return new FileDescribe(EventLetterManager.getDomainName() + simpleName, 1);
        }
    }

    public static void downloadFile(Context context,String url) {
        // This is called on every download, not only at application start.
        FileDownloader.setupOnApplicationOnCreate(AdoptApplication.getInstance());
        try {
            // Each download goes to a new UUID-prefixed zip in the cache dir, so repeated URLs
            // never collide. The anonymous listener inherits completed(), which unpacks the file.
            FileDownloader.getImpl().create(url)
                    .setPath(context.getCacheDir().getPath() + File.separator + UUID.randomUUID().toString() + "adoptResLibrary.zip")
                    .setListener(new IDownloadListener() {
                    })
                    .start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
