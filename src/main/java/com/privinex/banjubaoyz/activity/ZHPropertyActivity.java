/*
 * Property services menu: the pay, notice and feedback entries each start their own activity, and
 * the back area closes this screen. The activity is its own click listener through BaseActivity,
 * so all four views go through the single onClick switch. Nothing is loaded, which is why initData
 * is empty.
 */
package com.privinex.banjubaoyz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;

/**
 * 智慧物业：物业缴费、物业通知、意见反馈
 */
public class ZHPropertyActivity extends BaseActivity {
    private RelativeLayout mRl_finish;
    private LinearLayout mLl_pay, mLl_notice, mLl_feedback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zh_property;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mLl_pay = (LinearLayout) findViewById(R.id.ll_pay);
        mLl_notice = (LinearLayout) findViewById(R.id.ll_notice);
        mLl_feedback = (LinearLayout) findViewById(R.id.ll_feedback);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mLl_pay.setOnClickListener(this);
        mLl_notice.setOnClickListener(this);
        mLl_feedback.setOnClickListener(this);
    }

    /**
     * Empty, but required because BaseActivity declares it abstract and calls it from onCreate.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's onClick does nothing, so this call has no effect on the switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.ll_pay://物业缴费
                startActivity(new Intent(this, PropertyPayActivity.class));
                break;
            case R.id.ll_notice://物业通知
                startActivity(new Intent(this, PropertyNoticeActivity.class));
                break;
            case R.id.ll_feedback://意见反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
        }
    }
}
