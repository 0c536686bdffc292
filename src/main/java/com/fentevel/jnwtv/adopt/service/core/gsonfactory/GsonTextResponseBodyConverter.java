/*
 * Retrofit converter that reads the whole response body into a String, then parses it as JSON with
 * the TypeAdapter.
 */
package com.fentevel.jnwtv.adopt.service.core.gsonfactory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 先把返回内容读成文本，再按 JSON 解析成目标类型
 */
final class GsonTextResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final TypeAdapter<T> adapter;

    GsonTextResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            return adapter.fromJson(value.string());
        } finally {
            // Closing in finally releases the body even when reading or parsing throws, and the
            // exception still propagates.
            value.close();
        }
    }
}
