/*
 * Template for screens: onCreate sets the layout from getLayoutId, then calls initViews,
 * setListeners and initData in that order. Listeners can therefore use the views found in
 * initViews, and data loading runs last. The activity is its own click listener, and the default
 * onClick does nothing, so subclasses can call super safely.
 */
package com.privinex.banjubaoyz.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews(savedInstanceState);
        setListeners();
        initData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void setListeners();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public void onClick(View v) {
    }
}
