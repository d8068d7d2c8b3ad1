// Stand-in for the SIP stack's proxy config (org.linphone.core): the saved SIP account.
package org.linphone.core;

/**
 * Unlike Linphone's proxy config, an interface made by its core factory, this is a plain class.
 */
public class LinphoneProxyConfig {
    private final String username;
    private final String domain;
    private final String password;
    private final String proxy;
    private final LinphoneAddress.TransportType transport;

    public LinphoneProxyConfig(String username, String domain, String password, String proxy,
            LinphoneAddress.TransportType transport) {
        this.username = username;
        this.domain = domain;
        this.password = password;
        this.proxy = proxy;
        this.transport = transport;
    }

    public String getUsername() {
        return username;
    }

    public String getDomain() {
        return domain;
    }
}
