/*
 * Uploads batches of image files to Qiniu storage through a single UploadManager and reports the
 * resulting keys in input order. uploadImage starts one put per file; each completion callback
 * appends an entry carrying that file's index and its key, or "-1" on failure, to a list shared by
 * the batch. When the list reaches the batch size, imageRank sorts it by index and the ordered
 * keys are handed to UploadCompletion.
 */
package com.fentevel.jnwtv.adopt.core.config.manager;

import android.util.Log;

import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.service.entity.QiNiuKeyEntity;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * Singleton wrapper over one Qiniu UploadManager whose upload host is qiniu_upload_host of
 * system.properties.
 */
public class UploadImageManager {
    private UploadManager uploadManager;
    private static UploadImageManager mUploadImageManager;

    private UploadImageManager() {
        // The upload host is read from SystemProperties once, here, so
        // SystemPropertiesManager.parser must run before the first getInstance call; later changes
        // to that field do not reach this UploadManager.
        Configuration config = new Configuration.Builder().zone(new FixedZone(new String[]{SystemProperties.QINIU_UPLOAD_HOST})).build();
        uploadManager = new UploadManager(config);
    }

    public static UploadImageManager getInstance() {
        if (mUploadImageManager == null) {
            synchronized (UploadImageManager.class) {
                if (mUploadImageManager == null) {
                    mUploadImageManager = new UploadImageManager();
                }
            }
        }
        return mUploadImageManager;
    }

    /**
     * 上传图片
     *
     * @param files      文件
     * @param token      七牛token
     * @param prefix     keyPrefix
     * @param completion 回调
     */
    public void uploadImage(List<File> files, String token, String prefix, UploadCompletion completion) {
        List<QiNiuKeyEntity> list = new ArrayList<>();
        // An empty file list starts no uploads, so completion is never called for it.
        for (int i = 0; i < files.size(); i++) {
            // Each key is prefix, current millis, the Utils.randomNmu value and ".jpg"; the millis
            // part alone can repeat within one batch.
            String key = prefix + System.currentTimeMillis() + Utils.randomNmu() + ".jpg";
            upImage(i, files.get(i), key, token, list, files.size(), completion);
        }
    }


    private void upImage(int index, File file, String key, String token, final List<QiNiuKeyEntity> list, final int fileSize, final UploadCompletion completion) {
        uploadManager.put(file,
                key,
                token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        // A failed upload still adds an entry, with key "-1", so the count can
                        // reach fileSize and the callback fires with a placeholder in that file's
                        // slot.
                        if (info.isOK()) {
                            QiNiuKeyEntity entity = new QiNiuKeyEntity();
                            entity.setIndex(index);
                            entity.setKey(key);
                            list.add(entity);
                        } else {
                            QiNiuKeyEntity entity = new QiNiuKeyEntity();
                            entity.setIndex(index);
                            entity.setKey("-1");
                            list.add(entity);
                        }
                        // Callbacks may finish in any order; the batch counts as done only once
                        // every file has reported.
                        if (list.size() == fileSize) {
                            completion.completion(imageRank(list));
                        }
                    }
                },
                new UploadOptions(null,
                        null,
                        false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {

                    }
                }, new UpCancellationSignal() {
                    // Always reports not cancelled and the progress handler is empty, so once put
                    // is called an upload cannot be stopped from here.
                    @Override
                    public boolean isCancelled() {
                        return false;
                    }
                }));
    }


    private List<String> imageRank(List<QiNiuKeyEntity> list) {
        List<String> slist = new ArrayList<>();
        Collections.sort(list, new Comparator<QiNiuKeyEntity>() {
            @Override
            public int compare(QiNiuKeyEntity o1, QiNiuKeyEntity o2) {
                // Example: entries arriving with indexes 2, 0, 1 sort to 0, 1, 2, so result.get(i)
                // is the key for files.get(i).
                return o1.getIndex() - o2.getIndex();
            }
        });
        for (int i = 0; i < list.size(); i++) {
            slist.add(list.get(i).getKey());
        }
        return slist;
    }

    /**
     * 上传图片回调
     */
    public interface UploadCompletion {
        void completion(List<String> result);
    }


}
