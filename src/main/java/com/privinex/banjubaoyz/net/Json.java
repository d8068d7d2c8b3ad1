package com.privinex.banjubaoyz.net;

import com.google.gson.Gson;

public class Json {
    private static final Gson GSON = new Gson();

    /** Parses json into a c, or null for null or unparsable text. */
    public static <T> T toObject(String json, Class<T> c) {
        if (json == null) return null;
        try {
            return GSON.fromJson(json, c);
        } catch (Exception e) {
            return null;
        }
    }
}
