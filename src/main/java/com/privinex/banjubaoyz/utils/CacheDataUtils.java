package com.privinex.banjubaoyz.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads the app's saved values (the store ShareOption writes), typed after the default. */
public class CacheDataUtils {
    public static Object getFromApp(Context context, String key, Object def) {
        SharedPreferences sp = context.getSharedPreferences(ShareOption.FILE, Context.MODE_PRIVATE);
        try {
            if (def instanceof Integer) return sp.getInt(key, (Integer) def);
            if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
            if (def instanceof Long) return sp.getLong(key, (Long) def);
            if (def instanceof Float) return sp.getFloat(key, (Float) def);
            return sp.getString(key, def == null ? null : def.toString());
        } catch (ClassCastException e) {
            return def;
        }
    }
}
