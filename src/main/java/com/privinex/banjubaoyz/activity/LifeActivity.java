/*
 * Second hub screen that looks up eight tile layouts, registers itself as their click listener,
 * and in onClick opens the activity matching the tapped tile's id. It makes no requests, and
 * initData does nothing.
 */
package com.privinex.banjubaoyz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;

public class LifeActivity extends BaseActivity {
    private ImageView mIv_ad;
    private LinearLayout mLl_flea_market, mLl_borrow, mLl_neighbor, mLl_life,
            mLl_news, mLl_query, mLl_home_sales, mLl_finance;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_life;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // setListeners calls methods on each of these fields, so it relies on this lookup having
        // run first.
        mIv_ad = (ImageView) findViewById(R.id.iv_ad);
        mLl_flea_market = (LinearLayout) findViewById(R.id.ll_flea_market);
        mLl_borrow = (LinearLayout) findViewById(R.id.ll_borrow);
        mLl_neighbor = (LinearLayout) findViewById(R.id.ll_neighbor);
        mLl_life = (LinearLayout) findViewById(R.id.ll_life);
        mLl_news = (LinearLayout) findViewById(R.id.ll_news);
        mLl_query = (LinearLayout) findViewById(R.id.ll_query);
        mLl_home_sales = (LinearLayout) findViewById(R.id.ll_home_sales);
        mLl_finance = (LinearLayout) findViewById(R.id.ll_finance);
    }

    @Override
    protected void setListeners() {
        // Every tile shares this activity as its listener, and onClick separates them by view id.
        mLl_flea_market.setOnClickListener(this);
        mLl_borrow.setOnClickListener(this);
        mLl_neighbor.setOnClickListener(this);
        mLl_life.setOnClickListener(this);
        mLl_news.setOnClickListener(this);
        mLl_query.setOnClickListener(this);
        mLl_home_sales.setOnClickListener(this);
        mLl_finance.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Base handling runs before the tile dispatch below.
        super.onClick(v);
        // Ids without a case fall through and open nothing.
        switch (v.getId()) {
            case R.id.ll_flea_market://跳蚤市场
                startActivity(new Intent(this, FleaMarketActivity.class));
                break;
            case R.id.ll_borrow://借用
                startActivity(new Intent(this,BorrowActivity.class ));
                break;
            case R.id.ll_neighbor://邻居
                startActivity(new Intent(this, NeighborActivity.class));
                break;
            case R.id.ll_life://周边生活
                startActivity(new Intent(this, PeripheryLifeActivity.class));
                break;
            case R.id.ll_news://新闻
                startActivity(new Intent(this, NewsActivity.class));
                break;
            case R.id.ll_query://生意查询
                startActivity(new Intent(this, QueryActivity.class));
                break;
            case R.id.ll_home_sales://二手房
                startActivity(new Intent(this, HomeSalesActivity.class));
                break;
            case R.id.ll_finance://金融
                startActivity(new Intent(this, FinanceActivity.class));
                break;
        }
    }
}
