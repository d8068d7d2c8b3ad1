/*
 * Shows the flea-market screen with category rows and a grid of listings. initData fills a
 * RecyclerView with ten default FleaMarketBean objects through FleaMarketAdapter1. They are laid
 * out on a four-column grid where every third item spans two columns. onClick handles only the
 * back button; clicks on the category rows reach just BaseActivity.onClick.
 */
package com.privinex.banjubaoyz.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.FleaMarketAdapter1;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.FleaMarketBean;

import java.util.ArrayList;
import java.util.List;

//跳蚤市场
public class FleaMarketActivity extends BaseActivity {

    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private ImageView mIv_ad;
    private LinearLayout mLl_car;
    private LinearLayout mLl_home;
    private LinearLayout mLl_home_furnishing;
    private LinearLayout mLl_book;
    private LinearLayout mLl_luxury_goods;
    private LinearLayout mLl_phone;
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flea_market;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mIv_ad = (ImageView) findViewById(R.id.iv_ad);
        mLl_car = (LinearLayout) findViewById(R.id.ll_car);
        mLl_home = (LinearLayout) findViewById(R.id.ll_home);
        mLl_home_furnishing = (LinearLayout) findViewById(R.id.ll_home_furnishing);
        mLl_book = (LinearLayout) findViewById(R.id.ll_book);
        mLl_luxury_goods = (LinearLayout) findViewById(R.id.ll_luxury_goods);
        mLl_phone = (LinearLayout) findViewById(R.id.ll_phone);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mLl_car.setOnClickListener(this);
        mLl_home.setOnClickListener(this);
        mLl_home_furnishing.setOnClickListener(this);
        mLl_book.setOnClickListener(this);
        mLl_luxury_goods.setOnClickListener(this);
        mLl_phone.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setData();
    }

    private void setData() {
        List<FleaMarketBean> fleaMarketBeans=new ArrayList<>();

        // Ten default-constructed beans; no data source is read.
        for (int i=0;i< 10;i++){
            fleaMarketBeans.add(new FleaMarketBean());
        }
        // Turned off so the RecyclerView does not take part in nested scrolling with an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        final GridLayoutManager layoutManager= new GridLayoutManager(this, 4);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0, 3, 6 and 9 take 2 of the 4 spans. Rows fill as 0,1,2 then 3,4,5
                // then 6,7,8, and position 9 sits alone, using half of the last row.
                if (position%3==0){
                    return 2;
                }else return 1;
            }
        });

        layoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the grid size itself to the height of its content.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        FleaMarketAdapter1 adapter=new  FleaMarketAdapter1(fleaMarketBeans);
        recyclerView.setAdapter(adapter);


    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only rl_finish has a case; the category rows registered in setListeners fall through.
        switch (v.getId()) {
            case R.id.rl_finish://返回
                finish();
                break;

        }
    }

}
