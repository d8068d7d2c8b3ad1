/*
 * Module screen that only supplies its layout; ModuleActivity handles the back button.
 */
package com.privinex.banjubaoyz.activity;

import com.privinex.banjubaoyz.R;

/**
 * 名称: 二手房
 */
public class HomeSalesActivity extends ModuleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_sales;
    }
}
