// Stand-in for the SIP stack's presence status (org.linphone.core); no SIP library is served here.
package org.linphone.core;

public enum OnlineStatus {
    Offline, Online
}
