// Stand-in for the SIP stack's address type (org.linphone.core): only its transport kinds are used.
package org.linphone.core;

public interface LinphoneAddress {
    enum TransportType {
        LinphoneTransportUdp, LinphoneTransportTcp, LinphoneTransportTls
    }
}
