/*
 * Wraps one shared Gson instance, reached through getInstance, to turn objects into JSON strings
 * and back, including lists read either element by element or through a generic list type. Both
 * serialize methods return null for null input without calling Gson.
 */
package com.fentevel.jnwtv.adopt.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonSerializer {

    private final Gson gson = new Gson();

    /**
     * The holder class is initialized by the JVM only on the first call, so the instance is built
     * lazily and every caller receives the same object.
     */
    public static JsonSerializer getInstance(){
        return HoldClass.instance;
    }

    private static class HoldClass{
        private static final JsonSerializer instance = new JsonSerializer();
    }

    public Gson getGson(){
        return gson;
    }

    public String serialize(Object src){
        if(src != null){
            return gson.toJson(src, Object.class);
        }
        return null;
    }

    public String serializeNoType(Object src){
        if(src != null){
            return gson.toJson(src);
        }
        return  null;
    }

    public  <T> T deserialize(String json, Class<T> cls){
        return gson.fromJson(json, cls);
    }

    public <T> List<T> fromJsonList(String json, Class<T> cls) {
        // getAsJsonArray throws if the root is not a JSON array; otherwise each element is
        // converted on its own, so "[{...},{...}]" yields a two-item list.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        List<T> lst = new ArrayList<T>();
        for (final JsonElement elem : array) {
            lst.add(new Gson().fromJson(elem, cls));
        }
        return lst;

    }



    public List<String> fromJsonList(final String json){
        // The anonymous TypeToken subclass keeps the ArrayList<String> type that erasure would
        // otherwise drop, so Gson knows the element type.
        Type listType = new TypeToken<ArrayList<String>>(){}.getType();
        return JsonSerializer.getInstance().getGson().fromJson(json, listType);

    }

    public ArrayList fromJsonList(final String json,final Type type){

        // The caller's type decides what the elements become; the result is handed back as a raw
        // ArrayList.
        return gson.fromJson(json,type);
    }
}
