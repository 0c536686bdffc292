/*
 * Compresses images referenced by a Uri into files through the Tiny library, and resolves Uris to
 * filesystem paths. A lazily created singleton initialises Tiny with the application on the first
 * getInstance call, and every compress call goes through that instance. Each compress variant asks
 * Tiny for a file. If Tiny reports no output file, compressAgain decodes the Uri into a Bitmap and
 * compresses that once more with the same options. Static helpers read the EXIF rotation, rotate
 * bitmaps, and map document, content and file Uris to paths by querying the _data column.
 */
package com.fentevel.jnwtv.adopt.core.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.fentevel.jnwtv.adopt.core.application.AdoptApplication;
import com.fentevel.jnwtv.adopt.core.config.manager.ActivityManager;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.IOException;

/**
 图片压缩类 Tiny

 配置项
 利用Tiny.config配置压缩选项,如压缩后的size、配置压缩后图片保存目录等。

 Tiny构造
 通过Tiny.getInstance()获取单例的Tiny，配合链式调用方式开启图片压缩。

 压缩类型
 通过调用source方法指定压缩源数据，目前支持的有：Bitmap、Uri、Worker、ResId等，并且对于不同类型的压缩源，Tiny还支持直接将原始数据转化成byte数组或者File

 压缩选项
 通过调用withOptions方法指定特定的压缩选项以达到配置化压缩的目的，其中，压缩选项继承自BaseOption特化不同子类

 压缩执行
 Tiny.compress执行实际的压缩动作，并根据callback进行回调
 */
public class ImageCompress {
    private static ImageCompress sImageCompress;

    /**
     * Synchronized so that concurrent first calls cannot both construct the instance and
     * initialise Tiny twice.
     */
    public synchronized static ImageCompress getInstance() {
        if (sImageCompress == null) {
            sImageCompress = new ImageCompress();
        }
        return sImageCompress;
    }

    /**
     * Private, so Tiny.init runs only through getInstance, once for the singleton's lifetime.
     */
    private ImageCompress() {
        Tiny.getInstance().init(AdoptApplication.getInstance());
    }

