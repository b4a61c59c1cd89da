package com.renvifen.hgc.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to and from objects with one shared Gson. Malformed JSON throws JsonSyntaxException.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T parseJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /** For generic types, e.g. new TypeToken&lt;JSParamsModel&lt;X&gt;&gt;() {}.getType(). */
    public static <T> T parseJsonWithType(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
