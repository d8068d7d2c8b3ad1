/*
 * Shows a sales menu from R.layout.activity_direct_sale: four image tiles, four layout tiles, a
 * title, an ad image and a back control. initViews caches the views, and setListeners makes the
 * activity the click listener of the back control and all eight tiles. onClick reacts only to the
 * back control by closing the screen, so tile clicks reach only super.onClick.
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
 * 直销
 */
public class DirectSaleActivity extends BaseActivity {
    private RelativeLayout mRl_finish;//返回
    private TextView mTv_title;//标题
    private ImageView mIv_ad;//广告位

    private ImageView mIv_cigarette;//烟酒
    private ImageView mIv_drinks;//饮料
    private ImageView mIv_tea;//茶叶
    private ImageView mIv_dry_clean;//干洗
    private LinearLayout mLl_shoop;//精品购物
    private LinearLayout mLl_decorate;//家居装潢
    private LinearLayout mLl_utilities;//生活用品
    private LinearLayout mLl_brand;//品牌加盟
    /**
     * The casts must match the layout, because the four product tiles are read as ImageView and
     * the other four as LinearLayout.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish= (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title= (TextView) findViewById(R.id.tv_title);
        mIv_ad= (ImageView) findViewById(R.id.iv_ad);
        mIv_cigarette= (ImageView) findViewById(R.id.iv_cigarette);
        mIv_drinks= (ImageView) findViewById(R.id.iv_drinks);
        mIv_tea= (ImageView) findViewById(R.id.iv_tea);
        mIv_dry_clean= (ImageView) findViewById(R.id.iv_dry_clean);
        mLl_shoop= (LinearLayout) findViewById(R.id.ll_shoop);
        mLl_decorate= (LinearLayout) findViewById(R.id.ll_decorate);
        mLl_utilities= (LinearLayout) findViewById(R.id.ll_utilities);
        mLl_brand= (LinearLayout) findViewById(R.id.ll_brand);
    }

    @Override
    protected void setListeners() {
        // One shared listener covers nine views, and onClick picks among them by id.
        mRl_finish.setOnClickListener(this);
        mIv_cigarette.setOnClickListener(this);
        mIv_drinks.setOnClickListener(this);
        mIv_tea.setOnClickListener(this);
        mIv_dry_clean.setOnClickListener(this);
        mLl_shoop.setOnClickListener(this);
        mLl_decorate.setOnClickListener(this);
        mLl_utilities.setOnClickListener(this);
        mLl_brand.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        // The base class sees each click before the switch runs.
        super.onClick(view);
        switch (view.getId()){
            case R.id.rl_finish:
                finish();
                break;
            // All eight tile ids end up here, so they have no action beyond the base class.
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_direct_sale;
    }
}
