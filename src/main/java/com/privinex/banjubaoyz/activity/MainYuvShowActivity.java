/*
 * Shows the details of one camera, passed in as the string intent extras DevID, username, type and
 * zptype, with a back button that finishes. Nothing is fetched: the caller's extras are the only
 * source of data.
 */
package com.privinex.banjubaoyz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;

/**
 * 易视通视频：显示所选摄像头
 */
public class MainYuvShowActivity extends BaseActivity {
    private RelativeLayout mRl_finish;
    private TextView mTv_dev_id;
    private TextView mTv_username;
    private TextView mTv_type;
    private TextView mTv_zptype;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_yuv_show;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_dev_id = (TextView) findViewById(R.id.tv_dev_id);
        mTv_username = (TextView) findViewById(R.id.tv_username);
        mTv_type = (TextView) findViewById(R.id.tv_type);
        mTv_zptype = (TextView) findViewById(R.id.tv_zptype);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra is concatenated as the text "null", because getStringExtra returns null
        // for an absent key.
        mTv_dev_id.setText("设备编号：" + intent.getStringExtra("DevID"));
        mTv_username.setText("设备账号：" + intent.getStringExtra("username"));
        // Only the exact string "0" picks the first label. Any other value, including a missing
        // extra, shows the second.
        mTv_type.setText("设备类型：" + ("0".equals(intent.getStringExtra("type")) ? "易视通" : "小区视频"));
        mTv_zptype.setText("设备标识：" + intent.getStringExtra("zptype"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
        }
    }
}
