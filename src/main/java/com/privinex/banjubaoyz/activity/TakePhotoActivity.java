/*
 * Shows a list fetched from a fixed endpoint and lets the user reload it. loadData is the single
 * entry point: initData calls it on start, a tap on the shaxin view calls it, and pull-to-refresh
 * calls it after a delay. loadData posts an empty body and parses the reply into a TakePhotoBean
 * on the UI thread. From that bean it fills the ListView through a fresh TakePhotoAdapter, shows
 * the shaxin view when the list is empty, shows a network error dialog when parsing fails, or
 * toasts the server message.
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
import com.privinex.banjubaoyz.adapter.TakePhotoAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.TakePhotoBean;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;
import com.privinex.banjubaoyz.view.SwipeRefreshAndMoreLoadLayout;

import org.linphone.mediastream.Log;

public class TakePhotoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    private RelativeLayout mRl_top;
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private SwipeRefreshAndMoreLoadLayout mSwipe_container;
    private ListView  mListview;
    private RelativeLayout  mShaxin;
    private ImageView mImg_200;
    /**
     * Stays null until the first non-empty response; each such response replaces it with a new
     * adapter.
     */
    private TakePhotoAdapter adapter=null;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_photo;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_top = (RelativeLayout) findViewById(R.id.rl_top);
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView)findViewById(R.id.tv_title);
        mSwipe_container=(SwipeRefreshAndMoreLoadLayout) findViewById(R.id.swipe_container);
        mListview = (ListView) findViewById(R.id.listview);
        mShaxin = (RelativeLayout) findViewById(R.id.shaxin);
        mImg_200 = (ImageView) findViewById(R.id.img_200);
    }

    @Override
    protected void setListeners() {
        // Passing this works because the activity acts as a View.OnClickListener; clicks come back
        // to onClick below.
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_finish://返回
                finish();
                break;
            // The shaxin view is made visible only when a load returns no rows, so tapping it
            // retries the request.
            case R.id.shaxin:
                loadData();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The spinner shows for 3000 ms before loadData starts. It is then cleared at once, before
        // the reply arrives; loadData's own loading indicator covers the wait.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadData();
                mSwipe_container.setRefreshing(false);
            }
        }, 3000);
    }


    private void loadData() {
        Utils.showLoad(TakePhotoActivity.this);
        String postUrl ="http://api.example/community/api/v1/passMessage/queryPassList";
        String data = "";
        //执行请求
        Client.sendPost(postUrl, data,
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        //服务器返回的请求信息
                        String json = message.getData().getString("post");
                        Log.e("json+++++++++", json);
                        TakePhotoBean bean = Json.toObject(json, TakePhotoBean.class);
                        // The loading indicator is dismissed before branching, so it closes in
                        // every outcome.
                        Utils.exitLoad();
                        // A reply that cannot be parsed is treated as a network error.
                        if (bean == null) {
                            Utils.showNetErrorDialog(TakePhotoActivity.this);
                        } else {
                            if (bean.isSuccess()) {
                                if(bean.getData() != null && bean.getData().size() > 0){
                                    mShaxin.setVisibility(View.GONE);
                                    adapter=new TakePhotoAdapter(TakePhotoActivity.this,bean.getData());
                                    mListview.setAdapter(adapter);
                                }else{
                                    mShaxin.setVisibility(View.VISIBLE);
                                    // Clearing the adapter removes rows left over from an earlier
                                    // successful load.
                                    mListview.setAdapter(null);
                                }
                            } else {
                                ToastUtils.showToast(TakePhotoActivity.this, bean.getMessage().toString());
                            }
                        }
                        // Returning false lets the Handler's own handleMessage also run; the base
                        // Handler's version does nothing.
                        return false;
                    }
                }));
    }

}
