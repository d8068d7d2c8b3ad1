/*
 * Static wrapper over one private SharedPreferences file named "setting" that stores every value
 * as a string under the PreferenceBean keys. prefs() initializes it lazily from BaseApplication's
 * context when init was never called. If no context exists yet, reads return the given default and
 * writes are silently dropped.
 */
package com.cqxb.yecall.until;

import android.content.Context;
import android.content.SharedPreferences;

import com.privinex.banjubaoyz.base.BaseApplication;

/** The saved settings (account, SIP account, login flags). */
public class SettingInfo {
    private static SharedPreferences sp;

    public static void init(Context context) {
        // Using the application context keeps the static field from holding on to an activity.
        sp = context.getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        // The null check on the context lets early callers fall back to defaults instead of
        // failing.
        if (sp == null && BaseApplication.getContext() != null) {
            init(BaseApplication.getContext());
        }
        return sp;
    }

    public static String getParams(String key, String def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getString(key, def);
    }

    public static void setParams(String key, String value) {
        SharedPreferences p = prefs();
        // apply updates the in-memory values at once, so the next getParams sees the new value
        // while the disk write happens in the background.
        if (p != null) p.edit().putString(key, value).apply();
    }

    public static String getAccount() {
        return getParams(PreferenceBean.USERACCOUNT, "");
    }

    public static void setPassword(String pwd) {
        setParams(PreferenceBean.USERPWD, pwd);
    }

    public static String getLinphoneAccount() {
        return getParams(PreferenceBean.USERLINPHONEACCOUNT, "");
    }

    public static void setLinphoneAccount(String account) {
        setParams(PreferenceBean.USERLINPHONEACCOUNT, account);
    }

    public static String getLinphonePassword() {
        return getParams(PreferenceBean.USERLINPHONEPWD, "");
    }

    public static void setLinphonePassword(String pwd) {
        setParams(PreferenceBean.USERLINPHONEPWD, pwd);
    }
}
