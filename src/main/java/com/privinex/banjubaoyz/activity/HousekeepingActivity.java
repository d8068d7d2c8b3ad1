/*
 * Module screen that only supplies its layout; ModuleActivity handles the back button.
 */
package com.privinex.banjubaoyz.activity;

import com.privinex.banjubaoyz.R;

/**
 * 名称: 家政服务
 */
public class HousekeepingActivity extends ModuleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_housekeeping;
    }
}
