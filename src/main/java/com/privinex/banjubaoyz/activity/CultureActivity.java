/*
 * Shows a list screen whose rows are six default CultureBean objects, drawn by CultureAdapter into
 * a MyListView, and a back control that closes the screen. initData uses mListview, so initViews
 * must have filled that field first.
 */
package com.privinex.banjubaoyz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.CultureAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.CultureBean;
import com.privinex.banjubaoyz.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文化活动
 */
public class CultureActivity extends BaseActivity {
    private RelativeLayout mRl_finish;//返回
    private TextView mTv_title;//标题
    private ImageView mIv_ad;//广告位
    private MyListView mListview;//listview

    /**
     * Created once in initData and null until then.
     */
    private CultureAdapter adapter=null;
    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish= (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title= (TextView) findViewById(R.id.tv_title);
        mIv_ad= (ImageView) findViewById(R.id.iv_ad);
        mListview= (MyListView) findViewById(R.id.listview);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Stops the list from taking focus, so it does not hold focus when the screen opens.
        mListview.setFocusable(false);

        List<CultureBean> list=new ArrayList<CultureBean>();
        // The loop makes six beans for indexes 0 to 5, and none of them gets any data here.
        for (int i=0;i<6;i++){
            list.add(new CultureBean());
        }
        // The adapter gets this activity as its context and the six-bean list as its rows.
        adapter=new CultureAdapter(this,list);
        mListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.rl_finish:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_culture;
    }
}
