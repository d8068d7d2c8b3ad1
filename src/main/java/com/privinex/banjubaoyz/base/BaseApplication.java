/*
 * Application class that stores itself and the application context in static fields when it is
 * created, for getinstant and getContext. It starts LinphoneService at launch; any exception from
 * that start is only printed, so the app still starts. It also holds a Contacts list.
 */
package com.privinex.banjubaoyz.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cqxb.yecall.t9search.model.Contacts;

import org.linphone.LinphoneService;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    private static Context context;
    /**
     * Starts as an empty list, not null; setThjl can replace it with any list.
     */
    private List<Contacts> thjl = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        try {
            // Wrapped in try so that a failure to start the service doesn't stop the application
            // from launching.
            startService(new Intent(this, LinphoneService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the static context, so getContext returns this one from then on instead of the
     * application context.
     */
    public static void instanceContext(Context c) {
        context = c;
    }

    public static Context getContext() {
        return context;
    }

    public static BaseApplication getinstant() {
        return instance;
    }

    public List<Contacts> getThjl() {
        return thjl;
    }

    public void setThjl(List<Contacts> thjl) {
        this.thjl = thjl;
    }
}
