// Stand-in for the SIP stack's core (org.linphone.core): it keeps the account and the presence;
// there is no network or audio behind it.
package org.linphone.core;

public class LinphoneCore {
    private LinphoneProxyConfig defaultProxyConfig;
    private OnlineStatus presence = OnlineStatus.Offline;

    public synchronized void setPresenceInfo(int minutesAway, String alternativeContact, OnlineStatus status) {
        presence = status;
    }

    public synchronized LinphoneProxyConfig getDefaultProxyConfig() {
        return defaultProxyConfig;
    }

    public synchronized void setDefaultProxyConfig(LinphoneProxyConfig config) {
        defaultProxyConfig = config;
    }

    public synchronized void clearProxyConfigs() {
        defaultProxyConfig = null;
    }

    // No audio device here, so there is no echo to calibrate.
    public boolean needsEchoCalibration() {
        return false;
    }
}
