// Stand-in for the SIP stack's checked exception (org.linphone.core); no SIP library is served here.
package org.linphone.core;

public class LinphoneCoreException extends Exception {
    public LinphoneCoreException(String message) {
        super(message);
    }
}
