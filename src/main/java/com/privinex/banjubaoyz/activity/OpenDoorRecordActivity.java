/*
 * Shows the door-opening records in a list. initData calls loadData, which shows a loading
 * indicator and posts an empty body to the record endpoint. The reply handler clears both
 * indicators, parses the JSON into OpenDoorRecordBean, and then either shows an error or message,
 * fills the list, or reveals the shaxin panel. Pull-to-refresh and a tap on that panel both lead
 * back to loadData; the refresh path waits three seconds first. setListeners uses the view fields
 * assigned in initViews, so it must run after it.
 */
package com.privinex.banjubaoyz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.OpendoorRecordAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.OpenDoorRecordBean;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;
import com.privinex.banjubaoyz.view.SwipeRefreshAndMoreLoadLayout;

import org.linphone.mediastream.Log;

public class OpenDoorRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    private RelativeLayout mRl_top;
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private SwipeRefreshAndMoreLoadLayout mSwipe_container;
    private ListView mListview;
    private RelativeLayout mShaxin;
    private ImageView mImg_200;

    /**
     * A new adapter is built on each successful load that has records, instead of the existing one
     * being updated in place.
     */
    private OpendoorRecordAdapter adapter = null;//开门记录adapter


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_top = (RelativeLayout) findViewById(R.id.rl_top);
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mSwipe_container = (SwipeRefreshAndMoreLoadLayout) findViewById(R.id.swipe_container);
        mListview = (ListView) findViewById(R.id.listview);
        mShaxin = (RelativeLayout) findViewById(R.id.shaxin);
        mImg_200 = (ImageView) findViewById(R.id.img_200);


    }

    @Override
    protected void setListeners() {
        // This activity is the click listener for both views, so their taps reach onClick below,
        // which dispatches by view id after the base class handler runs.
        mRl_finish.setOnClickListener(this);
        mShaxin.setOnClickListener(this);
        mSwipe_container.setOnRefreshListener(this);
        mSwipe_container.setColorSchemeResources(R.color.colorAccent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_opendoor_record;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            // The shaxin panel works as a retry button. It is made visible only when a load
            // returns no records.
            case R.id.shaxin:
                loadData();

                break;
        }

    }

    @Override
    public void onRefresh() {
        // The reload starts three seconds after the pull. The isFinishing check keeps a request
        // from starting once the activity is closing. The refresh spinner keeps turning until the
        // reply handler stops it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                loadData();

            }
        }, 3000);
    }


    /**
     * 加载 -开门记录数据
     */
    private void loadData() {
        // The Handler is created on the calling thread, which is the UI thread here, so the reply
        // callback can touch views directly; the response text is read from the "post" key of the
        // message data.
        Utils.showLoad(this);
        Client.sendPost("http://app.community-service.example/community/api/record", "", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The loading indicator and the refresh spinner are stopped before any checks, so
                // they stop on every reply path, including errors.
                Utils.exitLoad();
                mSwipe_container.setRefreshing(false);
                String post = msg.getData().getString("post");
                Log.e("json+++++++++", post);

                OpenDoorRecordBean openDoorRecordBean = Json.toObject(post, OpenDoorRecordBean.class);
                // A null parse result is treated as a network failure and shown as a network error
                // dialog.
                if (openDoorRecordBean == null) {
                    Utils.showNetErrorDialog(OpenDoorRecordActivity.this);
                    return false;
                }
                if (!openDoorRecordBean.isSuccess()) {
                    ToastUtils.showToast(OpenDoorRecordActivity.this, openDoorRecordBean.getMessage().toString());
                    return false;
                }

                // When data is null or empty, only the retry panel is shown; any adapter set by an
                // earlier load stays on the list.
                if (openDoorRecordBean.getData() != null && openDoorRecordBean.getData().size() > 0) {//如果有开门记录
                    mShaxin.setVisibility(View.GONE);//刷新layout隐藏
                    adapter = new OpendoorRecordAdapter(OpenDoorRecordActivity.this, openDoorRecordBean.getData());
                    mListview.setAdapter(adapter);

                } else {//如果没有开门记录
                    mShaxin.setVisibility(View.VISIBLE);//刷新layout显示
                }


                // Returning false passes the message on to the Handler's own handleMessage, which
                // does nothing for a plain Handler.
                return false;
            }
        }));


    }

}
