/*
 * Shows a menu screen built from R.layout.activity_charging: a back control, a title, an ad image
 * and ten tile layouts. initViews stores each view in a field. setListeners then makes the
 * activity the click listener of the back control and of every tile, so it has to run after
 * initViews or it calls methods on null fields. onClick acts only on the back control, which
 * closes the screen. Each tile click goes through super.onClick and then ends in the default
 * branch.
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
 * 有偿活动
 */
public class ChargingActivity extends BaseActivity {
    private RelativeLayout mRl_finish;//返回
    private TextView mTv_title;//标题
    private ImageView mIv_ad;//广告位
    private LinearLayout mLl_query;//查询费用
    private LinearLayout mLl_share;//物品共享
    private LinearLayout mLl_scan;//扫码缴费
    private LinearLayout mLl_remind;//缴费提醒
    private LinearLayout mLl_payment;//缴费历史
    private LinearLayout mLl_feedback;//报修反馈
    private LinearLayout mLl_rent_car;//物业租车
    private LinearLayout mLl_designated_driving;//代驾业务
    private LinearLayout mLl_lease;//车位出租
    private LinearLayout mLl_more;//更多分类
    /**
     * Each findViewById result is cast to the field's declared type, so the layout must hold a
     * view of that type under each id or the cast throws ClassCastException.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish= (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title= (TextView) findViewById(R.id.tv_title);
        mIv_ad= (ImageView) findViewById(R.id.iv_ad);
        mLl_query= (LinearLayout) findViewById(R.id.ll_query);
        mLl_share= (LinearLayout) findViewById(R.id.ll_share);
        mLl_scan= (LinearLayout) findViewById(R.id.ll_scan);
        mLl_remind= (LinearLayout) findViewById(R.id.ll_remind);
        mLl_payment= (LinearLayout) findViewById(R.id.ll_payment);
        mLl_feedback= (LinearLayout) findViewById(R.id.ll_feedback);
        mLl_rent_car= (LinearLayout) findViewById(R.id.ll_rent_car);
        mLl_designated_driving= (LinearLayout) findViewById(R.id.ll_designated_driving);
        mLl_lease= (LinearLayout) findViewById(R.id.ll_lease);
        mLl_more= (LinearLayout) findViewById(R.id.ll_more);
    }

    @Override
    protected void setListeners() {
        // The back control and all ten tiles share this one listener, and onClick tells them apart
        // by view id.
        mRl_finish.setOnClickListener(this);
        mLl_query.setOnClickListener(this);
        mLl_share.setOnClickListener(this);
        mLl_scan.setOnClickListener(this);
        mLl_remind.setOnClickListener(this);
        mLl_payment.setOnClickListener(this);
        mLl_feedback.setOnClickListener(this);
        mLl_rent_car.setOnClickListener(this);
        mLl_designated_driving.setOnClickListener(this);
        mLl_lease.setOnClickListener(this);
        mLl_more.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        // The base class handles every click first, before the id switch below runs.
        super.onClick(view);
        switch (view.getId()){
            case R.id.rl_finish:
                finish();
                break;
            // Every tile id lands here, so tile clicks do nothing further in this class.
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charging;
    }
}
