/*
 * Edits an existing camera entry, reusing the add_monitor layout. It takes the entry as JSON in
 * the "dataBean" extra, fills the form from it, validates the form when publish is tapped and
 * posts the edited fields with the entry's gid to the update endpoint. On success it posts the
 * string "AddVivoeActivity" on EventBus so MonitorListActivity reloads, then finishes.
 */
package com.privinex.banjubaoyz.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.BaseOK;
import com.privinex.banjubaoyz.beans.MonitorAreaBeas;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改监控设备（与添加共用 add_monitor 布局）
 */
public class ModifyVivoeActivity extends BaseActivity {
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private EditText mEquipment_name;
    private EditText mEquipment_sbbh;
    private EditText mEquipment_zh;
    private EditText mEquipment_password;
    private EditText mEquipment_qy;
    private RadioButton mRb_t;
    private RadioButton mRb_x;
    private CardView mPublish_but;
    /**
     * Parsed once in initData, and initData closes the screen when it is null. loadData reads
     * getGid from it.
     */
    private MonitorAreaBeas.DataBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.add_monitor;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mEquipment_name = (EditText) findViewById(R.id.equipment_name);
        mEquipment_sbbh = (EditText) findViewById(R.id.equipment_sbbh);
        mEquipment_zh = (EditText) findViewById(R.id.equipment_zh);
        mEquipment_password = (EditText) findViewById(R.id.equipment_password);
        mEquipment_qy = (EditText) findViewById(R.id.equipment_qy);
        mRb_t = (RadioButton) findViewById(R.id.rb_t);
        mRb_x = (RadioButton) findViewById(R.id.rb_x);
        mPublish_but = (CardView) findViewById(R.id.publish_but);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mPublish_but.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The title is overwritten here because the same layout serves the add screen.
        mTv_title.setText("修改设备");
        String dataBeanS = getIntent().getStringExtra("dataBean");
        if (!Utils.isEmpty(dataBeanS)) {
            data = new Gson().fromJson(dataBeanS, MonitorAreaBeas.DataBean.class);
        }
        // Covers both a missing extra and JSON that parses to null; the screen closes before any
        // field is filled.
        if (data == null) {
            ToastUtils.showToast(this, "设备信息有误");
            finish();
            return;
        }
        mEquipment_name.setText(data.getName());
        mEquipment_sbbh.setText(data.getDeviceId());
        mEquipment_zh.setText(data.getUsername());
        mEquipment_password.setText(data.getPassword());
        mEquipment_qy.setText(data.getRegionName());
        // Type "1" checks the second radio button, and any other value, including null, checks the
        // first. This mirrors onClick, which sends "0" for mRb_t and "1" for mRb_x.
        if ("1".equals(data.getType())) {
            mRb_x.setChecked(true);
        } else {
            mRb_t.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.publish_but:
                // Checks run in form order and stop at the first empty field, so only one toast
                // shows. The password field is not checked and may be sent empty.
                if (mEquipment_name.getText().toString().length() <= 0) {
                    ToastUtils.showToast(this, "请输入设备名称");
                    return;
                }
                if (mEquipment_sbbh.getText().toString().length() <= 0) {
                    ToastUtils.showToast(this, "请输入设备编号");
                    return;
                }
                if (mEquipment_zh.getText().toString().length() <= 0) {
                    ToastUtils.showToast(this, "请输入设备账号");
                    return;
                }
                if (mEquipment_qy.getText().toString().length() <= 0) {
                    ToastUtils.showToast(this, "请输入设备区域");
                    return;
                }
                // If neither radio button is checked, no request is sent.
                if (mRb_t.isChecked()) {
                    loadData("0");
                } else if (mRb_x.isChecked()) {
                    loadData("1");
                }
                break;
        }
    }

    private void loadData(String type) {
        Utils.showLoad(this);
        // Each user field goes through Uri.encode, so '&' or '=' typed into a field cannot split
        // the form body. For example, the name "A&B" is sent as "A%26B". The gid and type are
        // appended as they are.
        String param = "viewDeviceId=" + data.getGid() + "&name=" + Uri.encode(mEquipment_name.getText().toString()) + "&deviceId=" + Uri.encode(mEquipment_sbbh.getText().toString()) + "&username=" + Uri.encode(mEquipment_zh.getText().toString()) + "&password=" + Uri.encode(mEquipment_password.getText().toString()) + "&regionName=" + Uri.encode(mEquipment_qy.getText().toString()) + "&type=" + type;
        // A Handler built with a callback uses the current thread's looper, here the main
        // thread's, so the callback may update views and show toasts.
        Client.sendPost("http://app.community.example/community/api/viewDevice/update", param, new Handler(msg -> {
            Utils.exitLoad();
            // The response text comes from the "post" key of the message bundle, and a result that
            // fails to parse is reported as a server error.
            BaseOK baseOK = Json.toObject(msg.getData().getString("post"), BaseOK.class);
            if (baseOK == null) {
                ToastUtils.showToast(this, "服务器异常!请稍后再试!");
                return false;
            }
            if (!baseOK.isSuccess()) {
                ToastUtils.showToast(this, baseOK.getMessage());
                return false;
            }
            ToastUtils.showToast(this, "修改成功!");
            //修改完通知列表刷新
            EventBus.getDefault().post("AddVivoeActivity");
            // The screen closes right after posting the event, because the list screen refreshes
            // itself when it receives it.
            finish();
            return false;
        }));
    }
}
