/*
 * Response envelope with no setters: status code, description and typed payload are set only by
 * JSON parsing.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 接口返回数据的统一外层，code 为 "0" 时表示请求成功
 */
public class BeanEntity<T> {

    private String code;//返回码

    private String desc;//返回描述

    private T responseBody;//返回数据

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public T getResponseBody() {
        return responseBody;
    }
}
