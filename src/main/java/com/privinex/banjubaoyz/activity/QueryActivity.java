/*
 * Presents a query menu screen with a title, an ad image and six entry rows, and registers this
 * activity as click listener for the back area and each row. Only the back area has behaviour of
 * its own: it closes the screen.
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

public class QueryActivity extends BaseActivity {

    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private ImageView mIv_ad;
    private LinearLayout mLl_hotel;
    private LinearLayout mLl_passenger_ticket;
    private LinearLayout mLl_express;
    private LinearLayout mLl_driver;
    private LinearLayout mLl_tourism;
    private LinearLayout mLl_highspeed_rail;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_query;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mIv_ad = (ImageView) findViewById(R.id.iv_ad);
        mLl_hotel = (LinearLayout) findViewById(R.id.ll_hotel);
        mLl_passenger_ticket = (LinearLayout) findViewById(R.id.ll_passenger_ticket);
        mLl_express = (LinearLayout) findViewById(R.id.ll_express);
        mLl_driver = (LinearLayout) findViewById(R.id.ll_driver);
        mLl_tourism = (LinearLayout) findViewById(R.id.ll_tourism);
        mLl_highspeed_rail = (LinearLayout) findViewById(R.id.ll_highspeed_rail);
    }

    @Override
    protected void setListeners() {
        // Every row shares this activity as its listener, so all clicks pass through onClick
        // below.
        mRl_finish.setOnClickListener(this);
        mLl_hotel.setOnClickListener(this);
        mLl_passenger_ticket.setOnClickListener(this);
        mLl_express.setOnClickListener(this);
        mLl_driver.setOnClickListener(this);
        mLl_tourism.setOnClickListener(this);
        mLl_highspeed_rail.setOnClickListener(this);

    }

    /**
     * Nothing is loaded; the screen's content comes entirely from the layout.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Rows other than rl_finish have no case here, so their clicks reach only
        // BaseActivity.onClick through the super call above.
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;

        }

    }


}
