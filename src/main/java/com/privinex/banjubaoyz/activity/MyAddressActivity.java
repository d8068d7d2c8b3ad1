/*
 * Lists the owner's rooms and shows one of them as the current address in mTv_address. loadData
 * posts to the cells endpoint with no parameters. On a non-empty reply it stores the list, builds
 * the adapter and writes the address of the room whose id matches AppValue.userHouseId. Tapping a
 * row writes that row's address instead. The add button opens AddHouseActivity, onResume reloads
 * once when the shared AppValue.fish flag is 1, and pull-to-refresh reloads after three seconds.
 */
package com.privinex.banjubaoyz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.MyAddressAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.CellsBean;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.AppValue;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;
import com.privinex.banjubaoyz.view.MyListView;
import com.privinex.banjubaoyz.view.SwipeRefreshAndMoreLoadLayout;

import java.util.List;

/**
 * 我的地址
 */
public class MyAddressActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private TextView mTv_title, mTv_address;
    private TextView mTv_add_address;
    private RelativeLayout mRl_finish;
    private MyListView mListview;
    private SwipeRefreshAndMoreLoadLayout mSwipe_container;


    private MyAddressAdapter adapter = null;
    /**
     * Set only when a reply has rows. The row click reads it by position, which matches the
     * adapter because both come from the same reply.
     */
    private List<CellsBean.DataBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_address;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = findViewById(R.id.rl_finish);
        mTv_title = findViewById(R.id.tv_title);
        mTv_address = findViewById(R.id.tv_address);
        mSwipe_container = findViewById(R.id.swipe_container);
        mListview = findViewById(R.id.listview);
        mTv_add_address = findViewById(R.id.tv_add_address);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mTv_add_address.setOnClickListener(this);
        mSwipe_container.setOnRefreshListener(this);
        mSwipe_container.setColorSchemeResources(R.color.colorAccent);//下拉刷新旋转样式
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CellsBean.DataBean dataBean = list.get(position);
                try {
                    // The format is "cell  N栋(building)U单元room"; e.g. cell X, building 3 named B,
                    // unit 2, room 101 gives "X  3栋(B)2单元101". If building this string throws, the
                    // fallback leaves out the building name.
                    mTv_address.setText(dataBean.getCellName() + "  " + dataBean.getBuildingNum() + "栋(" + dataBean.getBuildingName() + ")" + dataBean.getUnitNum() + "单元" + dataBean.getRoomNum());
                } catch (Exception e) {
                    mTv_address.setText(dataBean.getCellName() + "  " + dataBean.getBuildingNum() + "栋" + dataBean.getUnitNum() + "单元" + dataBean.getRoomNum());
                }

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before loading, so each time it is set to 1, coming back here
        // triggers one reload.
        if (AppValue.fish == 1) {
            AppValue.fish = 0;
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_add_address:
                startActivity(new Intent(this, AddHouseActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        //延迟3秒再刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
                mSwipe_container.setRefreshing(false);
            }
        }, 3000);
    }

    private void loadData() {
        String url = "http://app.community.example/community/api/owner/cells";
        // The body is empty, so the request carries no filter.
        String param = "";
        Client.sendPost(url, param, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                CellsBean cellsBean = Json.toObject(msg.getData().getString("post"), CellsBean.class);
                // A reply that cannot be parsed opens the network-error dialog and leaves the
                // current list and address in place.
                if (cellsBean == null) {
                    Utils.showNetErrorDialog(MyAddressActivity.this);
                    return false;
                }

                if (!cellsBean.isSuccess()) {
                    ToastUtils.showToast(MyAddressActivity.this, cellsBean.getMessage());
                    return false;
                }

                // An empty list keeps the previous adapter, list and address text.
                if (cellsBean.getData() != null && cellsBean.getData().size() > 0) {
                    list = cellsBean.getData();
                    adapter = new MyAddressAdapter(MyAddressActivity.this, cellsBean.getData());
                    mListview.setAdapter(adapter);

                    // Every room matching userHouseId rewrites the address text, so with duplicate
                    // matches the last one wins. With no match the text keeps its earlier value.
                    for (int i = 0; i < cellsBean.getData().size(); i++) {
                        CellsBean.DataBean bean = cellsBean.getData().get(i);
                        if (AppValue.userHouseId.length() >= 0) {
                            if (bean.getRoomId().equals(AppValue.userHouseId)) {
                                try {
                                    mTv_address.setText(bean.getCellName() + "  " + bean.getBuildingNum() + "栋(" + bean.getBuildingName() + ")" + bean.getUnitNum() + "单元" + bean.getRoomNum());
                                } catch (Exception e) {
                                    mTv_address.setText(bean.getCellName() + "  " + bean.getBuildingNum() + "栋" + bean.getUnitNum() + "单元" + bean.getRoomNum());
                                }
                            }
                        }
                    }
                }
                return false;
            }
        }));
    }
}
