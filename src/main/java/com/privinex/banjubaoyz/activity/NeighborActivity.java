/*
 * Neighbour-help screen made of an ad image, six category entries and a text box with a submit
 * button. setListeners makes the activity the click listener for the back area, all six entries
 * and submit. onClick acts only on the back area, closing the screen; the other clicks pass
 * through super.onClick and the default branch. initData is empty, so nothing is loaded.
 */
package com.privinex.banjubaoyz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;

/**
 * 邻里互助
 */

public class NeighborActivity extends BaseActivity {

    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private ImageView mIv_ad;
    private LinearLayout mLl_popularization;
    private LinearLayout mLl_neighbor;
    private LinearLayout mLl_communion;
    private LinearLayout mLl_vote;
    private LinearLayout mLl_notice;
    private LinearLayout mLl_exercise;
    private EditText mEt_content;
    private TextView mTv_submit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_neighbor;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mIv_ad = (ImageView) findViewById(R.id.iv_ad);
        mLl_popularization = (LinearLayout) findViewById(R.id.ll_popularization);
        mLl_neighbor = (LinearLayout) findViewById(R.id.ll_neighbor);
        mLl_communion = (LinearLayout) findViewById(R.id.ll_communion);
        mLl_vote = (LinearLayout) findViewById(R.id.ll_vote);
        mLl_notice = (LinearLayout) findViewById(R.id.ll_notice);
        mLl_exercise = (LinearLayout) findViewById(R.id.ll_exercise);
        mEt_content = (EditText) findViewById(R.id.et_content);
        mTv_submit = (TextView) findViewById(R.id.tv_submit);
    }

    /**
     * Every view used here comes from initViews, so initViews must run first.
     */
    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mLl_popularization.setOnClickListener(this);
        mLl_neighbor.setOnClickListener(this);
        mLl_communion.setOnClickListener(this);
        mLl_vote.setOnClickListener(this);
        mLl_notice.setOnClickListener(this);
        mLl_exercise.setOnClickListener(this);
        mTv_submit.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Every registered click reaches the base class first, including clicks that the switch
        // below ignores.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            // The six category entries and the submit button land here.
            default:
                break;
        }
    }
}
