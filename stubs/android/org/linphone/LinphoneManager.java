// Stand-in for the SIP app layer's manager (org.linphone.LinphoneManager): owns the core and
// "registers" the saved account. No SIP library is served here, so nothing goes on the network.
package org.linphone;

import android.text.TextUtils;

import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.mediastream.Log;

public class LinphoneManager {
    private static LinphoneManager instance;
    private final LinphoneCore lc = new LinphoneCore();

    private LinphoneManager() {
    }

    public static synchronized LinphoneManager getInstance() {
        if (instance == null) {
            instance = new LinphoneManager();
        }
        return instance;
    }

    public static synchronized boolean isInstanciated() {
        return instance != null;
    }

    public static LinphoneCore getLc() {
        return getInstance().lc;
    }

    public static synchronized LinphoneCore getLcIfManagerNotDestroyedOrNull() {
        return instance == null ? null : instance.lc;
    }

    static synchronized void destroy() {
        instance = null;
    }

    // Registration succeeds when the core holds an account with a username and a domain.
    public void startLin() {
        LinphoneProxyConfig config = lc.getDefaultProxyConfig();
        if (config != null && !TextUtils.isEmpty(config.getUsername())
                && !TextUtils.isEmpty(config.getDomain())) {
            SettingInfo.setParams(PreferenceBean.USERLINPHONEREGISTOK, "true");
        } else {
            Log.e("startLin", "no account to register");
        }
    }
}
