/*
 * Smart-property screen: tiles that open other activities, plus a paged list of pushed messages
 * fetched from queryPushInfoList ten rows at a time. loadPage posts the page and row count. Its
 * reply handler replaces the list on the first load after a reset (loadCount 0) and appends on
 * later loads. The page, loadCount, list and adapter fields are shared between that handler,
 * onRefresh and onLoadMore. A pull-to-refresh resets page and loadCount before reloading.
 * Load-more asks for page + 1 only when some rows are already shown.
 */
package com.privinex.banjubaoyz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.PropertyAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.PropMsgBean;
import com.privinex.banjubaoyz.beans.sydtBean;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.Utils;
import com.privinex.banjubaoyz.view.MyListView;
import com.privinex.banjubaoyz.view.SwipeRefreshAndMoreLoadLayout;

import java.util.List;

/**
 * 智慧物业界面
 */
public class PropertyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshAndMoreLoadLayout.OnLoadMoreListener {

    private ImageView mIv_ad;
    private LinearLayout mLl_entrance_guard;//门禁
    private LinearLayout mLl_parking;//停车
    private LinearLayout mLl_monitor;//监控
    private LinearLayout mLl_elevator_control;//电梯
    private LinearLayout mLl_furniture;//家具
    private LinearLayout mLl_call_police;//call110
    private LinearLayout mLl_charging;//充电
    private LinearLayout mLl_broadcast;//广播
    private LinearLayout mLl_property;//物业
    private MyListView mListview;
    private SwipeRefreshAndMoreLoadLayout mSwipe_container;
    /**
     * Holds the rows on display. Later pages are appended to this same list, and then the adapter
     * is notified.
     */
    private List<PropMsgBean.DataBean> list;

    /**
     * Set only in loadPage's reply handler, to the page that reply answered. A failed or null-data
     * load leaves it unchanged, so the next load-more asks for the same page again.
     */
    private int page = 1;//页数 默认第一页开始
    private PropertyAdapter adapter;
    /**
     * Counts loads that returned non-null data since the last reset. For example: after a refresh
     * it is 0, so page 1 creates the list and adapter and the count becomes 1; load-more then
     * requests page 2, whose rows are appended, and the count becomes 2.
     */
    private int loadCount = 0;
    private List<sydtBean.DataBean> listdt;


    @Override
    protected void initViews(Bundle savedInstanceState) {

        mIv_ad = (ImageView) findViewById(R.id.iv_ad);
        mLl_entrance_guard = (LinearLayout) findViewById(R.id.ll_entrance_guard);
        mLl_parking = (LinearLayout) findViewById(R.id.ll_parking);
        mLl_monitor = (LinearLayout) findViewById(R.id.ll_monitor);
        mLl_elevator_control = (LinearLayout) findViewById(R.id.ll_elevator_control);
        mLl_furniture = (LinearLayout) findViewById(R.id.ll_furniture);
        mLl_call_police = (LinearLayout) findViewById(R.id.ll_call_police);
        mLl_charging = (LinearLayout) findViewById(R.id.ll_charging);
        mLl_broadcast = (LinearLayout) findViewById(R.id.ll_broadcast);
        mLl_property = (LinearLayout) findViewById(R.id.ll_property);
        mListview = (MyListView) findViewById(R.id.listview);
        mSwipe_container = (SwipeRefreshAndMoreLoadLayout) findViewById(R.id.swipe_container);

    }

