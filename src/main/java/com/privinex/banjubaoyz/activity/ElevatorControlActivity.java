/*
 * Shows an elevator menu with six tile layouts, a title, an ad image and a back control from
 * R.layout.activity_elevator_control. initViews stores the views, and setListeners, which must run
 * after it, makes the activity the listener for the back control and the six tiles. Only the back
 * click does anything: it closes the screen. Tile clicks stop after super.onClick.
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
 * 电梯管控
 */
public class ElevatorControlActivity extends BaseActivity {
    private RelativeLayout mRl_finish;//返回
    private TextView mTv_title;//标题
    private ImageView mIv_ad;//广告位

    private LinearLayout mLl_take_photo;//现场抓拍
    private LinearLayout mLl_key;//一键锁梯
    private LinearLayout mLl_wait;//等待
    private LinearLayout mLl_call;//呼叫
    private LinearLayout mLl_monitor;//监听
    private LinearLayout mLl_call_police;//呼叫警务
    /**
     * Each id must match a view of the cast type in the layout, or this throws ClassCastException
     * at startup.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish= (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title= (TextView) findViewById(R.id.tv_title);
        mIv_ad= (ImageView) findViewById(R.id.iv_ad);
        mLl_take_photo= (LinearLayout) findViewById(R.id.ll_take_photo);
        mLl_key= (LinearLayout) findViewById(R.id.ll_key);
        mLl_wait= (LinearLayout) findViewById(R.id.ll_wait);
        mLl_call= (LinearLayout) findViewById(R.id.ll_call);
        mLl_monitor= (LinearLayout) findViewById(R.id.ll_monitor);
        mLl_call_police= (LinearLayout) findViewById(R.id.ll_call_police);
    }

    @Override
    protected void setListeners() {
        // Seven views share one listener, and onClick decides by view id.
        mRl_finish.setOnClickListener(this);
        mLl_take_photo.setOnClickListener(this);
        mLl_key.setOnClickListener(this);
        mLl_wait.setOnClickListener(this);
        mLl_call.setOnClickListener(this);
        mLl_monitor.setOnClickListener(this);
        mLl_call_police.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        // The base class always handles the click before the switch.
        super.onClick(view);
        switch (view.getId()){
            case R.id.rl_finish:
                finish();
                break;
            // All six tile ids reach this branch and do nothing here.
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_elevator_control;
    }
}
