// Stand-in for the SIP app layer's settings (org.linphone.LinphonePreferences) and its account
// builder. No SIP library is served here: the account is kept in the stand-in core.
package org.linphone;

import android.text.TextUtils;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneProxyConfig;

public class LinphonePreferences {
    private static final LinphonePreferences INSTANCE = new LinphonePreferences();
    private String stunServer;
    private boolean iceEnabled;
    private boolean pushNotificationEnabled;

    public static LinphonePreferences instance() {
        return INSTANCE;
    }

    /**
     * These three setters only keep the value in a field, whereas in the library they write the
     * setting into the core's configuration.
     */
    public void setStunServer(String stun) {
        stunServer = stun;
    }

    public void setIceEnabled(boolean enabled) {
        iceEnabled = enabled;
    }

    public void setPushNotificationEnabled(boolean enabled) {
        pushNotificationEnabled = enabled;
    }

    public static class AccountBuilder {
        private final LinphoneCore lc;
        private String username;
        private String domain;
        private String password;
        private String proxy;
        private LinphoneAddress.TransportType transport = LinphoneAddress.TransportType.LinphoneTransportUdp;

        public AccountBuilder(LinphoneCore lc) {
            this.lc = lc;
        }

        public AccountBuilder setUsername(String username) {
            this.username = username;
            return this;
        }

        public AccountBuilder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public AccountBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        public AccountBuilder setProxy(String proxy) {
            this.proxy = proxy;
            return this;
        }

        public AccountBuilder setTransport(LinphoneAddress.TransportType transport) {
            this.transport = transport;
            return this;
        }

        // The setters below tune registration and media of a real SIP stack; the stand-in has none.
        public AccountBuilder setExpires(String expires) {
            return this;
        }

        public AccountBuilder setOutboundProxyEnabled(boolean enabled) {
            return this;
        }

        public AccountBuilder setAvpfEnabled(boolean enabled) {
            return this;
        }

        public AccountBuilder setAvpfRRInterval(int interval) {
            return this;
        }

        public AccountBuilder setQualityReportingCollector(String collector) {
            return this;
        }

        public AccountBuilder setQualityReportingEnabled(boolean enabled) {
            return this;
        }

        public AccountBuilder setQualityReportingInterval(int interval) {
            return this;
        }

        public AccountBuilder setRealm(String realm) {
            return this;
        }

        public void saveNewAccount() throws LinphoneCoreException {
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(domain)) {
                throw new LinphoneCoreException("username and domain are required");
            }
            // Each save replaces the one stored account, whereas the library's builder adds a
            // proxy config and auth info to the core, so earlier accounts stay.
            lc.setDefaultProxyConfig(new LinphoneProxyConfig(username, domain, password,
                    TextUtils.isEmpty(proxy) ? domain : proxy, transport));
        }
    }
}
