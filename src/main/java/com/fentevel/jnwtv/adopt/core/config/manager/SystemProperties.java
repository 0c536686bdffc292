package com.fentevel.jnwtv.adopt.core.config.manager;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds service URLs read from assets; both stay null until parser has run.
 */
public class SystemProperties {
    static String DEBUG_SERVICE_URL;
    static String RELEASE_SERVICE_URL;
    // 七牛表单上传的 host:port，UploadImageManager 用它代替七牛自动选择的上传域名
    static String QINIU_UPLOAD_HOST;

    private SystemProperties() {
        //no instance
    }

    /**
     * 获取系统 url
     *
     * @return url
     */
    public static String getServiceUrl() {
        // Always the release URL; the debug value is read but not returned here.
        return RELEASE_SERVICE_URL;
    }

    public static class SystemPropertiesManager {
        public static void parser(Context context) {
            // Reads system.properties from assets; on IOException the error is printed and
            // both URLs keep their previous values. The stream is closed either way.
            try (InputStream is = context.getResources().getAssets().open("system.properties")) {
                Properties p = new Properties();
                p.load(is);
                DEBUG_SERVICE_URL = p.getProperty("debug_service_url");
                RELEASE_SERVICE_URL = p.getProperty("release_service_url");
                QINIU_UPLOAD_HOST = p.getProperty("qiniu_upload_host");
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }
}
