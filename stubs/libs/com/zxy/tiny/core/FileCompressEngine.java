/*
 * Small stand-in for the Tiny compression library's FileCompressEngine, written from this app's
 * calls. compress decodes the source on a background thread, scales it down so the long side is at
 * most MAX_SIDE, writes a JPEG to the cache dir, lowering the quality until the file fits
 * options.size KB, and calls back on the main thread with the path (null and the error on failure).
 */
package com.zxy.tiny.core;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Quality starts at 90 and drops by 10 per pass, stopping at 10 even if the JPEG is still above
 * size KB; default options leave size 0, so one pass at 90 is kept. A Uri is sampled by powers of
 * two, so 3000 pixels gives sample 4 and a 750-pixel long side, while a Bitmap is scaled to a
 * MAX_SIDE long side.
 */
public class FileCompressEngine {

    private static final int MAX_SIDE = 1280;

    private final Context mContext;
    private final Object mSource;
    private Tiny.FileCompressOptions mOptions = new Tiny.FileCompressOptions();

    public FileCompressEngine(Context context, Object source) {
        this.mContext = context;
        this.mSource = source;
    }

    public FileCompressEngine withOptions(Tiny.FileCompressOptions options) {
        this.mOptions = options;
        return this;
    }

    public void compress(final FileCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String outfile = null;
            Throwable error = null;
            try {
                outfile = compressToFile();
            } catch (Exception | OutOfMemoryError e) {
                error = e;
            }
            final String file = outfile;
            final Throwable t = error;
            mainHandler.post(() -> callback.callback(file != null, file, t));
        }).start();
    }

    private String compressToFile() throws IOException {
        Bitmap bitmap = mSource instanceof Uri ? decode((Uri) mSource) : scale((Bitmap) mSource);
        // 解码不出来时返回 null，调用方会改用 Bitmap 再压一次
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (mOptions.size > 0 && out.size() > mOptions.size * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(mContext.getCacheDir(), "tiny_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(file);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        return file.getAbsolutePath();
    }

    private Bitmap decode(Uri uri) throws IOException {
        ContentResolver resolver = mContext.getContentResolver();
        // 先只读尺寸，按 2 的倍数采样到长边不超过 MAX_SIDE
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        in = resolver.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private Bitmap scale(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= MAX_SIDE) return bitmap;
        float ratio = (float) MAX_SIDE / side;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio), Math.round(bitmap.getHeight() * ratio), true);
    }
}