    /**
     * size is copied into the options before compressing. When the callback gives a non-null
     * outfile, isSuccess, outfile and t pass to the listener unchanged; otherwise the Bitmap
     * fallback runs with the same size.
     */
    public void compress(Uri uri ,int size, final IListener listener) {
        final Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.size = size;
        Tiny.getInstance().source(uri).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile, Throwable t) {
                if (outfile==null){
                    compressAgain(options,uri,listener);
                }else{
                    if (listener != null) {
                        listener.onCallBack(isSuccess, outfile, t);
                    }
                }
            }
        });
    }
    /**
     * Uses default options with no size set; the handling of a null outfile matches the sized
     * compress.
     */
    public void natureCompress(Uri uri , final IListener listener) {
        final Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        Tiny.getInstance().source(uri).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile, Throwable t) {
                if (outfile==null){
                    compressAgain(options,uri,listener);
                }else{
                    if (listener != null) {
                        listener.onCallBack(isSuccess, outfile, t);
                    }
                }
            }
        });
    }

    /**
     * Same flow as natureCompress, with default FileCompressOptions.
     */
    public void compress(Uri uri, final IListener listener) {
        final Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        Tiny.getInstance().source(uri).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile, Throwable t) {
                if (outfile==null){
                    compressAgain(options,uri,listener);
                }else{
                    if (listener != null) {
                        listener.onCallBack(isSuccess, outfile, t);
                    }
                }
            }
        });
    }

    /**
     * Fallback path: decodes the full Bitmap through the current activity's content resolver and
     * hands it to Tiny with the caller's options. Its callback forwards whatever Tiny reports,
     * even a null outfile, so there is no further retry. Any exception while decoding or starting
     * compression reaches the listener as (false, null, e).
     */
    private void compressAgain(Tiny.FileCompressOptions options, Uri uri, final IListener listener) {
        try {
            //默认按比例压缩
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(ActivityManager.getInstance().currentActivity().getContentResolver(), uri);
            Tiny.getInstance().source(bitmap).asFile().withOptions(options).compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile, Throwable t) {
                    if (listener != null) {
                        listener.onCallBack(isSuccess, outfile, t);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onCallBack(false, null, e);
            }
        }
    }

    /**
     * 旋转图片
     *
     */

    private static Bitmap reviewPicRotate(Bitmap bitmap,
                                          String path) {
        // Rotates only when EXIF records 90, 180 or 270; otherwise the input bitmap itself is
        // returned.
        int degree = getPicRotate(path);
        if (degree != 0) {
            return recreateBitmap(bitmap, degree);
        }
        return bitmap;
    }

    /**
     * 根据图片的路径获取图片的旋转角度
     */
    public static int getPicRotate(String path) {
        // Defaults to 0, which is also the result when the file cannot be read and an IOException
        // is caught.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; normal, flipped or transposed
            // orientations stay 0.
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    /**
     * bm stays null, and null is returned, if createBitmap throws, including OutOfMemoryError.
     */
    private static Bitmap recreateBitmap(Bitmap bitmap, int degree) {
        Bitmap bm = null;
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Rotates about the image centre; w >> 1 is w / 2 rounded down.
            matrix.setRotate(degree, w >> 1, h >> 1);
            float translateX = 0.0f;
            float translateY = 0.0f;

            // A quarter turn about the centre leaves the image partly off the h-by-w canvas, and
            // the translation shifts it back. Example with w=400, h=300 at 90 degrees: the rotated
            // bounds are x 50..350 and y -50..350; translateX = 150-200 = -50 and translateY = 50
            // move them to 0..300 and 0..400.
            if (degree == 90 || degree == 270) {
                if (w > h) {
                    translateX = (h >> 1) - (w >> 1);
                    translateY = 0.0f - translateX;
                } else {
                    translateY = (w >> 1) - (h >> 1);
                    translateX = 0.0f - translateY;
                }
            }
            matrix.postTranslate(translateX, translateY);
            // The output is always height-by-width, which matches the swapped dimensions of a 90
            // or 270 degree turn.
            bm = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, matrix, paint);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * @desc 回调接口
     */
    public interface IListener {

        /**
         * isSuccess and t come from Tiny, or are false and the caught exception when compressAgain
         * fails before compressing.
         */
        void onCallBack(boolean isSuccess, String outfile, Throwable t);
    }

    /**
     * 通过uri获取文件的绝对路径
     *
     * @return 得到文件的绝对路径
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // Document Uris exist from API 19 onward, so older releases only query the _data column
        // directly.
        if (Build.VERSION.SDK_INT >= 19) {
            return getRealPathFromUriAboveApi19(context, uri);
        } else {
            return getRealPathFromUriBelowAPI19(context, uri);
        }
    }

    /**
     * 适配api19以下(不包括api19),根据uri获取图片的绝对路径
     * 
     * @return 得到文件的绝对路径
     */
    private static String getRealPathFromUriBelowAPI19(Context context, Uri uri) {
        return getDataColumn(context, uri, null, null);
    }

    /**
     * 适配api19及以上,根据uri获取图片的绝对路径
     * 
     * @return 得到文件的绝对路径
     */
    @SuppressLint("NewApi")
    private static String getRealPathFromUriAboveApi19(Context context,
            Uri uri) {
        String filePath = null;
        // Returns null for document Uris from other providers and for schemes other than content
        // or file.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的Uri,则通过document id 来操作
            String documentId = DocumentsContract.getDocumentId(uri);
            // Media document ids look like type:id, for example "image:42", and the part after ':'
            // is matched against _ID in the external images table. An id without ':' makes split
            // throw ArrayIndexOutOfBoundsException.
            if (isMediaDocument(uri)) {
                // 使用':'分割(根据 '：' 拆分出Document ID 的实际值)
                String id = documentId.split(":")[1];

                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = { id };
                filePath = getDataColumn(context,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                // 如果是Downloads的documents,就直接从uri获取路径；
                // 这是由于getDocumentId(uri)获取到的是一个id而不是一个真正的document id,这个id在数据库中并不存在
                // 较新的系统上document id可能是"raw:"加文件路径,或带其它前缀而不是数字
                if (documentId.startsWith("raw:")) {
                    // For example, "raw:/storage/x.jpg" yields "/storage/x.jpg" without any query.
                    filePath = documentId.substring("raw:".length());
                } else if (documentId.matches("\\d+")) {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(documentId));
                    filePath = getDataColumn(context, contentUri, null, null);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果使用content类型的Uri,那么直接用ContentResovlver来获取
            filePath = getDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            // 如果是文件类型的Uri,直接读取其path即可
            filePath = uri.getPath();
        }
        return filePath;
    }

    /**
     * 通过一般类型的uri检索出文件路径
     */
    private static String getDataColumn(Context context, Uri uri,
            String selection, String[] selectionArgs) {
        // Reads only the _data column of the first matching row. No row, a null cursor or any
        // query exception gives null.
        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = { column };
        try {
            cursor = context.getContentResolver().query(uri, projection,
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            // 查询失败时返回 null
        } finally {
            // Runs on the early return too, so the cursor is closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * @return Whether the Uri authority is MediaProvider
     */
    private static boolean isMediaDocument(Uri uri) {
        // A null authority compares false, because equals is called on the literal.
        return "com.android.providers.media.documents".equals(uri
                .getAuthority());
    }

    /**
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri
                .getAuthority());
    }
}
