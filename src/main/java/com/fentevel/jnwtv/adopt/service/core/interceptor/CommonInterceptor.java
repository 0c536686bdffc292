/*
 * Adds identifying data to each OkHttp request. A fresh HeaderEntity is filled with client type,
 * timestamp, user, device, version and channel values and serialized to JSON. That JSON is
 * appended as a query parameter, together with the user serial and token, and the rebuilt request
 * then continues down the chain.
 */
package com.fentevel.jnwtv.adopt.service.core.interceptor;

import com.fentevel.jnwtv.adopt.core.application.AdoptApplication;
import com.fentevel.jnwtv.adopt.core.config.manager.UserManager;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.service.entity.HeaderEntity;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头拦截
 */
public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();

        HeaderEntity entity = new HeaderEntity();
        entity.clientType = "A";
        // Epoch milliseconds as a decimal string, taken once per request.
        entity.timeStamp = "" + System.currentTimeMillis();
        entity.userSn = UserManager.getInstance().getUserSn();
        entity.clientBrand = Utils.getBrand();
        entity.clientModel = Utils.getModel();
        entity.clientSystemNo = Utils.getSDKVersionName();
        entity.clientDeviceNo = Utils.getUniqueID(AdoptApplication.getInstance());
        entity.clientVersion = Utils.getAppVersionName(AdoptApplication.getInstance());
        // Filled with the same app version name as clientVersion.
        entity.serverVersion = Utils.getAppVersionName(AdoptApplication.getInstance());
        entity.clientChannel = Utils.getAppMetaData(AdoptApplication.getInstance(), "UMENG_CHANNEL");
        // addQueryParameter percent-encodes each value and appends it after any existing query
        // parameters, which stay in place.
        HttpUrl url = httpUrl.newBuilder()
                .addQueryParameter("userSn", UserManager.getInstance().getUserSn())//添加用户标识
                .addQueryParameter("userToken", UserManager.getInstance().getUserToken())//添加签名信息
                .addQueryParameter("requestHeadStr", new Gson().toJson(entity))
                .build();
        // Only the URL is replaced; method, headers and body carry over.
        Request newRequest = request.newBuilder().url(url).build();
        return chain.proceed(newRequest);
    }
}
