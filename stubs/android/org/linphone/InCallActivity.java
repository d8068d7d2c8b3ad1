// Stand-in for the SIP app's in-call screen (org.linphone.InCallActivity): shows the SIP account.
// No SIP library is served here, so no call is connected.
package org.linphone;

public class InCallActivity extends LinphoneActivity {

    @Override
    protected String getState() {
        return "通话中";
    }
}
