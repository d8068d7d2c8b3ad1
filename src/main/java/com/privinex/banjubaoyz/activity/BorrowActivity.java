/*
 * Shows the borrow screen with a banner image and six item entries. setListeners routes the back
 * button and all six entries to onClick. In this class only the back button has a case, which
 * closes the screen. Other ids reach only BaseActivity.onClick. initData loads nothing.
 */
package com.privinex.banjubaoyz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;

/**
 * 名称: 随时借
 */

public class BorrowActivity extends BaseActivity{
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private ImageView mIv_ad;
    private LinearLayout mLl_car;
    private LinearLayout mLl_mtp;
    private LinearLayout mLl_charging;
    private LinearLayout mLl_book;
    private LinearLayout mLl_umbrella;
    private LinearLayout mLl_toy;

    /**
     * Only views whose ids exist in activity_borrow are found, so a missing id leaves its field
     * null and setListeners would then throw.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mIv_ad = (ImageView) findViewById(R.id.iv_ad);
        mLl_car = (LinearLayout) findViewById(R.id.ll_car);
        mLl_mtp = (LinearLayout) findViewById(R.id.ll_mtp);
        mLl_charging = (LinearLayout) findViewById(R.id.ll_charging);
        mLl_book = (LinearLayout) findViewById(R.id.ll_book);
        mLl_umbrella = (LinearLayout) findViewById(R.id.ll_umbrella);
        mLl_toy = (LinearLayout) findViewById(R.id.ll_toy);
    }

    /**
     * All seven views share this activity as their click listener, so every tap lands in onClick.
     */
    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mLl_car.setOnClickListener(this);
        mLl_mtp.setOnClickListener(this);
        mLl_charging.setOnClickListener(this);
        mLl_book.setOnClickListener(this);
        mLl_umbrella.setOnClickListener(this);
        mLl_toy.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only rl_finish is matched here. Taps on the item entries do nothing beyond
        // super.onClick.
        switch (v.getId()){
            case R.id.rl_finish:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_borrow;
    }
}
