/*
 * Module screen that only supplies its layout; ModuleActivity handles the back button.
 */
package com.privinex.banjubaoyz.activity;

import com.privinex.banjubaoyz.R;

/**
 * 名称: 快乐汇
 */
public class HappyEventActivity extends ModuleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_happy_event;
    }
}
