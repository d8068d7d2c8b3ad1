/*
 * Lets the user open a door either by tapping its row in the list or by shaking the phone, which
 * opens the first door in the list. initData reads the stored account and calls loadData, which
 * also runs again when the empty view is tapped; its callback stores the doors in list, which both
 * the row click and onSensorChanged read. The accelerometer listener is registered in onResume and
 * removed in onPause, so shakes only count while this screen is in front. lastShake limits shake
 * openings to one per two seconds.
 */
package com.privinex.banjubaoyz.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.ShakeOpenAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.YeCallBeans;

import java.util.List;

/**
 * 摇一摇开门：按钮开对应的门，摇动手机开第一个门
 */
public class ShakeOpenActivity extends BaseActivity implements SensorEventListener {
    /**
     * The accelerometer reading includes gravity, so a phone lying still shows about 9.8 on one
     * axis and stays below 17; only a real jolt pushes an axis past it.
     */
    private static final float SHAKE_THRESHOLD = 17f;//任一方向加速度超过此值(m/s²)算一次摇动
    private RelativeLayout mRl_finish;
    private ListView mListview;
    private TextView mTv_empty;
    /**
     * Null until the first loadDoors callback arrives; onSensorChanged checks for null and empty
     * before using it.
     */
    private List<YeCallBeans.DataBean> list;
    private String phone;
    private SensorManager sensorManager;
    /**
     * Time in ms of the last shake that opened a door. It starts at 0, so the first shake always
     * passes the two-second check.
     */
    private long lastShake;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shake_open;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mListview = (ListView) findViewById(R.id.listview);
        mTv_empty = (TextView) findViewById(R.id.tv_empty);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mTv_empty.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Falls back to an empty string when no account is stored.
        phone = SettingInfo.getParams(PreferenceBean.USERACCOUNT, "");
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getDefaultSensor gives null on a device without an accelerometer; then no listener is
        // registered and shaking does nothing.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so a shake can't open a door while another
        // screen covers this one.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_empty:
                // Tapping the empty view retries the load.
                loadData();
                break;
        }
    }

    private void loadData() {
        // Each successful load replaces list and builds a new adapter. The row callback reads list
        // when it is clicked, so a tap opens the serial at that position in the latest list.
        OpenDoorActivity.loadDoors(this, phone, mTv_empty, doors -> {
            list = doors;
            mListview.setAdapter(new ShakeOpenAdapter(this, list, (view, position) ->
                    OpenDoorActivity.openDoor(this, phone, list.get(position).getSerial(), "3")));
        });
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        // One axis over the threshold is enough. Example: a reading of (3, 18, 9) counts, because
        // |18| > 17.
        if (Math.abs(values[0]) > SHAKE_THRESHOLD || Math.abs(values[1]) > SHAKE_THRESHOLD
                || Math.abs(values[2]) > SHAKE_THRESHOLD) {
            long now = System.currentTimeMillis();
            //两秒内只开一次
            if (now - lastShake < 2000 || list == null || list.size() == 0) {
                return;
            }
            // Set before the door is opened, so later sensor events from the same shake fall
            // inside the two-second window and are dropped.
            lastShake = now;
            OpenDoorActivity.openDoor(this, phone, list.get(0).getSerial(), "3");
        }
    }

    /**
     * Accuracy changes don't affect shake detection.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
