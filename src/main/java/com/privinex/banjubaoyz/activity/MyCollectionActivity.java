/*
 * Shows the collection screen with a back button and a list of six default-constructed
 * CollectionBean rows built locally, without any network request.
 */
package com.privinex.banjubaoyz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.MyCollectionAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.CollectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏activity
 */
public class MyCollectionActivity extends BaseActivity {

    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private ListView mListview;

    private MyCollectionAdapter adapter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = findViewById(R.id.rl_finish);
        mTv_title = findViewById(R.id.tv_title);
        mListview = findViewById(R.id.listview);
    }

    @Override
    protected void setListeners() {
        // The back arrow has its own listener rather than going through BaseActivity's onClick.
        mRl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        List<CollectionBean> list = new ArrayList<>();
        // The row count comes only from this loop: six new beans with default fields.
        for (int i = 0; i < 6; i++) {
            list.add(new CollectionBean());
        }
        adapter = new MyCollectionAdapter(this, list);
        mListview.setAdapter(adapter);
    }
}
