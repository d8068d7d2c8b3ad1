/*
 * Screen with a text box and a confirm button. Confirming shows a "发布成功" toast and closes the
 * screen; the back area just closes it.
 */
package com.privinex.banjubaoyz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.utils.ToastUtils;

/**
 * 我要发布
 */

public class MyReleaseActivity extends BaseActivity {
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private EditText mEt_content;
    private TextView mTv_true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_release;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mEt_content = (EditText) findViewById(R.id.et_content);
        mTv_true = (TextView) findViewById(R.id.tv_true);
    }

    /**
     * Uses views found in initViews, so it must run after initViews.
     */
    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mTv_true.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // The base class gets every click before the switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            // The toast and finish run the same way whatever is in mEt_content, including when it
            // is empty.
            case R.id.tv_true:
                ToastUtils.showToast(MyReleaseActivity.this, "发布成功");
                finish();
                break;
            default:
                break;
        }
    }
}
