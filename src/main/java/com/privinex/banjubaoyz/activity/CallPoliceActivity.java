/*
 * Shows an alarm screen with a banner image, four alarm-type entries and a list. setListeners
 * routes the back button and the four entries to onClick. Only the back button closes the screen;
 * three entries have empty cases and the fourth has none. initData loads nothing and no adapter is
 * set, so the list stays empty.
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
import com.privinex.banjubaoyz.view.MyListView;

/**
 * 名称: 一键呼警
 */

public class CallPoliceActivity extends BaseActivity{

    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private ImageView mIv_ad;
    private LinearLayout mLl_sector;
    private LinearLayout mLl_overstep;
    private LinearLayout mLl_pulse;
    private LinearLayout mLl_high_voltage;
    /**
     * No adapter is set for this list in this class.
     */
    private MyListView mListview;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mIv_ad = (ImageView) findViewById(R.id.iv_ad);
        mLl_sector = (LinearLayout) findViewById(R.id.ll_sector);
        mLl_overstep = (LinearLayout) findViewById(R.id.ll_overstep);
        mLl_pulse = (LinearLayout) findViewById(R.id.ll_pulse);
        mLl_high_voltage = (LinearLayout) findViewById(R.id.ll_high_voltage);
        mListview = (MyListView) findViewById(R.id.listview);
    }

    @Override
    protected void setListeners() {
        // Five views share this activity as click listener.
        mRl_finish.setOnClickListener(this);
        mLl_sector.setOnClickListener(this);
        mLl_overstep.setOnClickListener(this);
        mLl_pulse.setOnClickListener(this);
        mLl_high_voltage.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // ll_high_voltage has a listener but no case here, so it behaves like the empty cases:
        // only super.onClick runs.
        switch (v.getId()){
            case R.id.rl_finish:
                finish();
                break;
            case R.id.ll_sector:

                break;
            case R.id.ll_overstep:

                break;
            case R.id.ll_pulse:

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_police;
    }
}
