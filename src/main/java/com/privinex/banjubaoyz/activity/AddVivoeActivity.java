/*
 * Collects a monitoring device's name, number, account, password and region from a form and
 * registers it with the server. The click handler checks the required fields, reads the chosen
 * type from two radio buttons and passes it to loadData. loadData posts the form-encoded fields,
 * and its Handler callback parses the reply. On success it shows a toast, broadcasts the string
 * "AddVivoeActivity" on the default EventBus so listening screens can reload, and closes the
 * activity.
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

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.BaseOK;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class AddVivoeActivity extends BaseActivity{

    private RelativeLayout mRl_top;
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private EditText mEquipment_name;
    private EditText mEquipment_sbbh;
    private EditText mEquipment_zh;
    private EditText mEquipment_password;
    private EditText mEquipment_qy;
    /**
     * The type radio buttons: mRb_t sends type "0" and mRb_x sends type "1".
     */
    private RadioButton mRb_t;
    private RadioButton mRb_x;
    private CardView mPublish_but;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_top = (RelativeLayout) findViewById(R.id.rl_top);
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

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.rl_finish:
                finish();
                break;
            case R.id.publish_but:
                // Each check stops at the first empty field, so only one toast shows. The password
                // field is the only text field not checked, so an empty password is sent as an
                // empty value.
                if (mEquipment_name.getText().toString().length() <= 0){
                    ToastUtils.showToast(AddVivoeActivity.this, "请输入设备名称");
                    return;
                }
                if (mEquipment_sbbh.getText().toString().length() <= 0){
                    ToastUtils.showToast(AddVivoeActivity.this, "请输入设备编号");
                    return;
                }
                if (mEquipment_zh.getText().toString().length() <= 0){
                    ToastUtils.showToast(AddVivoeActivity.this, "请输入设备账号");
                    return;
                }
                if (mEquipment_qy.getText().toString().length() <= 0){
                    ToastUtils.showToast(AddVivoeActivity.this, "请输入设备区域");
                    return;
                }
                // If neither radio button is checked, nothing is sent and no message is shown.
                if (mRb_t.isChecked()){
                    loadData("0");
                }else if (mRb_x.isChecked()){
                    loadData("1");
                }
                break;
        }
    }

    /**
     * Builds the request body from the current field text. Each field goes through Uri.encode, so
     * an "&" or "=" typed by the user cannot split or add parameters. The type is appended as is
     * because it is always "0" or "1" here.
     */
    private void loadData(String type){
        Utils.showLoad(AddVivoeActivity.this);

        String param = "name=" + Uri.encode(mEquipment_name.getText().toString()) + "&deviceId=" + Uri.encode(mEquipment_sbbh.getText().toString()) + "&username=" + Uri.encode(mEquipment_zh.getText().toString()) + "&password=" + Uri.encode(mEquipment_password.getText().toString()) + "&regionName=" + Uri.encode(mEquipment_qy.getText().toString()) + "&type=" + type;
        // The Handler is created on the UI thread, so the callback runs there and can touch views.
        // The callback reads the reply text from the message's "post" string.
        Client.sendPost("http://app.community.example/community/api/viewDevice/add", param, new Handler(msg -> {

            // The loading dialog is closed before parsing, so it goes away whatever the outcome.
            Utils.exitLoad();
            BaseOK baseOK = Json.toObject(msg.getData().getString("post"), BaseOK.class);
            // A null parse result is reported as a server error. A parsed reply with success false
            // shows the server's own message instead.
            if (baseOK == null){
                ToastUtils.showToast(AddVivoeActivity.this, "服务器异常!请稍后再试!");
                return false;
            }
            if (!baseOK.isSuccess()){
                ToastUtils.showToast(AddVivoeActivity.this, baseOK.getMessage());
                return false;
            }

            ToastUtils.showToast(AddVivoeActivity.this, "添加成功!");
            //添加完通知刷新界面
            EventBus.getDefault().post("AddVivoeActivity");

            finish();

            // Returning false from a Handler.Callback lets the Handler's own handleMessage run as
            // well; a plain Handler does nothing there.
            return false;
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_monitor;
    }
}
