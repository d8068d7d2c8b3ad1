/*
 * Shows the user's coupons in a list. initData hides the address line and calls loadData. loadData
 * shows a loading dialog, posts with no parameters, and on success puts the returned data straight
 * into a new MyCardAdapter. Pull-to-refresh repeats this after three seconds.
 */
package com.privinex.banjubaoyz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.MyCardAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.CouponsBean;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.Utils;
import com.privinex.banjubaoyz.view.MyListView;
import com.privinex.banjubaoyz.view.SwipeRefreshAndMoreLoadLayout;

import java.util.List;

/**
 * 我的卡券
 */
public class MyCardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private TextView mTv_title;
    private RelativeLayout mRl_finish;
    private MyListView mListview;
    private SwipeRefreshAndMoreLoadLayout mSwipe_container;
    private TextView mTv_address;
    private TextView mTv_see;

    private MyCardAdapter adapter = null;
    /**
     * Taken from the reply as it is, including when null or empty. The adapter is given this same
     * reference.
     */
    private List<CouponsBean.DataBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_card;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = findViewById(R.id.rl_finish);
        mTv_title = findViewById(R.id.tv_title);
        mSwipe_container = findViewById(R.id.swipe_container);
        mTv_address = findViewById(R.id.tv_address);
        mListview = findViewById(R.id.listview);
        mTv_see = findViewById(R.id.tv_see);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mTv_see.setOnClickListener(this);
        mSwipe_container.setOnRefreshListener(this);
        mSwipe_container.setColorSchemeResources(R.color.colorAccent);//下拉刷新旋转样式
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTv_address.setVisibility(View.GONE);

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


    @Override
    public void onRefresh() {
        //延迟3秒再刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
                mSwipe_container.setRefreshing(false);
            }
        }, 3000);
    }

    private void loadData() {
        Utils.showLoad(this);
        String url = "http://app.community.example/community/api/shop/giveMyCouponList";
        String param = "";
        Client.sendPost(url, param, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Dismissed first so that no reply path leaves the dialog open.
                Utils.exitLoad();

                CouponsBean couponsBean = Json.toObject(msg.getData().getString("post"), CouponsBean.class);
                // A reply that cannot be parsed opens the network-error dialog. A failure flag
                // shows the server message in an OK dialog instead. Both cases keep the old
                // adapter.
                if (couponsBean == null) {
                    Utils.showNetErrorDialog(MyCardActivity.this);
                    return false;
                }

                if (!couponsBean.isSuccess()) {
                    Utils.showOkDialog(MyCardActivity.this, couponsBean.getMessage());
                    return false;
                }
                list = couponsBean.getData();

                // Each load replaces the adapter, so rows never pile up across refreshes.
                adapter = new MyCardAdapter(MyCardActivity.this, list);
                mListview.setAdapter(adapter);

                return false;
            }
        }));
    }
}
