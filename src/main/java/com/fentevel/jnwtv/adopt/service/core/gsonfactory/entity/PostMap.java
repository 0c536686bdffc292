/*
 * A HashMap whose toString serializes its entries to JSON with Gson, then Base64-encodes the JSON
 * bytes and removes CR and LF so the result is one line.
 */
package com.fentevel.jnwtv.adopt.service.core.gsonfactory.entity;

import android.util.Base64;

import com.google.gson.Gson;

import java.util.HashMap;

public final class PostMap<K, V> extends HashMap<K, V> {

    @Override
    public String toString() {
        return decorator(this);
    }

    private final String decorator(PostMap map) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return Base64.encodeToString(json.getBytes(), Base64.DEFAULT).replaceAll("\n", "").replaceAll("\r", "");
    }
}
