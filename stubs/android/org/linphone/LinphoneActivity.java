// Stand-in for the SIP app's call screen (org.linphone.LinphoneActivity): shows the SIP account.
// No SIP library is served here, so no call is placed.
package org.linphone;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.cqxb.yecall.until.SettingInfo;

public class LinphoneActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = SettingInfo.getLinphoneAccount();
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(20);
        tv.setText((TextUtils.isEmpty(account) ? "未登录" : account) + "\n" + getState());
        setContentView(tv);
    }

    protected String getState() {
        return "呼叫";
    }
}
