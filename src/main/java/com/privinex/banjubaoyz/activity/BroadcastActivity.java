/*
 * Shows a broadcast screen with three source tabs, a more button, and playback controls: previous,
 * play, next, elapsed and total time labels, and a seek bar. setListeners routes the back button,
 * the tabs and the buttons to onClick. Only the back button has a case, so within this class the
 * other controls do nothing. The seek bar gets no listener and initData loads no data.
 */
package com.privinex.banjubaoyz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;

/**
 * 名称: 广播
 */

public class BroadcastActivity extends BaseActivity{
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private ImageView mIv_ad;
    private LinearLayout mLl_broadcast;
    private LinearLayout mLl_demand;
    private LinearLayout mLl_music;
    private ImageView mIv_more;
    /**
     * The two time labels and the seek bar are found here but are not updated anywhere in this
     * class.
     */
    private TextView mTv_play_time;
    private SeekBar mSbr;
    private TextView mTv_time;
    private ImageView mIv_left;
    private ImageView mIv_play;
    private ImageView mIv_right;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mIv_ad = (ImageView) findViewById(R.id.iv_ad);
        mLl_broadcast = (LinearLayout) findViewById(R.id.ll_broadcast);
        mLl_demand = (LinearLayout) findViewById(R.id.ll_demand);
        mLl_music = (LinearLayout) findViewById(R.id.ll_music);
        mIv_more = (ImageView) findViewById(R.id.iv_more);
        mTv_play_time = (TextView) findViewById(R.id.tv_play_time);
        mSbr = (SeekBar) findViewById(R.id.sbr);
        mTv_time = (TextView) findViewById(R.id.tv_time);
        mIv_left = (ImageView) findViewById(R.id.iv_left);
        mIv_play = (ImageView) findViewById(R.id.iv_play);
        mIv_right = (ImageView) findViewById(R.id.iv_right);
    }

    @Override
    protected void setListeners() {
        // Eight views share this activity as click listener. The seek bar is not among them.
        mRl_finish.setOnClickListener(this);
        mLl_broadcast.setOnClickListener(this);
        mLl_demand.setOnClickListener(this);
        mLl_music.setOnClickListener(this);
        mIv_more.setOnClickListener(this);
        mIv_left.setOnClickListener(this);
        mIv_right.setOnClickListener(this);
        mIv_play.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only rl_finish is matched. Taps on the tabs and playback buttons reach only
        // BaseActivity.onClick.
        switch (v.getId()){
            case R.id.rl_finish:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_broadcast;
    }
}
