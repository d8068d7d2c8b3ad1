/*
 * Shows one device's name and serial together with two lists of local pictures and videos. The
 * device is looked up through FunSupport by the int id in the "FUN_DEVICE_ID" extra, and its
 * details are set once in initData. The file lists come from the bjbyz folder on external storage
 * and are rebuilt in every onResume, so files saved while the user was away appear on return.
 */
package com.privinex.banjubaoyz.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.models.FunDevice;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.VideospAdapter;
import com.privinex.banjubaoyz.adapter.VideotpAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 小区视频：设备信息和本地截图、录像
 */
public class VideoActivity extends BaseActivity {
    private RelativeLayout mRl_finish;
    private TextView mTv_name;
    private TextView mTv_sn;
    private ListView mLv_picture;
    private ListView mLv_video;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_name = (TextView) findViewById(R.id.tv_name);
        mTv_sn = (TextView) findViewById(R.id.tv_sn);
        mLv_picture = (ListView) findViewById(R.id.lv_picture);
        mLv_video = (ListView) findViewById(R.id.lv_video);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra defaults to id 0. If no device matches, only the name field shows
        // "设备不存在" and the serial field keeps its layout text.
        FunDevice device = FunSupport.getInstance().findDeviceById(getIntent().getIntExtra("FUN_DEVICE_ID", 0));
        if (device != null) {
            mTv_name.setText("设备名称：" + device.getDevName());
            mTv_sn.setText("设备序列号：" + device.getDevSn());
        } else {
            mTv_name.setText("设备不存在");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //本地截图和录像
        List<String> pictures = new ArrayList<>();
        List<String> videos = new ArrayList<>();
        // listFiles returns null when the folder doesn't exist or can't be read; both lists then
        // stay empty and the adapters get empty lists.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/bjbyz").listFiles();
        if (files != null) {
            // Files sort by path name, so both lists follow file name order, e.g. "a.jpg" before
            // "b.jpg".
            Arrays.sort(files);
            for (File file : files) {
                // Lowercasing lets "IMG.JPG" match too. Files with any other extension go in
                // neither list.
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg")) {
                    pictures.add(file.getPath());
                } else if (name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".avi")) {
                    videos.add(file.getPath());
                }
            }
        }
        // New adapters are set on each resume, so the lists always match the folder's current
        // contents.
        mLv_picture.setAdapter(new VideotpAdapter(this, pictures));
        mLv_video.setAdapter(new VideospAdapter(this, videos));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
        }
    }
}
