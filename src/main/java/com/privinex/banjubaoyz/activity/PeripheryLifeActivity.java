/*
 * Shows a nearby-life screen with six food and entertainment tiles and a list. The list is filled
 * with six placeholder PeripheryLifeBean items created locally, with no network request. onClick
 * handles only the finish bar. Taps on the category tiles reach only the base class handler.
 */
package com.privinex.banjubaoyz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.PeripheryLifeAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.PeripheryLifeBean;
import com.privinex.banjubaoyz.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class PeripheryLifeActivity extends BaseActivity {
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private ImageView mIv_ad;
    private LinearLayout mLl_western;//西餐
    private LinearLayout mLl_chinese_food;//中餐
    private LinearLayout mLl_kfc;//快餐
    private LinearLayout mLl_bar;//酒吧
    private LinearLayout mLl_teabar;//茶吧
    private LinearLayout mLl_cinema_ticket;//电影票
    private MyListView mListview;
    /**
     * Assigned once in initData and never replaced.
     */
    private PeripheryLifeAdapter adapter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_periphery_life;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mIv_ad = (ImageView) findViewById(R.id.iv_ad);
        mLl_western = (LinearLayout) findViewById(R.id.ll_western);
        mLl_chinese_food = (LinearLayout) findViewById(R.id.ll_chinese_food);
        mLl_kfc = (LinearLayout) findViewById(R.id.ll_kfc);
        mLl_bar = (LinearLayout) findViewById(R.id.ll_bar);
        mLl_teabar = (LinearLayout) findViewById(R.id.ll_teabar);
        mLl_cinema_ticket = (LinearLayout) findViewById(R.id.ll_cinema_ticket);
        mListview = (MyListView) findViewById(R.id.listview);

    }

    @Override
    protected void setListeners() {

        // All seven views route their taps to onClick. Only rl_finish is matched there.
        mRl_finish.setOnClickListener(this);
        mLl_western.setOnClickListener(this);
        mLl_chinese_food.setOnClickListener(this);
        mLl_kfc.setOnClickListener(this);
        mLl_bar.setOnClickListener(this);
        mLl_teabar.setOnClickListener(this);
        mLl_cinema_ticket.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list is made non-focusable before its rows are set, so it does not take focus when
        // the screen opens.
        mListview.setFocusable(false);

        // Six default-constructed beans produce six rows. Their content depends only on the bean's
        // default values.
        List<PeripheryLifeBean> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list.add(new PeripheryLifeBean());
        }
        adapter = new PeripheryLifeAdapter(this, list);
        mListview.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first; after that, only the finish bar has an action, which
        // closes the screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
        }
    }
}
