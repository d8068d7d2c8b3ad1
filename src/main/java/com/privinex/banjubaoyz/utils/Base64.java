package com.privinex.banjubaoyz.utils;

import java.nio.charset.StandardCharsets;

public class Base64 {
    public static String encode(String s) {
        return android.util.Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }
}
