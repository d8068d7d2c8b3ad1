// Stand-in for the Alipay SDK's payment task (com.alipay.sdk.app.PayTask); that SDK is not served
// here. It takes no payment: every order comes back cancelled, i.e. unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付宝SDK替身，不收款：订单未付");
        return result;
    }
}
