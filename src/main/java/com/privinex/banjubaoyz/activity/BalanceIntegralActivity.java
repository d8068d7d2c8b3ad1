/*
 * Shows the user's points and account balance, and a grid of items from the points shop. initData
 * starts three independent requests: points, balance and shop items. The points and balance
 * replies are stored in static AppValue fields (usrJf, yeMoney, Thtime) so other screens can read
 * them; the exchange screen checks usrJf before it allows an exchange. Pull-to-refresh reloads
 * only the shop items, after a 1.5 second delay.
 */
package com.privinex.banjubaoyz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.BalanceAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.BaseOK;
import com.privinex.banjubaoyz.beans.ExchangeBeans;
import com.privinex.banjubaoyz.beans.MoneyBean;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.AppValue;
import com.privinex.banjubaoyz.utils.Base64;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;
import com.privinex.banjubaoyz.view.MyGridView;
import com.privinex.banjubaoyz.view.SwipeRefreshAndMoreLoadLayout;

/**
 * 名称: 余额积分
 */

public class BalanceIntegralActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private ImageView mIv_ad;
    private TextView mTv_integral;
    private TextView mTv__balance;
    private LinearLayout mLl_member;
    private LinearLayout mLl_banlance_shop;
    private LinearLayout mLl_voucher;
    private MyGridView mGridview;
    private SwipeRefreshAndMoreLoadLayout mSwipe_container;
    /**
     * A new adapter is created on each successful shop load and replaces the previous one in the
     * grid.
     */
    private BalanceAdapter adapter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mIv_ad = (ImageView) findViewById(R.id.iv_ad);
        mTv_integral = (TextView) findViewById(R.id.tv_integral);
        mTv__balance = (TextView) findViewById(R.id.tv__balance);
        mLl_member = (LinearLayout) findViewById(R.id.ll_member);
        mLl_banlance_shop = (LinearLayout) findViewById(R.id.ll_banlance_shop);
        mLl_voucher = (LinearLayout) findViewById(R.id.ll_voucher);
        mGridview = (MyGridView) findViewById(R.id.gridview);
        mSwipe_container = (SwipeRefreshAndMoreLoadLayout) findViewById(R.id.swipe_container);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mLl_banlance_shop.setOnClickListener(this);
        mLl_voucher.setOnClickListener(this);
        mLl_member.setOnClickListener(this);
        mSwipe_container.setOnRefreshListener(this);
        //设置“加载中”样式的转圈的颜色
        mSwipe_container.setColorSchemeResources(R.color.colorAccent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The three calls do not wait for one another. Replies may arrive in any order, since each
        // reply updates only its own views.
        loadJFhq();
        loadData();
        loadShopItems();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.ll_member:

                break;
            // Only the shop entry and the back button lead anywhere. The member and voucher cases
            // have no action in this class.
            case R.id.ll_banlance_shop:
                startActivity(new Intent(BalanceIntegralActivity.this, BanlanceShopActivity.class));
                break;
            case R.id.rl_finish:
                finish();
                break;
            case R.id.ll_voucher:

                break;
        }
    }

    /**
     * 加载金额
     */
    private void loadData(){
        Utils.showLoad(BalanceIntegralActivity.this);

        // AppValue.authorization is overwritten before every balance request. It is the Base64 of
        // sipName and sipPass joined by colons, with ":AAA" at the end.
        AppValue.authorization = Base64.encode(AppValue.sipName + ":" + AppValue.sipPass + ":AAA");
        // The stored sipName is sent as the phone parameter.
        String param = "phone=" + AppValue.sipName + "&" + "sipass="
                + AppValue.sipPass;
        Client.sendPost("http://app.community.example/community/api/getbalance", param, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                Utils.exitLoad();

                Bundle data = msg.getData();
                String post = data.getString("post");
                MoneyBean moneyBean = Json.toObject(post, MoneyBean.class);
                if (moneyBean == null){
                    Utils.showNetErrorDialog(BalanceIntegralActivity.this);
                    return false;
                }
                // Only the status code "000000" counts as success. Any other code shows the
                // server's reason in a dialog and leaves the balance text unchanged.
                if (!moneyBean.getStatuscode().equals("000000")){
                    Utils.showOkDialog(BalanceIntegralActivity.this, moneyBean.getReason());
                    return false;
                }

                try {
                    // The global values are stored before the display text is built, so they are
                    // kept even if the trimming below throws.
                    AppValue.yeMoney = moneyBean.getAmount();
                    AppValue.Thtime = moneyBean.getCalltime();
                    // Drops the last character of the amount for display; for example "12.345" is
                    // shown as "12.34". An empty amount makes substring(0, -1) throw, and the
                    // catch shows "数据异常-1" instead of crashing.
                    mTv__balance.setText(AppValue.yeMoney.substring(0, moneyBean.getAmount().length() - 1));
                }catch (Exception e){
                    ToastUtils.showToast(BalanceIntegralActivity.this, "数据异常-1");
                }

                return false;
            }
        }));
    }

    /**
     * 加载积分
     */
    private void loadJFhq(){
        // The points request sends an empty body and shows no loading dialog.
        String param = "";
        Client.sendPost("http://app.community.example/community/api/ownerIntegral/integral", param, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                BaseOK baseOK = Json.toObject(msg.getData().getString("post"), BaseOK.class);
                if (baseOK == null){
                    Utils.showNetErrorDialog(BalanceIntegralActivity.this);
                    return false;
                }
                // A null data value leaves both AppValue.usrJf and the label unchanged. An empty
                // value is still stored in usrJf but is not shown.
                if (baseOK.getData() != null){
                    AppValue.usrJf = baseOK.getData();
                    if (!Utils.isEmpty(AppValue.usrJf)){
                        mTv_integral.setText(AppValue.usrJf);
                    }
                }

                return false;
            }
        }));
    }

    private void loadShopItems(){
        // The refresh spinner stands in for a loading dialog here and is cleared when the reply
        // arrives.
        mSwipe_container.setRefreshing(true);
        String param = "isDraw=0";
        Client.sendPost("http://app.community.example/community/api/integralShop", param, new Handler(msg -> {

            if (mSwipe_container.isRefreshing()) {
                mSwipe_container.setRefreshing(false);
            }

            ExchangeBeans exchangeBeans = Json.toObject(msg.getData().getString("post"), ExchangeBeans.class);
            if (exchangeBeans == null){
                Utils.showNetErrorDialog(BalanceIntegralActivity.this);
                return false;
            }
            if (!exchangeBeans.isSuccess()){
                Utils.showOkDialog(BalanceIntegralActivity.this, exchangeBeans.getMessage());
                return false;
            }

            // Without rows the grid keeps its previous adapter.
            if (exchangeBeans != null && exchangeBeans.getData().getRows() != null){
                adapter = new BalanceAdapter(BalanceIntegralActivity.this, exchangeBeans.getData().getRows());
                mGridview.setAdapter(adapter);
            }

            return false;
        }));
    }

    @Override
    public void onRefresh() {

        // The Handler is bound to the UI thread's looper. After the delay the reload is started
        // and the spinner is cleared at once, so the spinner stops before the reply comes back.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                loadShopItems();
                mSwipe_container.setRefreshing(false);
            }

        }, 1500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_integral;
    }
}
