/*
 * Lazily created singleton that holds the app's HTTP setup. The private constructor builds two
 * OkHttp clients that share one logging interceptor, then a Retrofit bound to the API client and
 * an ApiService created from it. API calls also pass through CommonInterceptor and get long
 * timeouts. The separate Glide client skips CommonInterceptor and sets only a connect timeout.
 * Callers reach the getters through getInstance().
 */
package com.fentevel.jnwtv.adopt.service.core;

import com.fentevel.jnwtv.adopt.core.config.manager.SystemProperties;
import com.fentevel.jnwtv.adopt.core.utils.LogUtils;
import com.fentevel.jnwtv.adopt.service.core.api.ApiService;
import com.fentevel.jnwtv.adopt.service.core.gsonfactory.GsonTextConverterFactory;
import com.fentevel.jnwtv.adopt.service.core.interceptor.CommonInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求工具类
 */
public class NetworkUtil {

    /**
     * In seconds, and applied to connect, read and write on the API client, so each limit is ten
     * minutes.
     */
    private static final int DEFAULT_TIMEOUT = 600;
    /**
     * In seconds, and used only as the Glide client's connect timeout.
     */
    private static final int GLIDE_TIMEOUT = 60;
    private static NetworkUtil mInstance;

    private Retrofit mRetrofit;

    private OkHttpClient okHttpClient;

    private OkHttpClient glideClient;

    private ApiService mApiService;

    /**
     * The outer check avoids locking once the instance exists; the inner check stops two threads
     * that both saw null from each building one.
     */
    public static NetworkUtil getInstance() {
        if (mInstance == null) {
            synchronized (NetworkUtil.class) {
                if (mInstance == null) {
                    mInstance = new NetworkUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Normally returns the service built in the constructor; it is rebuilt from mRetrofit only if
     * the field is unset.
     */
    public ApiService getAPIService() {
        if (mApiService == null) {
            mApiService = mRetrofit.create(ApiService.class);
        }
        return mApiService;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    private NetworkUtil() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                if (message != null)
                    LogUtils.d("okhttp", message);
            }
        });
        // BODY level logs headers and full request and response bodies for every call on both
        // clients.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(new CommonInterceptor())
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // Read and write timeouts are left at OkHttp's defaults.
        glideClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(GLIDE_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // The base URL is read once here, and the RxJava2 adapter is what lets ApiService methods
        // return Flowable.
        mRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(SystemProperties.getServiceUrl())
                .addConverterFactory(GsonTextConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mApiService = mRetrofit.create(ApiService.class);
    }

    public OkHttpClient getGlideClient() {
        return glideClient;
    }

}
