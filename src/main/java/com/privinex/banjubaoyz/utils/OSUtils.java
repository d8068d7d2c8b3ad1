package com.privinex.banjubaoyz.utils;

import android.os.Build;
import android.text.TextUtils;

/** Tells the phone maker's system (for the push id sent with login). */
public class OSUtils {

    public static boolean isEMUI() {
        return !TextUtils.isEmpty(prop("ro.build.version.emui")) || "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMIUI() {
        return !TextUtils.isEmpty(prop("ro.miui.ui.version.name")) || "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static String prop(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
