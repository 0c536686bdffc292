/*
 * Small stand-in for the Tiny image compression library, written from this app's calls, with only
 * the members the app calls: Tiny.getInstance().source(Uri|Bitmap).asFile().withOptions(o).compress(cb).
 */
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zxy.tiny.core.CompressEngine;

public class Tiny {

    private static Tiny sInstance;

    private Application mApplication;

    public static synchronized Tiny getInstance() {
        if (sInstance == null) {
            sInstance = new Tiny();
        }
        return sInstance;
    }

    /**
     * 压缩结果写到这个 Application 的缓存目录
     */
    public void init(Application application) {
        this.mApplication = application;
    }

    public CompressEngine source(Uri uri) {
        return new CompressEngine(mApplication, uri);
    }

    public CompressEngine source(Bitmap bitmap) {
        return new CompressEngine(mApplication, bitmap);
    }

    public static class FileCompressOptions {
        /**
         * 目标大小，单位 KB；0 表示不限制
         */
        public float size;
    }
}
