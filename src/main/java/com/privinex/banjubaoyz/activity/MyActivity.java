/*
 * Profile page that shows the saved account and a cached avatar, with rows that each open one
 * personal screen. initData does nothing: the shown values are read in onResume, so they refresh
 * each time the page comes back to the front. The account comes from SettingInfo, and the avatar
 * URL from ACache under the key "usrJfs".
 */
package com.privinex.banjubaoyz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cqxb.until.ACache;
import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.utils.Utils;

/**
 * 伴我们：业主信息和个人入口
 */
public class MyActivity extends BaseActivity {
    private ImageView mIv_head;
    private TextView mTv_phone;
    /**
     * Each row only starts an activity, without extras.
     */
    private LinearLayout mLl_address, mLl_balance, mLl_card, mLl_order, mLl_collection, mLl_release, mLl_set;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIv_head = (ImageView) findViewById(R.id.iv_head);
        mTv_phone = (TextView) findViewById(R.id.tv_phone);
        mLl_address = (LinearLayout) findViewById(R.id.ll_address);
        mLl_balance = (LinearLayout) findViewById(R.id.ll_balance);
        mLl_card = (LinearLayout) findViewById(R.id.ll_card);
        mLl_order = (LinearLayout) findViewById(R.id.ll_order);
        mLl_collection = (LinearLayout) findViewById(R.id.ll_collection);
        mLl_release = (LinearLayout) findViewById(R.id.ll_release);
        mLl_set = (LinearLayout) findViewById(R.id.ll_set);
    }

    @Override
    protected void setListeners() {
        mLl_address.setOnClickListener(this);
        mLl_balance.setOnClickListener(this);
        mLl_card.setOnClickListener(this);
        mLl_order.setOnClickListener(this);
        mLl_collection.setOnClickListener(this);
        mLl_release.setOnClickListener(this);
        mLl_set.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        //首页绑定小区后才有头像，每次显示时刷新
        mTv_phone.setText(SettingInfo.getParams(PreferenceBean.USERACCOUNT, ""));
        // getAsString returns null for a missing or expired entry, so the avatar loads only while
        // the cached value exists and has not expired.
        String head = ACache.get(this).getAsString("usrJfs");
        // When there is no avatar the ImageView is left as it was, so an avatar loaded on an
        // earlier resume stays visible.
        if (!Utils.isEmpty(head)) {
            Glide.with(this).load(head).into(mIv_head);
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs before the switch, so the base class still sees every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_address://我的地址
                startActivity(new Intent(this, MyAddressActivity.class));
                break;
            case R.id.ll_balance://余额积分
                startActivity(new Intent(this, BalanceIntegralActivity.class));
                break;
            case R.id.ll_card://我的卡券
                startActivity(new Intent(this, MyCardActivity.class));
                break;
            case R.id.ll_order://我的订单
                startActivity(new Intent(this, MyOrderActivity.class));
                break;
            case R.id.ll_collection://我的收藏
                startActivity(new Intent(this, MyCollectionActivity.class));
                break;
            case R.id.ll_release://我的发布
                startActivity(new Intent(this, MyReleaseActivity.class));
                break;
            case R.id.ll_set://设置
                startActivity(new Intent(this, SetActivity.class));
                break;
        }
    }
}
