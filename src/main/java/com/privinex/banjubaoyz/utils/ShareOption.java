package com.privinex.banjubaoyz.utils;

import android.content.Context;

public class ShareOption {
    static final String FILE = "app_data";

    public static void writerString(String key, String value, Context context) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
