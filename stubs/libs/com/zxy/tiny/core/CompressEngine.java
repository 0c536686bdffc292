/*
 * Small stand-in for the Tiny compression library's CompressEngine, written from this app's calls:
 * holds the source (a Uri or a Bitmap) until asFile picks file output.
 */
package com.zxy.tiny.core;

import android.content.Context;

public class CompressEngine {

    private final Context mContext;
    private final Object mSource;

    public CompressEngine(Context context, Object source) {
        this.mContext = context;
        this.mSource = source;
    }

    public FileCompressEngine asFile() {
        return new FileCompressEngine(mContext, mSource);
    }
}
