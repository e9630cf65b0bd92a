package com.zalletia.base.utils;

import com.google.gson.Gson;

/**
 * JSON to and from objects through one shared Gson (fields by name). Malformed JSON throws
 * JsonSyntaxException.
 */
public class GsonTools {

    private static final Gson GSON = new Gson();

    public static String createGsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
        return GSON.fromJson(gsonString, cls);
    }
}
