/*
 * Retrofit converter that turns a request object into a JSON string with its Gson TypeAdapter and
 * sends it as a UTF-8 JSON request body.
 */
package com.fentevel.jnwtv.adopt.service.core.gsonfactory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * 把 @Body 参数写成 JSON 文本作为请求体
 */
final class GsonTextRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final TypeAdapter<T> adapter;

    GsonTextRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        // The whole JSON is built in memory as one String before the body is created.
        return RequestBody.create(MEDIA_TYPE, adapter.toJson(value));
    }
}
