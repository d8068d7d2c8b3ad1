/*
 * Shows a community menu with a search field, four tile layouts, a list and a latest-events area,
 * all taken from R.layout.activity_education. Only the back control and the four tiles get the
 * activity as click listener, and only the back control does something: it closes the screen.
 * initData sets nothing up, so the list has no adapter from this class.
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
import com.privinex.banjubaoyz.view.MyListView;

/**
 * 教育培训
 */
public class EducationActivity extends BaseActivity {
    private RelativeLayout mRl_finish;//返回
    private TextView mTv_title;//标题
    private ImageView mIv_ad;//广告位
    private EditText mEt_search;//搜索
    private LinearLayout mLl_healthy;//社区卫生
    private LinearLayout mLl_library;//社区图书馆
    private LinearLayout mLl_train;//教育培训
    private LinearLayout mLl_activities;//社区活动
    private MyListView mListview;//listview
    private LinearLayout mLl_new_event;//最新活动

    /**
     * The search field, the list and the latest-events layout are only looked up here, and
     * setListeners gives none of them a listener.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish= (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title= (TextView) findViewById(R.id.tv_title);
        mIv_ad= (ImageView) findViewById(R.id.iv_ad);
        mEt_search= (EditText) findViewById(R.id.et_search);
        mLl_healthy= (LinearLayout) findViewById(R.id.ll_healthy);
        mLl_library= (LinearLayout) findViewById(R.id.ll_library);
        mLl_train= (LinearLayout) findViewById(R.id.ll_train);
        mLl_activities= (LinearLayout) findViewById(R.id.ll_activities);
        mLl_new_event= (LinearLayout) findViewById(R.id.ll_new_event);
        mListview= (MyListView) findViewById(R.id.listview);
    }

    @Override
    protected void setListeners() {
        // Four tiles get this listener. ll_activities has no case in onClick, so its clicks go to
        // default.
        mRl_finish.setOnClickListener(this);
        mLl_healthy.setOnClickListener(this);
        mLl_library.setOnClickListener(this);
        mLl_train.setOnClickListener(this);
        mLl_activities.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            // The healthy, library and train cases break at once, so those clicks do nothing
            // beyond super.onClick.
            case R.id.ll_healthy://社区卫生
                break;
            case R.id.ll_library://社区图书馆
                break;
            case R.id.ll_train://教育培训
                break;
            // This is the only case with an action: it finishes the screen.
            case R.id.rl_finish:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_education;
    }
}
