/*
 * Shows a full-window payment chooser for one bill and starts the chosen payment by WeChat, Alipay
 * or account balance. The static showzhbTell builds the dialog, and the stored balance decides
 * which of the two balance rows is visible. Each click reads two global flags in AppValue, WYFZF
 * and WYFYJZF, to choose between the billId endpoints and the detailId endpoints, then sets the
 * used flag to -1. Every request goes through Client.sendPost with a Handler whose callback parses
 * the "post" string. Alipay orders continue into pay(), which reports back to mHandler; a
 * successful balance or Alipay payment ends in paySucceeded.
 */
package com.privinex.banjubaoyz.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseApplication;
import com.privinex.banjubaoyz.beans.BeanGH;
import com.privinex.banjubaoyz.beans.BeanMyf;
import com.privinex.banjubaoyz.beans.WechatBean;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.AppValue;
import com.privinex.banjubaoyz.utils.PayResult;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;
import com.privinex.banjubaoyz.wxapi.BaseAllWechatPay;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ZFMoneyDialog {
    /**
     * Message code that the pay() worker thread sets and mHandler's switch matches; other codes
     * are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created and already shown by tldialog in ZFDialog. The WeChat and Alipay rows dismiss it;
     * the balance row leaves it open.
     */
    private Dialog dialog;

    /**
     * The new instance is not stored; it stays reachable through the click listeners and Handlers
     * that capture it.
     */
    public static void showzhbTell(Activity activity, String money, String billId, String subject) {
        new ZFMoneyDialog(activity, money, billId, subject);
    }

    private ZFMoneyDialog(Activity activity, String money, String billId, String subject) {
        ZFDialog(activity, money, billId, subject);
    }

    /**
     * tldialog has already called show(), so the content view is set on a visible window. The
     * views are found before the window content is replaced.
     */
    private void ZFDialog(Activity activity, String money, String billId, String subject) {
        dialog = tldialog(activity);
        final LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.zhifudialog, null);
        RelativeLayout relat_wxzf = v.findViewById(R.id.relat_wxzf);
        RelativeLayout relat_zfb = v.findViewById(R.id.relat_zfb);
        RelativeLayout relat_yebz = v.findViewById(R.id.relat_yebz);
        RelativeLayout relat_yecz = v.findViewById(R.id.relat_yecz);
        TextView text_czye = v.findViewById(R.id.text_czye);
        TextView text_bzye = v.findViewById(R.id.text_bzye);

        dialog.getWindow().setContentView(v);

        try {
            String balanceMoney = AppValue.yeMoney;
            // Drops the last character of the stored balance text, e.g. "120.5X" becomes "120.5".
            // If yeMoney is null, empty or not numeric, or money does not parse, the catch shows a
            // toast and both balance rows keep their layout defaults.
            String balance = balanceMoney.substring(0, balanceMoney.length() - 1);
            // A balance equal to the amount (50 vs 50) is enough, so it shows the payable row.
            if (Double.valueOf(balance) >= Double.valueOf(money)) {
                relat_yebz.setVisibility(View.GONE);
                relat_yecz.setVisibility(View.VISIBLE);
                text_czye.setText("余额（剩余￥" + balance + "）");
            } else {
                relat_yebz.setVisibility(View.VISIBLE);
                relat_yecz.setVisibility(View.GONE);
                text_bzye.setText("余额（剩余￥" + balance + "）");
            }
        } catch (Exception e) {
            ToastUtils.showToast(activity, "余额加载失败");
        }


        // This row is shown only when the balance covers the amount. WYFZF is checked first, so
        // when both flags are 1 only the billId payment runs and WYFYJZF stays 1. A click with
        // neither flag at 1 sends nothing.
        relat_yecz.setOnClickListener(view -> {
            if (AppValue.WYFZF == 1) {
                getOrYezf(activity, money, billId);
                AppValue.WYFZF = -1;
            } else if (AppValue.WYFYJZF == 1) {
                getYJYezf(activity, money, billId);
                AppValue.WYFYJZF = -1;
            }
        });


        // Picks the billId or detailId WeChat order by the same flag order as the balance row, and
        // closes the dialog even when neither flag is 1.
        relat_wxzf.setOnClickListener(view -> {
            if (AppValue.WYFZF == 1) {
                getOrderWechat(activity, money, billId, subject);
                AppValue.WYFZF = -1;
            } else if (AppValue.WYFYJZF == 1) {
                getOrderYjWechat(activity, money, billId, subject);
                AppValue.WYFYJZF = -1;
            }
            dialog.dismiss();
        });
        // Same flag order as the WeChat row, but for an Alipay order; the dialog is always closed.
        relat_zfb.setOnClickListener(view -> {
            if (AppValue.WYFZF == 1) {
                getOrderzhifub(activity, money, billId, subject);
                AppValue.WYFZF = -1;
            } else if (AppValue.WYFYJZF == 1) {
                getOrderYjzhifub(activity, money, billId, subject);
                AppValue.WYFYJZF = -1;
            }
            dialog.dismiss();
        });
    }

    private void getOrderzhifub(Activity activity, String money, String billId, String subject) {
        // Posts the amount, bill and subject as a form-style body. On success the response data is
        // the order string handed to the Alipay SDK in pay().
        String url = "https://app.pay-host.example/community/api/bill/alipay";
        String param = "total_fee=" + money + "&billId=" + billId + "&subject=" + subject;
        // The Handler is made during the click, so the callback runs on the main thread. A null
        // bean means no parsable response and gives the network error dialog; a bean that is not
        // successful shows the server message.
        Client.sendPost(url, param, new Handler(msg -> {
            BeanMyf beanMyf = Json.toObject(msg.getData().getString("post"), BeanMyf.class);
            // request failure
            if (beanMyf == null) {
                Utils.showNetErrorDialog(activity);
                return false;
            }
            // request returns an error
            if (!beanMyf.isSuccess()) {
                Utils.showOkDialog(activity, beanMyf.getMessage());
                return false;
            }
            pay(activity, beanMyf.getData());
            return false;

        }));

    }

    /**
     * On success the response data goes to BaseAllWechatPay.wechatpay. Null data ends quietly,
     * with no message to the user.
     */
    private void getOrderWechat(Activity activity, String money, String billId, String subject) {
        String url = "https://app.pay-host.example/community/api/bill/billGatherWxpay";
        String param = "total_fee=" + money + "&billId=" + billId + "&subject=" + subject;
        Client.sendPost(url, param, new Handler(msg -> {
            WechatBean wechatBean = Json.toObject(msg.getData().getString("post"), WechatBean.class);
            // request failure
            if (wechatBean == null) {
                Utils.showNetErrorDialog(activity);
                return false;
            }
            // request returns an error
            if (!wechatBean.isSuccess()) {
                Utils.showOkDialog(activity, wechatBean.getMessage());
                return false;
            }
            if (wechatBean.getData() != null) {
                BaseAllWechatPay.wechatpay(activity, wechatBean.getData());
            }
            return false;

        }));

    }

    /**
     * Same endpoint and handling as getOrderWechat, but the id is sent as detailId instead of
     * billId.
     */
    private void getOrderYjWechat(Activity activity, String money, String billId, String subject) {
        String url = "https://app.pay-host.example/community/api/bill/billGatherWxpay";
        String param = "total_fee=" + money + "&detailId=" + billId + "&subject=" + subject;
        Client.sendPost(url, param, new Handler(msg -> {
            WechatBean wechatBean = Json.toObject(msg.getData().getString("post"), WechatBean.class);
            // request failure
            if (wechatBean == null) {
                Utils.showNetErrorDialog(activity);
                return false;
            }
            // request returns an error
            if (!wechatBean.isSuccess()) {
                Utils.showOkDialog(activity, wechatBean.getMessage());
                return false;
            }
            if (wechatBean.getData() != null) {
                BaseAllWechatPay.wechatpay(activity, wechatBean.getData());
            }
            return false;

        }));

    }

    /**
     * Balance payment for a bill; note the amount key here is totalFee, not total_fee. A
     * successful response needs no SDK step and goes straight to paySucceeded.
     */
    private void getOrYezf(Activity activity, String money, String billId) {
        String url = "https://app.pay-host.example/community/api/bill/blancePay";
        String param = "totalFee=" + money + "&billId=" + billId;
        Client.sendPost(url, param, new Handler(msg -> {
            BeanMyf beanMyf = Json.toObject(msg.getData().getString("post"), BeanMyf.class);
            // request failure
            if (beanMyf == null) {
                Utils.showNetErrorDialog(activity);
                return false;
            }
            // request returns an error
            if (!beanMyf.isSuccess()) {
                Utils.showOkDialog(activity, beanMyf.getMessage());
                return false;
            }
            paySucceeded();
            return false;
        }));

    }

    /**
     * Alipay order for the detailId path on billGatherAlipay; success data follows the same pay()
     * route as getOrderzhifub.
     */
    private void getOrderYjzhifub(Activity activity, String money, String billId, String subject) {
        String url = "https://app.pay-host.example/community/api/bill/billGatherAlipay";
        String param = "total_fee=" + money + "&detailId=" + billId + "&subject=" + subject;
        Client.sendPost(url, param, new Handler(msg -> {
            BeanMyf beanMyf = Json.toObject(msg.getData().getString("post"), BeanMyf.class);
            // request failure
            if (beanMyf == null) {
                Utils.showNetErrorDialog(activity);
                return false;
            }
            // request returns an error
            if (!beanMyf.isSuccess()) {
                Utils.showOkDialog(activity, beanMyf.getMessage());
                return false;
            }
            pay(activity, beanMyf.getData());
            return false;

        }));

    }

    /**
     * Balance payment for the detailId path, with totalFee as the amount key; success goes
     * straight to paySucceeded.
     */
    private void getYJYezf(Activity activity, String money, String billId) {
        String url = "https://app.pay-host.example/community/api/bill/balanceGatherPay";
        String param = "totalFee=" + money + "&detailId=" + billId;
        Client.sendPost(url, param, new Handler(msg -> {
            BeanMyf beanMyf = Json.toObject(msg.getData().getString("post"), BeanMyf.class);
            // request failure
            if (beanMyf == null) {
                Utils.showNetErrorDialog(activity);
                return false;
            }
            // request returns an error
            if (!beanMyf.isSuccess()) {
                Utils.showOkDialog(activity, beanMyf.getMessage());
                return false;
            }
            paySucceeded();
            return false;
        }));
    }

    /**
     * Posts to payGH and reports only failures; a successful response triggers no further step.
     */
    private void getOrderGH(Activity activity, String money, String billId, String subject) {
        String url = "https://app.pay-host.example/community/api/bill/payGH";
        String param = "total_fee=" + money + "&billId=" + billId + "&subject=" + subject;
        Client.sendPost(url, param, new Handler(msg -> {
            BeanGH beanMyf = Json.toObject(msg.getData().getString("post"), BeanGH.class);
            // request failure
            if (beanMyf == null) {
                Utils.showNetErrorDialog(activity);
                return false;
            }
            // request returns an error
            if (!beanMyf.isSuccess()) {
                Utils.showOkDialog(activity, beanMyf.getMessage());
                return false;
            }

            return false;

        }));

    }

    /**
     * Sends the same URL and parameters as getOrderGH and handles the reply the same way.
     */
    private void getOrderyjfGH(Activity activity, String money, String billId, String subject) {
        String url = "https://app.pay-host.example/community/api/bill/payGH";
        String param = "total_fee=" + money + "&billId=" + billId + "&subject=" + subject;


        Client.sendPost(url, param, new Handler(msg -> {
            BeanGH beanMyf = Json.toObject(msg.getData().getString("post"), BeanGH.class);
            // request failure
            if (beanMyf == null) {
                Utils.showNetErrorDialog(activity);
                return false;
            }
            // request returns an error
            if (!beanMyf.isSuccess()) {
                Utils.showOkDialog(activity, beanMyf.getMessage());
                return false;
            }

            return false;

        }));

    }

    /**
     * payV2 blocks while the Alipay screen runs, so it runs on its own thread; the true argument
     * asks the SDK to show its loading view. The result map goes back to the main thread through
     * mHandler.
     */
    private void pay(Activity activity, String info) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(info, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the thread's looper while the object is built from a click on the main thread,
     * so handleMessage and any toast it shows run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A new Handler on the main thread posts the success after a pause, so
                        // paySucceeded runs after the Alipay screen returns.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                paySucceeded();
                            }
                        }, 1000); // delay 1 second
                    } else {
                        // Any status other than "9000", including a null one, counts as failure:
                        // it shows the failure toast and posts the same text as the EventBus
                        // event.
                        ToastUtils.showToast(BaseApplication.getContext(), BaseApplication.getContext().getResources().getString(R.string.ToastUtils_zfsb));
                        EventBus.getDefault().post(BaseApplication.getContext().getResources().getString(R.string.ToastUtils_zfsb));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /** The success toast and the event that PropertyPayActivity reloads on. */
    private void paySucceeded() {
        // The EventBus event is the localized success text itself, so subscribers compare strings,
        // and the toast and the event carry the same text.
        ToastUtils.showToast(BaseApplication.getContext(), BaseApplication.getContext().getResources().getString(R.string.ToastUtils_zfcg));
        EventBus.getDefault().post(BaseApplication.getContext().getResources().getString(R.string.ToastUtils_zfcg));
    }

    /**
     * Reads the visible frame of the activity window, the area not covered by system bars, then
     * sizes the dialog window to it. The size is set after show(), because the window's attributes
     * are changed after it is created.
     */
    private Dialog tldialog(Activity activity) {
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        final Dialog dialog = new Dialog(activity);
        // A transparent background lets the inflated layout set the whole look of the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // Dims the activity behind the dialog to 30 percent.
        dialog.getWindow().setDimAmount(0.3f);
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = outRect.width();
        layoutParams.height = outRect.height();
        dialog.getWindow().setAttributes(layoutParams);
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        return dialog;
    }
}
