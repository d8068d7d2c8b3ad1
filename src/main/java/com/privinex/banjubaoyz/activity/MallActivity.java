/*
 * Shows a shop screen through BaseActivity hooks that supply the layout, find the header, banner,
 * six category labels and two grids, register this activity as click listener, and fill both
 * grids. Both grid adapters are built over one list of six default-constructed MallBean objects,
 * so the two grids show the same six entries. Of the registered views, only the back area has its
 * own action, which finishes the screen.
 */
package com.privinex.banjubaoyz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.MallLikeAdapter;
import com.privinex.banjubaoyz.adapter.MallSecKillAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.MallBean;
import com.privinex.banjubaoyz.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MallActivity extends BaseActivity {

    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private ImageView mIv_ad;
    private TextView mTv_specialty;
    private TextView mTv_vegetable;
    private TextView mTv_straight_pin;
    private TextView mTv_fastfood;
    private TextView mTv_importation;
    private TextView mTv_other;
    private LinearLayout mLl_seckill;
    private MyGridView mGv_seckill;
    private LinearLayout mLl_like;
    private MyGridView mGv_like;
    private MallSecKillAdapter secKillAdapter;
    private MallLikeAdapter likeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mIv_ad = (ImageView) findViewById(R.id.iv_ad);
        mTv_specialty = (TextView) findViewById(R.id.tv_specialty);
        mTv_vegetable = (TextView) findViewById(R.id.tv_vegetable);
        mTv_straight_pin = (TextView) findViewById(R.id.tv_straight_pin);
        mTv_fastfood = (TextView) findViewById(R.id.tv_fastfood);
        mTv_importation = (TextView) findViewById(R.id.tv_importation);
        mTv_other = (TextView) findViewById(R.id.tv_other);
        mLl_seckill = (LinearLayout) findViewById(R.id.ll_seckill);
        mGv_seckill = (MyGridView) findViewById(R.id.gv_seckill);
        mLl_like = (LinearLayout) findViewById(R.id.ll_like);
        mGv_like = (MyGridView) findViewById(R.id.gv_like);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mTv_specialty.setOnClickListener(this);
        mTv_vegetable.setOnClickListener(this);
        mTv_straight_pin.setOnClickListener(this);
        mTv_fastfood.setOnClickListener(this);
        mTv_importation.setOnClickListener(this);
        mTv_other.setOnClickListener(this);
        mLl_seckill.setOnClickListener(this);
        mLl_like.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both grids are made non-focusable so they do not take focus from the rest of the screen.
        mGv_seckill.setFocusable(false);
        mGv_like.setFocusable(false);
        // One list backs both adapters, so a change to it shows in both grids.
        List<MallBean> mallBeenList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            mallBeenList.add(new MallBean());
        }
        secKillAdapter = new MallSecKillAdapter(this,mallBeenList);
        mGv_seckill.setAdapter(secKillAdapter);
        likeAdapter = new MallLikeAdapter(this,mallBeenList);
        mGv_like.setAdapter(likeAdapter);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_finish:
                finish();
                break;
        }
    }
}
