/*
 * Shows the user's orders from the shop order endpoint in three tabs picked by a radio group: all
 * orders, orders with stateId "0" and orders with stateId "1". loadData sends the request, and its
 * Handler callback parses the reply, rebuilds list, Paylist and Takelist, and binds whichever tab
 * is checked. onCheckedChanged then swaps adapters over those same three lists without fetching
 * again. Pull-to-refresh runs loadData again after a 1500 ms delay.
 */
package com.privinex.banjubaoyz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.MyOrderAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.QTOrderBean;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.Utils;
import com.privinex.banjubaoyz.view.SwipeRefreshAndMoreLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */

public class MyOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RadioGroup.OnCheckedChangeListener {
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private RadioButton mRb_all;
    private RadioButton mRb_payment;
    private RadioButton mRb_take_goods;
    private SwipeRefreshAndMoreLoadLayout mSwipe_container;
    private ListView mListview;
    private MyOrderAdapter adapter;
    private RadioGroup radioGroup;
    /**
     * Full order list from the last successful reply. It is null until a reply arrives, and each
     * reload replaces it instead of merging into it.
     */
    private List<QTOrderBean.DataBean> list;
    /**
     * Orders whose stateId equals "0", rebuilt from list on each successful reply.
     */
    private List<QTOrderBean.DataBean> Paylist;
    /**
     * Orders whose stateId equals "1", rebuilt from list on each successful reply.
     */
    private List<QTOrderBean.DataBean> Takelist;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mRb_all = (RadioButton) findViewById(R.id.rb_all);
        mRb_payment = (RadioButton) findViewById(R.id.rb_payment);
        mRb_take_goods = (RadioButton) findViewById(R.id.rb_take_goods);
        mSwipe_container = (SwipeRefreshAndMoreLoadLayout) findViewById(R.id.swipe_container);
        mListview = (ListView) findViewById(R.id.listview);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
    }

    /**
     * Uses views found in initViews, so initViews must run first. The activity is the click
     * listener, so back-area clicks reach onClick below.
     */
    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mSwipe_container.setOnRefreshListener(this);
        mSwipe_container.setColorSchemeResources(R.color.colorAccent);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fetches once while the screen is set up; later fetches come only from onRefresh.
        loadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 订单列表接口获取
     */
    private void loadData() {
        // Turns the spinner on before the request; the callback turns it off first, whatever the
        // reply holds, even one that fails to parse.
        mSwipe_container.setRefreshing(true);
        // The Handler is built without a Looper, so its callback runs on the looper of the thread
        // that calls loadData. That is the UI thread here, from initData or the posted Runnable,
        // which lets the callback touch views directly.
        Client.sendPost("http://api.example/community/api/shop/queryOrderList", "", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (mSwipe_container.isRefreshing()) {
                    mSwipe_container.setRefreshing(false);
                }
                // The response body is read from the message data under the key "post".
                String json = msg.getData().getString("post");
                QTOrderBean bean = Json.toObject(json, QTOrderBean.class);
                // A null bean means the body could not be turned into a QTOrderBean, and this is
                // shown as a network error. The three lists keep their previous contents and
                // adapters.
                if (bean == null) {
                    Utils.showNetErrorDialog(MyOrderActivity.this);
                    return false;
                }
                // The server reported failure: its message is shown and whatever was bound before
                // stays on screen.
                if (!bean.isSuccess()) {
                    Utils.showOkDialog(MyOrderActivity.this, bean.getMessage());
                    return false;
                }
                list = bean.getData();
                // New list objects on every load, so adapters from an earlier load keep the old
                // lists until they are replaced below.
                Paylist = new ArrayList<>();
                Takelist = new ArrayList<>();

                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        QTOrderBean.DataBean dataBean = list.get(i);
                        // Example: stateIds "0", "1", "2" give Paylist one order and Takelist one,
                        // while list keeps all three. Null items and empty stateIds go into
                        // neither sub-list.
                        if (dataBean != null && !Utils.isEmpty(dataBean.getStateId()) && "0".equals(dataBean.getStateId())) {
                            Paylist.add(dataBean);
                        } else if (dataBean != null && !Utils.isEmpty(dataBean.getStateId()) && "1".equals(dataBean.getStateId())) {
                            Takelist.add(dataBean);
                        }
                    }
                }

                // Binds the tab that is checked right now, so a reload keeps the user on the same
                // tab.
                if (mRb_payment.isChecked()) {
                    adapter = new MyOrderAdapter(MyOrderActivity.this, Paylist);
                    mListview.setAdapter(adapter);
                } else if (mRb_take_goods.isChecked()) {
                    adapter = new MyOrderAdapter(MyOrderActivity.this, Takelist);
                    mListview.setAdapter(adapter);
                } else {
                    adapter = new MyOrderAdapter(MyOrderActivity.this, list);
                    mListview.setAdapter(adapter);
                }
                // Returning false also lets the Handler run its own handleMessage, which is empty
                // by default.
                return false;
            }
        }));
    }

    @Override
    public void onRefresh() {
        // Waits 1500 ms on the main thread before fetching again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
                mSwipe_container.setRefreshing(false);
            }
        }, 1500);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Only swaps the adapter over the lists from the last load and makes no request, so new
        // orders appear only after a refresh.
        switch (checkedId) {
            case R.id.rb_all:
                adapter = new MyOrderAdapter(MyOrderActivity.this, list);
                mListview.setAdapter(adapter);
                break;
            case R.id.rb_payment:
                adapter = new MyOrderAdapter(MyOrderActivity.this, Paylist);
                mListview.setAdapter(adapter);
                break;
            case R.id.rb_take_goods:
                adapter = new MyOrderAdapter(MyOrderActivity.this, Takelist);
                mListview.setAdapter(adapter);
                break;
            default:
                break;
        }
    }
}
