/*
 * Consumes RxJava responses wrapped in BeanEntity. A code of "0" hands the response body to the
 * ApiCallback, and any other code or any stream error goes to onFailure. When mIsProgress is set,
 * a loading dialog is shown in onStart and dismissed in onComplete or onError, and a given
 * SwipeRefreshLayout is stopped at those same points. onFailure shows an alert for code -1 and
 * otherwise a toast on the main thread.
 */
package com.fentevel.jnwtv.adopt.service.core.response;

import android.content.Context;
import android.os.NetworkOnMainThreadException;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.fentevel.jnwtv.adopt.core.utils.LogUtils;
import com.fentevel.jnwtv.adopt.core.view.dialog.HttpUiTips;
import com.fentevel.jnwtv.adopt.service.core.callback.ApiCallback;
import com.fentevel.jnwtv.adopt.service.entity.BeanEntity;

import io.reactivex.subscribers.ResourceSubscriber;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import retrofit2.HttpException;

/**
 * 接口回调
 */
public class ResponseSubscriber<T> extends ResourceSubscriber<BeanEntity<T>> {

    public static final String Thread_Main = "main";//当前主线程名称

    /**
     * These persist on the instance: a Throwable that matches no branch in onError, such as an
     * Error, reports the defaults or the previous call's values.
     */
    private int errorCode = -1111;//错误码
    private String errorMsg = "未知的错误！"; //错误信息

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean mIsProgress;
    private ApiCallback<T> mListener;

    private Context mContext;

    private final int RESPONSE_CODE_OK = 0;   //错误码：请求正常
    /**
     * Every non-HTTP branch in onError sets -1, which onFailure turns into an alert rather than a
     * toast.
     */
    private final int RESPONSE_FATAL_EOR = -1;   //错误码：程序异常，开发人员重点跟进

    //加载提示框的显示文字
    private String showText;

    public ResponseSubscriber(Context mContext, ApiCallback<T> listener) {
        this.mContext = mContext;
        this.mListener = listener;
    }

    public ResponseSubscriber(Context context, ApiCallback<T> listener, SwipeRefreshLayout swipeRefreshLayout) {
        this.mContext = context;
        this.mListener = listener;
        this.mSwipeRefreshLayout = swipeRefreshLayout;
    }

    public ResponseSubscriber(Context context, ApiCallback<T> listener, boolean isProgress) {
        this.mContext = context;
        this.mListener = listener;
        this.mIsProgress = isProgress;
    }

    public ResponseSubscriber(Context context, ApiCallback<T> listener, boolean isProgress, String showText) {
        this.mContext = context;
        this.mListener = listener;
        this.mIsProgress = isProgress;
        this.showText = showText;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The dialog shown here is dismissed in onComplete or onError, not in onNext.
        if (mIsProgress)
            HttpUiTips.showDialog(mContext, showText);
    }

    @Override
    public void onNext(BeanEntity<T> bean) {
        // A null bean is dropped: neither the listener nor onFailure is called.
        if (bean != null) {
            // Because this is equals against "0", a null or any other code, e.g. "U0002", counts
            // as failure and the body is not delivered.
            if (!String.valueOf(RESPONSE_CODE_OK).equals(bean.getCode())) {
                onFailure(bean.getCode(), bean.getDesc());
                return;
            }
            if (mListener != null) {
                mListener.onNext(bean.getResponseBody());
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        LogUtils.e("onError", throwable.toString());

        if (mIsProgress) {
            HttpUiTips.dismissDialog(mContext);
        }


        // Order matters: the four network exceptions below are IOException subclasses, and
        // HttpException and NetworkOnMainThreadException are RuntimeExceptions, so each must be
        // tested before its broader branch. An HTTP 404 keeps code 404 and goes to disposeEorCode,
        // not the alert.
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            errorCode = httpException.code();
            errorMsg = httpException.getMessage();
        } else if (throwable instanceof SocketTimeoutException) {
            errorCode = RESPONSE_FATAL_EOR;
            errorMsg = "服务器响应超时";
        } else if (throwable instanceof ConnectException) {
            errorCode = RESPONSE_FATAL_EOR;
            errorMsg = "网络连接异常，请检查网络";
        } else if (throwable instanceof UnknownHostException) {
            errorCode = RESPONSE_FATAL_EOR;
            errorMsg = "无法解析主机，请检查网络连接";
        } else if (throwable instanceof UnknownServiceException) {
            errorCode = RESPONSE_FATAL_EOR;
            errorMsg = "未知的服务器错误";
        } else if (throwable instanceof IOException) {
            errorCode = RESPONSE_FATAL_EOR;
            errorMsg = "没有网络，请检查网络连接";
        } else if (throwable instanceof NetworkOnMainThreadException) {
            errorCode = RESPONSE_FATAL_EOR;
            errorMsg = "主线程不能网络请求";
        } else if (throwable instanceof RuntimeException) {
            errorCode = RESPONSE_FATAL_EOR;
            errorMsg = "运行时错误";
        }

        // -1 becomes "-1" here, which onFailure matches against RESPONSE_FATAL_EOR.
        onFailure(String.valueOf(errorCode), errorMsg);

        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onComplete() {
        if (mIsProgress)
            HttpUiTips.dismissDialog(mContext);
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 请求失败：通知监听，程序异常时弹出提示框，否则按错误码处理
     */
    @CallSuper
    public void onFailure(String errorCode, String errorMsg) {
        // The listener learns only that the call failed; the code and message are used only for
        // the alert or toast below.
        if (mListener != null) {
            mListener.onError();
        }
        // For "-1" with a context, the alert replaces the toast, since disposeEorCode is skipped
        // by the return.
        if (String.valueOf(RESPONSE_FATAL_EOR).equals(errorCode) && mContext != null) {
            HttpUiTips.alertTip(mContext, errorMsg, errorCode);
            return;
        }
        disposeEorCode(errorMsg, errorCode);
    }


    /**
     * 处理事件
     */
    private final void disposeEorCode(String errorMsg, String errorCode) {
        // On any thread not named "main", or with no context, no toast is shown.
        if (mContext != null && Thread.currentThread().getName().equals(Thread_Main))
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        // Switching on a null String would throw, hence this return.
        if (errorCode == null) {
            return;
        }

        //服务器出错时，处理逻辑
        switch (errorCode) {
            case "U0002":
                break;
        }
    }

}
