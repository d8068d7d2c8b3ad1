/*
 * Shows a screen with a close area, a title, an ad image, six category rows, a text field and a
 * submit button, all bound by view id. Each clickable view sends its clicks to this activity's
 * onClick, where the only handled id is the close area, which finishes the activity. The title, ad
 * image and text field get no content or listener in this class, and initData loads nothing.
 */
package com.privinex.banjubaoyz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;

public class LoveReliefActivity extends BaseActivity {

    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private ImageView mIv_ad;

    private LinearLayout mLl_health_care;
    private LinearLayout mLl_donate_blood;
    private LinearLayout mLl_donation;
    private LinearLayout mLl_welfare;
    private LinearLayout mLl_drip;
    private LinearLayout mLl_animal;

    private EditText mEt_content;
    private TextView mTv_submit;


    /**
     * Looks each view up by id in the activity_love_relief layout returned by getLayoutId.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);

        mIv_ad = (ImageView) findViewById(R.id.iv_ad);

        mLl_health_care = (LinearLayout) findViewById(R.id.ll_health_care);
        mLl_donate_blood = (LinearLayout) findViewById(R.id.ll_donate_blood);
        mLl_donation = (LinearLayout) findViewById(R.id.ll_donation);
        mLl_welfare = (LinearLayout) findViewById(R.id.ll_welfare);
        mLl_drip = (LinearLayout) findViewById(R.id.ll_drip);
        mLl_animal = (LinearLayout) findViewById(R.id.ll_animal);

        mEt_content = (EditText) findViewById(R.id.et_content);
        mTv_submit = (TextView) findViewById(R.id.tv_submit);

    }

    /**
     * Every row and the submit button share this activity as their listener, so onClick tells them
     * apart by view id.
     */
    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);

        mLl_health_care.setOnClickListener(this);
        mLl_donate_blood.setOnClickListener(this);
        mLl_donation.setOnClickListener(this);
        mLl_welfare.setOnClickListener(this);
        mLl_drip.setOnClickListener(this);
        mLl_animal.setOnClickListener(this);
        mTv_submit.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Calls the base class first, so any click handling in BaseActivity runs before the switch
        // below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_love_relief;
    }
}
