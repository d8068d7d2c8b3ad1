/*
 * Full-screen image viewer that loads, with Glide, the path or URL left in the shared
 * AppValue.tempImage field. The caller must set tempImage before starting this screen, and a tap
 * on the image or the back area closes it.
 */
package com.privinex.banjubaoyz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.utils.AppValue;
import com.privinex.banjubaoyz.utils.Utils;

/**
 * 查看大图：AppValue.tempImage 为本地路径或网址，点击关闭
 */
public class ImageActivity extends BaseActivity {
    private RelativeLayout mRl_finish;
    private ImageView mIv_image;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mIv_image = (ImageView) findViewById(R.id.iv_image);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mIv_image.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When tempImage is empty nothing is loaded, and the ImageView keeps whatever its layout
        // gives it.
        if (!Utils.isEmpty(AppValue.tempImage)) {
            Glide.with(this).load(AppValue.tempImage).into(mIv_image);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
            // Both ids fall through to finish, so any tap on the picture also closes the viewer.
            case R.id.iv_image:
                finish();
                break;
        }
    }
}
