/*
 * Hosts a QR-code CaptureFragment and returns its outcome to the caller through setResult, then
 * finishes. Success sends result_type 1 with the decoded text, and failure sends result_type 2
 * with an empty string, both as RESULT_OK. The caller must read result_type, not the result code,
 * to tell them apart.
 */
package com.privinex.banjubaoyz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lib_zxing.activity.CaptureFragment;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;

/**
 * 扫码开门：扫描二维码，把结果交回 EntranceGuardActivity
 */
public class ScanOpenActivity extends BaseActivity {
    private RelativeLayout mRl_finish;
    private CaptureFragment captureFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_open;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        captureFragment = new CaptureFragment();
        // The fragment is created here because setListeners attaches the analyze callback to it,
        // so initViews must run before setListeners.
        getFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        captureFragment.setAnalyzeCallback(new CaptureFragment.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(String result) {
                Intent intent = new Intent();
                intent.putExtra("result_type", 1);
                intent.putExtra("result_string", result);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onAnalyzeFailed() {
                Intent intent = new Intent();
                intent.putExtra("result_type", 2);
                intent.putExtra("result_string", "");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Leaving through the back area skips setResult, so the caller gets RESULT_CANCELED
            // and no extras.
            case R.id.rl_finish:
                finish();
                break;
        }
    }
}
