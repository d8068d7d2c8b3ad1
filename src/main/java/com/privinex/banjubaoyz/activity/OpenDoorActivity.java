/*
 * Lists the owner's door devices and opens one when its row is tapped. loadDoors posts the phone
 * number to USR_DRIVERS and passes a non-empty list to a callback. openDoor posts the phone and a
 * device serial to USR_CODE, and on success loadswipe posts an open record to USR_SIPJL. The
 * helpers are static and take the Activity as a parameter, so they need no instance of this
 * screen.
 */
package com.privinex.banjubaoyz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.OpenDoorAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.BaseOK;
import com.privinex.banjubaoyz.beans.SysBean;
import com.privinex.banjubaoyz.beans.YeCallBeans;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.net.NetParam;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;

import java.util.List;

/**
 * 钥匙包：业主的门禁，点击开门并记录
 */
public class OpenDoorActivity extends BaseActivity {
    private RecyclerView mRv_door;
    private TextView mTv_empty;
    /**
     * Replaced on each successful load. The row click listener reads it by position, so it must
     * hold the same list as the adapter.
     */
    private List<YeCallBeans.DataBean> list;
    /**
     * Read once in initData, so an account change made while this screen is open is not seen until
     * the screen is recreated.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_door;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRv_door = (RecyclerView) findViewById(R.id.rv_door);
        mTv_empty = (TextView) findViewById(R.id.tv_empty);
        mRv_door.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setListeners() {
        mTv_empty.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        phone = SettingInfo.getParams(PreferenceBean.USERACCOUNT, "");
        loadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_empty:
                // The empty view doubles as a retry button.
                loadData();
                break;
        }
    }

    private void loadData() {
        loadDoors(this, phone, mTv_empty, doors -> {
            list = doors;
            OpenDoorAdapter adapter = new OpenDoorAdapter(this, list);
            adapter.setOnItemClickListener((view, position) ->
                    openDoor(this, phone, list.get(position).getSerial(), "1"));
            mRv_door.setAdapter(adapter);
        });
    }

    /**
     * Callback through which loadDoors delivers a non-empty door list from inside its Handler
     * callback.
     */
    interface DoorsLoaded {
        void loaded(List<YeCallBeans.DataBean> doors);
    }

    /** 业主的门禁列表：有门禁时交给 show，没有时显示 empty */
    static void loadDoors(final Activity activity, String phone, final View empty, final DoorsLoaded show) {
        // The Handler binds to the calling thread's looper, so loadDoors must be called from a
        // thread that has one, such as the main thread.
        Client.sendPost(NetParam.USR_DRIVERS, "phone=" + phone + "&type=" + "2222", new Handler(msg -> {
            YeCallBeans bean = Json.toObject(msg.getData().getString("post"), YeCallBeans.class);
            // There are three outcomes. A null parse shows the empty view and a network error
            // dialog. A failed result shows the server message and leaves the empty view as it
            // was. An empty list shows the empty view. show runs only when at least one door
            // exists.
            if (bean == null) {
                empty.setVisibility(View.VISIBLE);
                Utils.showNetErrorDialog(activity);
                return false;
            }
            if (!bean.isSuccess()) {
                Utils.showOkDialog(activity, bean.getMessage());
                return false;
            }
            if (bean.getData() == null || bean.getData().size() == 0) {
                empty.setVisibility(View.VISIBLE);
                return false;
            }
            empty.setVisibility(View.GONE);
            show.loaded(bean.getData());
            return false;
        }));
    }

    /** 用门禁序列号开门，成功后记录开门（type 为开门方式） */
    static void openDoor(final Activity activity, final String phone, final String serial, final String type) {
        // Checked before posting, so no request is sent while offline; the user gets a toast
        // instead.
        if (!Utils.isNetworkConnected(activity)) {
            ToastUtils.showToast(activity, "请检查网络连接");
            return;
        }
        String params = "phone=" + phone + "&seria=" + serial;
        Client.sendPost(NetParam.USR_CODE, params, new Handler(message -> {
            SysBean bean = Json.toObject(message.getData().getString("post"), SysBean.class);
            if (bean == null) {
                Utils.showNetErrorDialog(activity);
                return false;
            }
            if (bean.isSuccess()) {
                // The success data, if present, is sent as cardNum in its toString form, otherwise
                // as an empty string. The toast shows at once, without waiting for the record
                // request.
                loadswipe(activity, serial, phone, bean.getData() != null ? bean.getData().toString() : "", type);
                ToastUtils.showToast(activity, "开门成功");
            } else {
                ToastUtils.showToast(activity, bean.getMessage().toString());
            }
            return false;
        }));
    }

    /**
     * The serial is sent under the name "mac". A failed record shows a dialog but leaves the "door
     * opened" toast already shown.
     */
    private static void loadswipe(final Activity activity, String mac, String phone, String cardNum, String type) {
        String params = "mac=" + mac + "&phone=" + phone + "&cardNum=" + cardNum + "&type=" + type;
        Client.sendPost(NetParam.USR_SIPJL, params, new Handler(message -> {
            BaseOK okBean = Json.toObject(message.getData().getString("post"), BaseOK.class);
            if (okBean == null) {
                Utils.showNetErrorDialog(activity);
                return false;
            }
            if (!okBean.isSuccess()) {
                Utils.showOkDialog(activity, okBean.getMessage());
            }
            return false;
        }));
    }
}
