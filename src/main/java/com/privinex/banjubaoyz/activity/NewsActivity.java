/*
 * News screen with an ad image, six category entries and a list. initData fills the list with five
 * newly built NewsBean objects, so the adapter draws five rows from whatever values a new bean
 * holds, not from fetched data. Of the click listeners set in setListeners, only the back area
 * acts, closing the screen. The six entries reach the default branch.
 */
package com.privinex.banjubaoyz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.NewsAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.NewsBean;
import com.privinex.banjubaoyz.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯信息
 */

public class NewsActivity extends BaseActivity {
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private ImageView mIv_ad;
    private LinearLayout mLl_news;
    private LinearLayout mLl_interaction;
    private LinearLayout mLl_clue;
    private LinearLayout mLl_facilitate_people;
    private LinearLayout mLl_special;
    private LinearLayout mLl_find;
    private MyListView mListview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mIv_ad = (ImageView) findViewById(R.id.iv_ad);
        mLl_news = (LinearLayout) findViewById(R.id.ll_news);
        mLl_interaction = (LinearLayout) findViewById(R.id.ll_interaction);
        mLl_clue = (LinearLayout) findViewById(R.id.ll_clue);
        mLl_facilitate_people = (LinearLayout) findViewById(R.id.ll_facilitate_people);
        mLl_special = (LinearLayout) findViewById(R.id.ll_special);
        mLl_find = (LinearLayout) findViewById(R.id.ll_find);
        mListview = (MyListView) findViewById(R.id.listview);
    }

    /**
     * Uses views found in initViews, so it must run after initViews.
     */
    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mLl_news.setOnClickListener(this);
        mLl_interaction.setOnClickListener(this);
        mLl_clue.setOnClickListener(this);
        mLl_facilitate_people.setOnClickListener(this);
        mLl_special.setOnClickListener(this);
        mLl_find.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Focus is turned off before the adapter is set, so the list view does not take focus when
        // its rows are bound.
        mListview.setFocusable(false);
        List<NewsBean> list = new ArrayList<>();
        // The loop count fixes the row count at five; no fields are set on any bean here.
        for (int i = 0; i < 5; i++) {
            NewsBean bean = new NewsBean();
            list.add(bean);
        }
        // Only this local variable holds the adapter and list, so this class cannot change the
        // rows later.
        NewsAdapter adapter = new NewsAdapter(NewsActivity.this, list);
        mListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The base class gets each click before the switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            // Clicks on the six category entries reach this branch.
            default:
                break;
        }
    }
}
