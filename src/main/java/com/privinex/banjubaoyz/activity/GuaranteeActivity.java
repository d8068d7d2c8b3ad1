/*
 * Module screen that only supplies its layout; ModuleActivity handles the back button.
 */
package com.privinex.banjubaoyz.activity;

import com.privinex.banjubaoyz.R;

/**
 * 名称: 三线保障
 */
public class GuaranteeActivity extends ModuleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guarantee;
    }
}
