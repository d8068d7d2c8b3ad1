package com.privinex.banjubaoyz.wxapi;

import android.app.Activity;

import com.privinex.banjubaoyz.beans.WechatBean;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Hands the server's WeChat order to the WeChat app; the result comes back in WXPayEntryActivity. */
public class BaseAllWechatPay {
    /** The app id of the last order, for WXPayEntryActivity. */
    static String appId;

    public static void wechatpay(Activity activity, WechatBean.DataBean data) {
        appId = data.getAppid();
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        boolean sent = false;
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, data.getAppid());
            api.registerApp(data.getAppid());
            sent = api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!sent) {
            ToastUtils.showToast(activity, "无法调起微信支付，请确认已安装微信");
        }
    }
}
