/*
 * Base for plain module screens: a subclass supplies only a layout, which must contain an
 * rl_finish view, and a tap on that view finishes the screen. initViews and initData do nothing.
 */
package com.privinex.banjubaoyz.activity;

import android.os.Bundle;
import android.view.View;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;

/**
 * 只有标题、横幅和返回的模块页面；标题和横幅在各自的布局里
 */
public abstract class ModuleActivity extends BaseActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.rl_finish).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rl_finish) {
            finish();
        }
    }
}
