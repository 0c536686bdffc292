/*
 * Callback with a required onNext and a default onError that does nothing.
 */
package com.fentevel.jnwtv.adopt.service.core.callback;

public interface ApiCallback<T> {

    void onNext(T t);

    /**
     * 默认错误处理，不做任何操作
     */
    default void onError() {}
}
