package com.fentevel.jnwtv.adopt.service.core.callback;

/**
 * Static holder for a default onError; calling it does nothing, so callers that use it silently
 * ignore the failure.
 */
public abstract class ApiCallback$$CC {

    /**
     * 默认错误处理，不做任何操作
     * 
     * @param callback 原本的apicallback接口
     */
    public static void onError(ApiCallback callback) {
    }
}
