/*
 * Module screen that only supplies its layout; ModuleActivity handles the back button.
 */
package com.privinex.banjubaoyz.activity;

import com.privinex.banjubaoyz.R;

/**
 * 名称: 智能家居
 */
public class FurnitureActivity extends ModuleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_furniture;
    }
}
