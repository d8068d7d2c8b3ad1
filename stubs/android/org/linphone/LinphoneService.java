// Stand-in for the SIP app layer's background service (org.linphone.LinphoneService): it keeps
// the manager alive while it runs. No SIP library is served here.
package org.linphone;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cqxb.yecall.until.SettingInfo;

import org.linphone.core.LinphoneCore;

public class LinphoneService extends Service {
    private static LinphoneService instance;
    private Class<? extends Activity> incomingReceivedActivity = LinphoneActivity.class;

    public static LinphoneService instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LinphoneManager.getInstance();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        LinphoneManager.destroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // The screen an incoming call would open (no calls arrive without a SIP stack).
    public void setActivityToLaunchOnIncomingReceived(Class<? extends Activity> activity) {
        incomingReceivedActivity = activity;
    }

    public void deleteOldAccount() {
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            lc.clearProxyConfigs();
        }
        SettingInfo.setLinphoneAccount("");
        SettingInfo.setLinphonePassword("");
    }
}
