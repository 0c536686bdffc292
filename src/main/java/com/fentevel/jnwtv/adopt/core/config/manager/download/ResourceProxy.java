/*
 * Checks resource pack versions against stored ones, and maps resource URLs to local copies. proxy
 * compares each section's package version with the version saved in AppSetting. When they differ,
 * it stores the new version and queues a download through DownloadService. switchFile returns only
 * the address chosen by DownloadManager.proxyFile.
 */
package com.fentevel.jnwtv.adopt.core.config.manager.download;

import android.content.Context;

import com.fentevel.jnwtv.adopt.core.application.AdoptApplication;
import com.fentevel.jnwtv.adopt.core.config.setting.impl.AppSetting;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.service.entity.ResourceEntity;

/**
 * 资源接口代理
 */

public class ResourceProxy {

    public static void proxy(ResourceEntity entity) {

        if (entity == null) return;
        // Nothing is downloaded unless section resources are present; the packs go to the app's
        // own cache and files dirs, which need no storage permission.
        if (entity.getSectionResources() == null) return;
        for (int i = 0; i < entity.getSectionResources().size(); i++) {
            // A stored version equal to the entity's version means the pack is current, and it is
            // skipped.
            if (!AppSetting.extractVersion(entity.getSectionResources().get(i).getSectionId()).equals(entity.getSectionResources().get(i).getResourcePkgVersion())) {
                // The version is saved before the download is queued. A later call with the same
                // version therefore never downloads again, whatever that download's outcome.
                AppSetting.saveVersion(entity.getSectionResources().get(i).getSectionId(), entity.getSectionResources().get(i).getResourcePkgVersion());

                // The domain is prefixed to the package URL, so getResourcePkgUrl is a relative
                // path.
                DownloadService.startService(AdoptApplication.getInstance(),EventLetterManager.getDomainName() + entity.getSectionResources().get(i).getResourcePkgUrl());
            }
        }
    }

    /**
     * 资源替换
     */
    public static String switchFile(Context context, String url) {
        FileDescribe file = DownloadManager.proxyFile(context, url);
        // Returns null when proxyFile cannot map the URL.
        if (file == null) return null;
        return file.getFileAddress();
    }
}
