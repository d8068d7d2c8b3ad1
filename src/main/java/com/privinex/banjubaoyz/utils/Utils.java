package com.privinex.banjubaoyz.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utils {
    private static ProgressDialog loading;

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** A tab screen's dialogs go on its parent (MainActivity); null when there is no window to use. */
    private static Activity host(Context context) {
        if (!(context instanceof Activity)) return null;
        Activity activity = (Activity) context;
        if (activity.getParent() != null) activity = activity.getParent();
        return activity.isFinishing() ? null : activity;
    }

    public static void showLoad(Context context) {
        exitLoad();
        Activity activity = host(context);
        if (activity == null) return;
        loading = new ProgressDialog(activity);
        loading.setMessage("加载中...");
        loading.setCancelable(true);
        loading.show();
    }

    public static void exitLoad() {
        if (loading != null) {
            try {
                loading.dismiss();
            } catch (Exception ignored) {
            }
            loading = null;
        }
    }

    public static void showDialog(Context context, String title, String msg) {
        Activity activity = host(context);
        if (activity == null) {
            ToastUtils.showToast(context, msg);
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setPositiveButton("确定", null).show();
    }

    public static void showOkDialog(Context context, String msg) {
        showDialog(context, "提示", msg);
    }

    public static void showNetErrorDialog(Context context) {
        showDialog(context, "提示", "请求错误，请检查网络");
    }

    public static void checkLocationPermission(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Keeps only the digits of s. */
    public static String clearString(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** A date ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd") in epoch ms, 0 when unreadable. */
    public static long toLong(String date) {
        if (date == null) return 0;
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(date.trim()).getTime();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }
}
