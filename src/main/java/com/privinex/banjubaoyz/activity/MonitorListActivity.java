/*
 * Lists camera devices fetched from the server in a ListView, with buttons to go back, add a
 * device and retry. It registers with EventBus in initData and unregisters in onDestroy. It
 * reloads whenever the string event "AddVivoeActivity" arrives, which ModifyVivoeActivity posts
 * after saving. Each successful load replaces the adapter with a new MonitorAdapter.
 */
package com.privinex.banjubaoyz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.MonitorAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.MonitorAreaBeas;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频监控：设备列表，添加、修改后刷新
 */
public class MonitorListActivity extends BaseActivity {
    private RelativeLayout mRl_finish;
    private TextView mTv_add;
    private ListView mListview;
    /**
     * Serves as both the empty-state text and a retry button: a tap on it reloads the list.
     */
    private TextView mTv_empty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitor_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_add = (TextView) findViewById(R.id.tv_add);
        mListview = (ListView) findViewById(R.id.listview);
        mTv_empty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mTv_add.setOnClickListener(this);
        mTv_empty.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Pairs with the unregister call in onDestroy. EventBus throws if the same subscriber
        // registers twice, so this call belongs in a callback that runs once per instance.
        EventBus.getDefault().register(this);
        loadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_add:
                startActivity(new Intent(this, AddVivoeActivity.class));
                break;
            case R.id.tv_empty:
                loadData();
                break;
        }
    }

    //添加或修改设备后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String s) {
        // Any other string event on the bus is ignored; only this tag triggers a reload.
        if ("AddVivoeActivity".equals(s)) {
            loadData();
        }
    }

    private void loadData() {
        Utils.showLoad(this);
        String url = "http://app.community.example/community/api/viewDevice/queryViewDeviceList";
        // Both form parameters are sent empty, and the reply is read from the "post" key of the
        // message bundle.
        Client.sendPost(url, "cellName=&regionName=", new Handler(msg -> {
            Utils.exitLoad();
            MonitorAreaBeas beans = Json.toObject(msg.getData().getString("post"), MonitorAreaBeas.class);
            // A null parse or a failed result keeps the old adapter and shows the retry text.
            if (beans == null) {
                ToastUtils.showToast(this, "服务器异常!请稍后再试!");
                mTv_empty.setVisibility(View.VISIBLE);
                return false;
            }
            if (!beans.isSuccess()) {
                ToastUtils.showToast(this, beans.getMessage());
                mTv_empty.setVisibility(View.VISIBLE);
                return false;
            }
            mListview.setAdapter(new MonitorAdapter(this, beans.getData()));
            // Example: a successful result with 3 devices hides the retry text, while null or
            // empty data shows it over the new, empty adapter.
            mTv_empty.setVisibility(beans.getData() != null && beans.getData().size() > 0 ? View.GONE : View.VISIBLE);
            return false;
        }));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
