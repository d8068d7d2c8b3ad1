/*
 * Shows the video devices for one cell and region, and opens a viewer for the tapped device. The
 * region arrives as JSON in the "dataBean" intent extra. initData makes a folder on external
 * storage, then posts the cell and region names to the server. The reply builds the adapter and
 * shows or hides the mShaxin view. Pull-to-refresh reruns the same query after a delay. A tap
 * picks one of two viewer screens by the item's type, and result codes 101 or 102 from those
 * screens redraw the list.
 */
package com.privinex.banjubaoyz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.MonitorVivoeAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.MonitorAreaBeas;
import com.privinex.banjubaoyz.beans.MonitorVivoeBeans;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;
import com.privinex.banjubaoyz.view.SwipeRefreshAndMoreLoadLayout;

import java.io.File;

/**
 * 视频监控
 */
public class MonitorVivoeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    private TextView mTv_title;
    /**
     * mShaxin is shown whenever the list has nothing to show: a reply that could not be parsed, a
     * server failure, or an empty data array. It is hidden only when rows arrive.
     */
    private RelativeLayout mRl_top, mShaxin;
    private RelativeLayout mRl_finish;
    private ListView mListview;
    private SwipeRefreshAndMoreLoadLayout mSwipe_container;

    /**
     * Stays null until the first non-empty reply. Each later successful load replaces it, and
     * onResume and onActivityResult only redraw it.
     */
    private MonitorVivoeAdapter adapter = null;
    /**
     * Parsed from the launching intent. It stays null when the extra is empty, and then every
     * query sends empty names.
     */
    private MonitorAreaBeas.DataBean data = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vivoe_list;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_top = findViewById(R.id.rl_top);
        mRl_finish = findViewById(R.id.rl_finish);
        mTv_title = findViewById(R.id.tv_title);
        mShaxin = findViewById(R.id.shaxin);
        mSwipe_container = findViewById(R.id.swipe_container);
        mListview = findViewById(R.id.listview);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mListview.setOnItemClickListener(this);
        mSwipe_container.setOnRefreshListener(this);
        mSwipe_container.setColorSchemeResources(R.color.colorAccent);//下拉刷新旋转样式
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // mkdir creates only this last folder level, and an existing folder is left as it is.
        File file = new File("/sdcard/bjbyz");
        if (!file.exists()) {
            file.mkdir();
        }

        getIntentData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            default:
                break;
        }
    }

    //获取数据
    private void getIntentData() {
        // The extra holds a Gson-serialized DataBean, and turning it back into an object yields
        // the cell and region names used by every query.
        String dataBeanS = getIntent().getStringExtra("dataBean");
        if (!Utils.isEmpty(dataBeanS))
            data = new Gson().fromJson(dataBeanS, MonitorAreaBeas.DataBean.class);

        if (data != null) {
            loadData(data.getCellName(), data.getRegionName());
        } else {
            loadData("", "");
        }

    }


    @Override
    public void onResume() {
        //延迟1秒再刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }, 1000);
        super.onResume();
    }

    private void loadData(String cellName, String regionName) {
        // The loading dialog is closed at the start of the reply handler, whatever the outcome.
        Utils.showLoad(this);

        String url = "http://app.community.example/community/api/viewDevice/queryViewDeviceList";
        // Both names are URL-encoded so that spaces and non-ASCII characters survive the form
        // body, e.g. "A 1" is sent as "A%201".
        String param = "cellName=" + Uri.encode(cellName) + "&regionName=" + Uri.encode(regionName);
        Client.sendPost(url, param, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Utils.exitLoad();

                // The reply text comes in the message Bundle under "post", and a null result is
                // shown as a server error.
                MonitorVivoeBeans beans = Json.toObject(msg.getData().getString("post"), MonitorVivoeBeans.class);
                if (beans == null) {
                    ToastUtils.showToast(MonitorVivoeActivity.this, "服务器异常!请稍后再试!");
                    mShaxin.setVisibility(View.VISIBLE);
                    return false;
                }

                if (!beans.isSuccess()) {
                    ToastUtils.showToast(MonitorVivoeActivity.this, beans.getMessage());
                    mShaxin.setVisibility(View.VISIBLE);
                    return false;
                }

                // A new adapter is built on every load, so a refresh replaces the old rows instead
                // of adding to them.
                if (beans != null && beans.getData() != null && beans.getData().size() > 0) {
                    adapter = new MonitorVivoeAdapter(MonitorVivoeActivity.this, beans.getData());
                    mListview.setAdapter(adapter);
                    mShaxin.setVisibility(View.GONE);
                } else {
                    mShaxin.setVisibility(View.VISIBLE);
                }


                // Returning false lets the Handler's own handleMessage run after this callback, as
                // Handler.Callback defines.
                return false;
            }
        }));
    }


    /**
     * Result codes 101 here and 102 below are what onActivityResult reacts to. REQUEST_CODE goes
     * with every viewer launch.
     */
    final int RESULT_CODE = 101;//回传结果码
    final int REQUEST_CODE = 1;//请求码


    @Override
    public void onRefresh() {
        //延迟1.5秒再刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (data != null)
                    loadData(data.getCellName(), data.getRegionName());
                else
                    loadData("", "");
                mSwipe_container.setRefreshing(false);
            }
        }, 1500);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row can only be tapped after a load has set the adapter, so adapter is assigned here.
        MonitorVivoeBeans.DataBean item = (MonitorVivoeBeans.DataBean) adapter.getItem(position);
        Intent intent = null;
        if (item != null) {
            // Type "0" sends the device id, credentials, type and gid as extras. Type "1" builds a
            // FunDevice, registers it and passes only its id.
            if ("0".equals(item.getType())) {
                //易视通视频
                intent = new Intent(MonitorVivoeActivity.this, MainYuvShowActivity.class);
                intent.putExtra("DevID", item.getDeviceId());
                intent.putExtra("username", item.getUsername());
                intent.putExtra("password", item.getPassword());
                intent.putExtra("type", item.getType());
                intent.putExtra("zptype", item.getGid());
            } else if ("1".equals(item.getType())) {
                //小区视频
                FunDevice device = new FunDevice();
                device.setGid(item.getGid());
                device.setDevName(item.getName());
                device.setDevSn(item.getDeviceId());
                device.setDevType(FunDevType.getType(0));
                device.setLoginName(item.getUsername());
                // Any password that Utils.isEmpty treats as empty is stored as an empty string.
                if(Utils.isEmpty(item.getPassword())){
                    device.setLoginPsw("");
                }else {
                    device.setLoginPsw(item.getPassword());
                }
                device.setRemote(true);
                device.setDevStatus(FunDevStatus.getStatus(1));
                // The device is registered with FunSupport before the intent is built, because the
                // extra carries only device.getId().
                FunSupport.getInstance().setDeviceList(device);
                intent = new Intent(MonitorVivoeActivity.this, VideoActivity.class);
                intent.putExtra("FUN_DEVICE_ID", device.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        // 未知类型没有可打开的页面
        if (intent != null) {
            // For any other type, intent stays null and the tap does nothing.
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both accepted result codes redraw the current rows without a new server query.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CODE) {
                adapter.notifyDataSetChanged();
            } else if (resultCode == 102) {
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



}
