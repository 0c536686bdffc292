/*
 * Loads images with Glide into views, bitmaps and editor spans. Most methods first turn an image
 * id into a load path with ResourceProxy.switchFile, then build RequestOptions that keep both
 * source and transformed data in the disk cache. Several view loaders return early when the
 * Context is an Activity that is already destroyed. The two loadBitmap variants block on a Glide
 * future: one does so on a cached-pool thread and posts the result back to the main looper, the
 * other on the caller's thread.
 */
package com.fentevel.jnwtv.adopt.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fentevel.jnwtv.adopt.core.config.manager.download.ResourceProxy;
import com.fentevel.jnwtv.adopt.core.config.thread.ThreadManager;
import com.fentevel.jnwtv.adopt.core.view.spxedittext.SpUtil;
import com.fentevel.jnwtv.adopt.core.view.spxedittext.gif.drawable.DrawableTarget;
import com.fentevel.jnwtv.adopt.core.view.spxedittext.gif.drawable.ProxyDrawable;
import com.fentevel.jnwtv.adopt.core.view.spxedittext.view.SpXEditText;

import java.util.concurrent.ExecutionException;

/**
 * description:  Glide类，用于图片的加载
 */
public class ImageLoad {
    /**
     * 动画持续时间
     */
    private static final int DURATION_TIME = 500;

    /**
     * 加载一般图片
     */
    public static void loadShowImage(Context context, String imageId, ImageView imageView) {
        // Skips loading for a destroyed Activity; a context that is not an Activity, such as the
        // application context, is never checked.
        try {
            if (context!=null&&context instanceof Activity){
                if (((Activity)context).isDestroyed()) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String path = ResourceProxy.switchFile(context, imageId);
        // DiskCacheStrategy.ALL keeps both the original and the centre-cropped result in the disk
        // cache.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(imageView);
    }

    /**
     * Same destroyed-Activity check and options as loadShowImage, but the source is an in-memory
     * Bitmap, so no id lookup happens.
     */
    public static void loadShowImageByBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        try {
            if (context!=null&&context instanceof Activity){
                if (((Activity)context).isDestroyed()) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
        Glide.with(context)
                .load(bitmap)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载日记插图
     */
    public static void loadShowIllustrations(Context context, String imageId, ImageView imageView) {
        try {
            if (context!=null&&context instanceof Activity){
                if (((Activity)context).isDestroyed()) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String path = ResourceProxy.switchFile(context, imageId);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
        // Cross-fades over DURATION_TIME * 2 = 1000 ms when the image appears.
        Glide.with(context)
                .load(path)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(DURATION_TIME * 2))
                .into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void loadRoundImage(Context context, String imageId, ImageView imageView) {
        // Unlike the other view loaders, this one performs no destroyed-Activity check, and
        // circleCrop takes the place of centreCrop.
        RequestOptions options = new RequestOptions().circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        String path = ResourceProxy.switchFile(context, imageId);
        Glide.with(context).load(path)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载Gif图片
     */
    public static void loadShowImageAnimation(Context context, String imageId, final ImageView imageView) {
        // Returns silently on a missing view, context or id. Unlike loadShowImage, no crop
        // transformation is set below.
        if (imageView == null || context == null || TextUtils.isEmpty(imageId)) {
            return;
        }
        try {
            if (context!=null&&context instanceof Activity){
                if (((Activity)context).isDestroyed()) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String path = ResourceProxy.switchFile(context, imageId);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(imageView);
    }

    /**
     * 返回一般图片的回调接口
     */
    public interface ILoadBitmapCallback {
        /**
         * 返回一般图片
         */
        void loadComplete(Bitmap bitmap);
    }

    /**
     * 加载一般图片 Bitmap
     *通过Callback进行加载
     */
    public static void loadBitmap(@NonNull Context context, @NonNull String imageId, ILoadBitmapCallback callback) {
        // The null and empty checks still run despite @NonNull, because the annotation is not
        // enforced at runtime.
        if (TextUtils.isEmpty(imageId) || context == null) {
            return;
        }
        String path = ResourceProxy.switchFile(context, imageId);
        // get() blocks until the bitmap is ready, so the load runs on the cached pool rather than
        // on the caller's thread.
        ThreadManager.getCachedThreadPool().run(() -> {
            try {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // SIZE_ORIGINAL requests the full source dimensions, with no downsampling to a
                // view size.
                Bitmap bitmap = Glide.with(context)
                        .asBitmap()
                        .load(path)
                        .apply(options)
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
                // Delivers on the main thread. On InterruptedException or ExecutionException the
                // callback is never invoked.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (callback != null && bitmap != null) {
                        callback.loadComplete(bitmap);
                    }
                });
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        });
    }

    //加载gif
    public static void loadGifDrawable(@NonNull final Context context, @NonNull String imageId, final SpXEditText editText) {
        if (TextUtils.isEmpty(imageId) || context == null || editText == null) {
            return;
        }
        String path = ResourceProxy.switchFile(context, imageId);
        try {
            // Glide fills proxyDrawable through DrawableTarget, and the lambda builds a GIF span
            // whose text is "[c]".
            final ProxyDrawable proxyDrawable = new ProxyDrawable();
            GlideApp.with(context)
                    .load(path)
                    .into(new DrawableTarget(proxyDrawable, placeholder -> {
                        Spannable gifText = SpUtil.createGifDrawableSpan(proxyDrawable, "[c]");
                        // The span is appended only when the editor already holds non-empty text;
                        // with empty text nothing is inserted.
                        if (editText.getText() != null && !TextUtils.isEmpty(editText.getText().toString())) {
                            editText.append(gifText);
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载一般图片 Bitmap
     */
    public static Bitmap loadBitmap(Context context, String imageId) {
        // Synchronous variant that blocks the calling thread on get(), so it must not run on the
        // main thread. Failures print the stack trace and return null.
        try {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            String path = ResourceProxy.switchFile(context, imageId);
            return Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .apply(options)
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清除Glide内存缓存，必须在主线程中
     */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * ComponentCallbacks2类，onTrimMemory 和 onLowMemory 回调整个系统内存的变化
     * Glide.get(context).trimMemory(int level)，配合模块 onTrimMemory，用于在onTrimMemory 回调中
     * 可根据不同内存变化，通过trimMemory进行合适的动作
     */
    public static void trimMemory(Context context, int level) {
        Glide.get(context).trimMemory(level);
    }
}
