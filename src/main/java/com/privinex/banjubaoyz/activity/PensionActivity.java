/*
 * Shows a pension-services screen made of clickable tiles and a list. The list is filled with six
 * placeholder PensionBean items built locally, with no network call. Every tile sends its clicks
 * to onClick, but onClick reacts only to the finish bar; all other ids go only to the base class
 * handler.
 */
package com.privinex.banjubaoyz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.PensionAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.PensionBean;
import com.privinex.banjubaoyz.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class PensionActivity extends BaseActivity {


    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private ImageView mIv_ad;

    private LinearLayout mLl_insurance;
    private LinearLayout mLl_nursing;
    private LinearLayout mLl_doctor;
    private RelativeLayout mRl_articles;
    private RelativeLayout mRl_temporary_care;
    private RelativeLayout mRl_make_friends;
    private RelativeLayout mRl_health_care;
    private LinearLayout mLl_new_event;
    private MyListView mListview;

    @Override
    protected void initViews(Bundle savedInstanceState) {

        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mIv_ad = (ImageView) findViewById(R.id.iv_ad);

        mLl_insurance = (LinearLayout) findViewById(R.id.ll_insurance);
        mLl_nursing = (LinearLayout) findViewById(R.id.ll_nursing);
        mLl_doctor = (LinearLayout) findViewById(R.id.ll_doctor);
        mRl_articles = (RelativeLayout) findViewById(R.id.rl_articles);
        mRl_temporary_care = (RelativeLayout) findViewById(R.id.rl_temporary_care);
        mRl_make_friends = (RelativeLayout) findViewById(R.id.rl_make_friends);
        mRl_health_care = (RelativeLayout) findViewById(R.id.rl_health_care);
        mLl_new_event = (LinearLayout) findViewById(R.id.ll_new_event);
        mListview = (MyListView) findViewById(R.id.listview);
    }

    @Override
    protected void setListeners() {

        // This activity is registered as the listener for all eight views. Only rl_finish has a
        // case in onClick.
        mRl_finish.setOnClickListener(this);
        mLl_insurance.setOnClickListener(this);
        mLl_nursing.setOnClickListener(this);
        mLl_doctor.setOnClickListener(this);
        mRl_articles.setOnClickListener(this);
        mRl_temporary_care.setOnClickListener(this);
        mRl_make_friends.setOnClickListener(this);
        mRl_health_care.setOnClickListener(this);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The list is made non-focusable before it is filled, so it does not take focus when the
        // screen opens.
        mListview.setFocusable(false);


        // Six default-constructed beans give the adapter six rows. Whatever each row shows comes
        // from PensionBean's default values.
        List<PensionBean> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list.add(new PensionBean());

        }
        // The adapter is kept only as a local variable, because nothing later updates it.
        PensionAdapter adapter = new PensionAdapter(this, list);
        mListview.setAdapter(adapter);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pension;
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first for every click; then only the finish bar is handled
        // here, by closing the screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;

        }

    }
}
