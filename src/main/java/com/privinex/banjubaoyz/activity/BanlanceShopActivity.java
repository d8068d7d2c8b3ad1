/*
 * Lists the items in the points shop and lets the user exchange points for one. loadData fills the
 * list with an ExchangeAdapter and registers this activity as the adapter's exchange callback.
 * When an item is picked, exchange compares the points cached in AppValue.usrJf with the item's
 * cost. If the user has enough points, loadShopping posts the exchange, and after a successful
 * reply it reloads the list. Nothing in this class updates usrJf, so the cached points stay the
 * same after an exchange.
 */
package com.privinex.banjubaoyz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.ExchangeAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.BaseYzmOK;
import com.privinex.banjubaoyz.beans.ExchangeBeans;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.AppValue;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;
import com.privinex.banjubaoyz.view.SwipeRefreshAndMoreLoadLayout;

/**
 * 名称: 积分兑换
 */

public class BanlanceShopActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ExchangeAdapter.ExchangeInterface{

    private RelativeLayout mRl_top;
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private SwipeRefreshAndMoreLoadLayout mSwipe_container;
    private ListView mListview;
    /**
     * Rebuilt on every successful load, so the exchange callback is registered again each time.
     */
    private ExchangeAdapter adapter = null;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_top = (RelativeLayout) findViewById(R.id.rl_top);
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mSwipe_container = (SwipeRefreshAndMoreLoadLayout) findViewById(R.id.swipe_container);
        mListview = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mSwipe_container.setOnRefreshListener(this);
        //设置“加载中”样式的转圈的颜色
        mSwipe_container.setColorSchemeResources(R.color.colorAccent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.rl_finish:
                finish();
                break;

        }
    }

    private void loadData(){
        // The spinner is also used for loading here. The callback clears it whether the request
        // succeeds or fails.
        mSwipe_container.setRefreshing(true);
        String param = "isDraw=0";
        Client.sendPost("http://app.community.example/community/api/integralShop", param, new Handler(msg -> {

            if (mSwipe_container.isRefreshing()) {
                mSwipe_container.setRefreshing(false);
            }

            ExchangeBeans exchangeBeans = Json.toObject(msg.getData().getString("post"), ExchangeBeans.class);
            if (exchangeBeans == null){
                Utils.showNetErrorDialog(BanlanceShopActivity.this);
                return false;
            }
            if (!exchangeBeans.isSuccess()){
                Utils.showOkDialog(BanlanceShopActivity.this, exchangeBeans.getMessage());
                return false;
            }

            // The rows are passed without a null check, unlike the balance screen, which checks
            // for null first.
            adapter = new ExchangeAdapter(BanlanceShopActivity.this, exchangeBeans.getData().getRows());
            // Inside a lambda "this" still means the enclosing activity, so the activity itself
            // receives exchange clicks.
            adapter.setExchangeInterface(this);
            mListview.setAdapter(adapter);

            return false;
        }));
    }

    @Override
    public void onRefresh() {

        // After 1500 ms the list is reloaded and the spinner is cleared at once, before the reply
        // arrives.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                loadData();
                mSwipe_container.setRefreshing(false);
            }

        }, 1500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitybanlance_shop;
    }


    @Override
    public void exchange(int postion, ExchangeBeans.DataBean.RowsList rowsList) {
        // Stays 0 if usrJf is null or not a number; Integer.parseInt throws NumberFormatException
        // for null as well.
        int jf = 0;//用户积分
        int sppffs;//兑换商品的积分
        try {
            jf = Integer.parseInt(AppValue.usrJf);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            // A cost that cannot be parsed becomes 0. For example, with usrJf "50" and a cost of
            // "abc", 50 < 0 is false, so the exchange request is sent anyway.
            sppffs = Integer.parseInt(rowsList.getIntegral());
        }catch (NumberFormatException e) {
            e.printStackTrace();
            sppffs = 0;
        }

        // Equal values are allowed: 100 points can buy a 100-point item.
        if (jf < sppffs){
            ToastUtils.showToast(BanlanceShopActivity.this, "积分不够，不能兑换！");
        }else{
            loadShopping(rowsList.getGid());
        }
    }

    private void loadShopping(String shopId){
        mSwipe_container.setRefreshing(true);

        // The shop id is appended without encoding.
        String param = "shopId=" + shopId;
        Client.sendPost("http://app.community.example/community/api/ownerIntegralShop/add", param, new Handler(msg -> {

            if (mSwipe_container.isRefreshing()) {
                mSwipe_container.setRefreshing(false);
            }


            BaseYzmOK baseOK = Json.toObject(msg.getData().getString("post"), BaseYzmOK.class);
            if (baseOK == null){
                Utils.showNetErrorDialog(BanlanceShopActivity.this);
                return false;
            }
            if (!baseOK.isSuccess()){
                Utils.showOkDialog(BanlanceShopActivity.this, baseOK.getMessage());
                return false;
            }

            ToastUtils.showToast(BanlanceShopActivity.this, "兑换成功！");

            // A successful exchange reloads the list only; the points shown elsewhere come from
            // the cached AppValue.usrJf.
            loadData();

            return false;
        }));
    }
}
