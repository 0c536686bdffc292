/*
 * Retrofit converter factory that maps request and response bodies to and from Gson types. For
 * each call it looks up Gson's TypeAdapter for the declared type and passes that adapter, with the
 * shared Gson, to a text-based request or response converter. Instances come only from the static
 * create methods.
 */
package com.fentevel.jnwtv.adopt.service.core.gsonfactory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonTextConverterFactory extends Converter.Factory {
    public static GsonTextConverterFactory create() {
        return create(new Gson());
    }

    // Guarding public API nullability.
    public static GsonTextConverterFactory create(Gson gson) {
        // A null Gson fails here, at creation, rather than at the first conversion.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonTextConverterFactory(gson);
    }

    private final Gson gson;

    private GsonTextConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
            Annotation[] annotations, Retrofit retrofit) {
        // This never returns null, so Retrofit claims every response type with this factory and
        // never consults any converter factory added after it.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonTextResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
            Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
            Retrofit retrofit) {
        // The same applies to request bodies: every type gets a converter from here.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonTextRequestBodyConverter<>(gson, adapter);
    }
}