    @Override
    protected void setListeners() {

        mLl_entrance_guard.setOnClickListener(this);
        mLl_parking.setOnClickListener(this);
        mLl_monitor.setOnClickListener(this);
        mLl_elevator_control.setOnClickListener(this);
        mLl_furniture.setOnClickListener(this);
        mLl_call_police.setOnClickListener(this);
        mLl_charging.setOnClickListener(this);
        mLl_broadcast.setOnClickListener(this);
        mLl_property.setOnClickListener(this);
        mSwipe_container.setOnRefreshListener(this);
        mSwipe_container.setOnLoadMoreListener(this);
        mSwipe_container.setColorSchemeResources(R.color.colorAccent);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        mListview.setFocusable(false);

        // The first load asks for page 1 with 10 rows.
        loadPage(page, 10);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_property;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_entrance_guard:
                //门禁
                startActivity(new Intent(this, EntranceGuardActivity.class));


                break;
            case R.id.ll_monitor:
                //监控
                startActivity(new Intent(this, MonitorListActivity.class));

                break;
            case R.id.ll_elevator_control:
                //电梯
                startActivity(new Intent(this, ElevatorControlActivity.class));


                break;
            case R.id.ll_furniture:
                //家具

                startActivity(new Intent(this, FurnitureActivity.class));


                break;
            case R.id.ll_call_police:
                //call110

                startActivity(new Intent(this, CallPoliceActivity.class));


                break;
            case R.id.ll_charging:
                //充电
                startActivity(new Intent(this, ChargingActivity.class));


                break;
            case R.id.ll_broadcast:
                //广播

                startActivity(new Intent(this, BroadcastActivity.class));

                break;
            case R.id.ll_property:
                //物业
                startActivity(new Intent(this, ZHPropertyActivity.class));

                break;
        }

    }


    /**
     * 更新智慧物业
     */
    private void loadPage(int page, int rows) {

        // The body is form-encoded. For example, loadPage(2, 10) sends "page=2&rows=10".
        Client.sendPost("http://app.community-service.example/community/api/push/queryPushInfoList", "page=" + page + "&rows=" + rows, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String post = msg.getData().getString("post");
                PropMsgBean propMsgBean = Json.toObject(post, PropMsgBean.class);
                // The load-more indicator is cleared before any checks, so it stops on every reply
                // path.
                mSwipe_container.setLoading(false);

                if (propMsgBean == null) {
                    Utils.showNetErrorDialog(PropertyActivity.this);
                    return false;
                }
                if (!propMsgBean.isSuccess()) {
                    Utils.showOkDialog(PropertyActivity.this, propMsgBean.getMessage());
                    return false;
                }

                // An empty but non-null data list still counts as a load: page moves forward and
                // loadCount goes up.
                if (propMsgBean.getData() != null) {
                    // The right-hand page is the method parameter captured by the callback, not
                    // the field, so the field records which page this reply was for.
                    PropertyActivity.this.page = page;

                    if (loadCount == 0) {
                        list = propMsgBean.getData();
                        adapter = new PropertyAdapter(PropertyActivity.this, list);
                        mListview.setAdapter(adapter);

                    } else {
                        // Appending depends on an earlier load with loadCount 0 having created
                        // both the list and the adapter.
                        list.addAll(propMsgBean.getData());
                        adapter.notifyDataSetChanged();
                    }

                    loadCount++;
                }
                return false;
            }
        }));
    }

    @Override
    public void onRefresh() {

        //1、下拉刷新
        new Handler().postDelayed(new Runnable() {
            // Runs three seconds after the pull. The spinner is cleared right after the request is
            // sent, not when the reply arrives.
            @Override
            public void run() {
                //1、重置后台请求页数为第一页开始 和请求次数判断的值即上面的ISOK；
                page = 1;
                // Resetting loadCount to 0 makes the next reply replace the list instead of
                // appending to it.
                loadCount = 0;
                loadPage(page, 10);
                mSwipe_container.setRefreshing(false);
            }
        }, 3000);
    }

    @Override
    public void onLoadMore() {


        //2、上拉加载更多

        if (list == null || list.size() == 0) {  //如果没有数据了
            new Handler().postDelayed(() -> mSwipe_container.setLoading(false), 2000);

        } else {
            // Shows the loading text taken from the mSwipe_zzjz string resource while the request
            // is pending.
            mSwipe_container.setLoadingContext(getResources().getString(R.string.mSwipe_zzjz));

            //加载更多
            new Handler().postDelayed(() -> {
                // page is read when the runnable runs, two seconds later. Because it changes only
                // on a successful reply, repeated failures keep asking for the same page.
                loadPage(page + 1, 10);

            }, 2000);
        }

    }
}
