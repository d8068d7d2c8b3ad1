package com.privinex.banjubaoyz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** WeChat's pay result, passed on as the broadcast that PropertyPayActivity listens for. */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, BaseAllWechatPay.appId);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String action;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                action = "com.highnes.cjkcckd.action_callback_wechat_pay_ok";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                action = "com.highnes.cjkcckd.action_callback_wechat_pay_cancel";
            } else {
                action = "com.highnes.cjkcckd.action_callback_wechat_pay_failed";
            }
            sendBroadcast(new Intent(action).setPackage(getPackageName()));
        }
        finish();
    }
}
