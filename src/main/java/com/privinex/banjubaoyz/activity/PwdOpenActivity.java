/*
 * Shows a list of entries fetched from the server for the signed-in account and lets the user
 * reload it. initData reads the account from SettingInfo and calls loadData, which posts it and
 * hands a parsed BaseMmkm to MMKMview. MMKMview first resets the daily cache through
 * clearPasswordsIfNewDay, then binds the list to a PwdOpenAdapter. The shaxin layout acts as a
 * tap-to-reload area: it is shown when the reply cannot be parsed or the list is empty, and hidden
 * when the list has entries. Pull-to-refresh and taps on shaxin both call loadData with the same
 * stored account.
 */
package com.privinex.banjubaoyz.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cqxb.until.ACache;
import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.PwdOpenAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.BaseMmkm;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.net.NetParam;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;
import com.privinex.banjubaoyz.view.SwipeRefreshAndMoreLoadLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class PwdOpenActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    private RelativeLayout mRl_top;
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private TextView mTv_apply_pwd;//申请密码
    private SwipeRefreshAndMoreLoadLayout mSwipe_container;
    private ListView mListview;
    private PwdOpenAdapter passwordAdapter;
    /**
     * Entries from the last successful response; their count also sets how many cache keys
     * clearPasswordsIfNewDay blanks.
     */
    private List<BaseMmkm.DataBean> list;
    /**
     * Account read once in initData, with an empty string when none is stored; it is reused for
     * every reload and in every cache key.
     */
    private String user;
    private RelativeLayout mShaxin;
    private AnimationDrawable animationDrawable;
    private ImageView mImg_200;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_open;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_top = (RelativeLayout) findViewById(R.id.rl_top);
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_apply_pwd = (TextView) findViewById(R.id.tv_apply_pwd);
        mSwipe_container = (SwipeRefreshAndMoreLoadLayout) findViewById(R.id.swipe_container);
        mListview = (ListView) findViewById(R.id.listview);
        mShaxin = (RelativeLayout) findViewById(R.id.shaxin);
        mImg_200 = (ImageView) findViewById(R.id.img_200);

    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mTv_apply_pwd.setOnClickListener(this);
        mShaxin.setOnClickListener(this);


        mSwipe_container.setOnRefreshListener(this);
        mSwipe_container.setColorSchemeResources(R.color.colorAccent);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
         user = SettingInfo.getParams( PreferenceBean.USERACCOUNT, "");
        loadData(user);
    }



    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_finish:

                finish();
                break;
            case R.id.shaxin:

                loadData(user);
                break;
        }

    }

    @Override
    public void onRefresh() {


        // Waits 3000 ms before reloading; the indicator is switched off right after loadData is
        // called, and the response handler also clears it if it is still on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(user);
                mSwipe_container.setRefreshing(false);//取消刷新
            }
        }, 3000);
    }


    private void loadData(String phone) {
        mSwipe_container.setRefreshing(true);


        // The request is asynchronous: this Handler runs on the current thread once the reply
        // arrives, with the body under the "post" key. Returning false lets the Handler's own
        // handleMessage run, which is empty here.
        Client.sendPost(NetParam.USR_DRIVERS, "phone=" + phone + "&type="+"2222", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String data = msg.getData().getString("post");
                if (mSwipe_container.isRefreshing()){
                    mSwipe_container.setRefreshing(false);
                }

                // A null parse result is treated as a network failure, and the reload area is
                // shown so the user can retry.
                BaseMmkm bean = Json.toObject(data, BaseMmkm.class);
                if (bean==null) {


                    mShaxin.setVisibility(View.VISIBLE);

                    Utils.showNetErrorDialog(PwdOpenActivity.this);

                    return false;
                }
                // A server-side failure shows the server's message but leaves the reload area as
                // it was.
                if (!bean.isSuccess()) {
                    Utils.showOkDialog(PwdOpenActivity.this, bean.getMessage());

                    return false;
                }

                MMKMview(bean);

                return false;
            }
        }));
    }


    /**
     * Any exception while binding, such as a null data list reaching size(), ends in a toast
     * instead of a crash.
     */
    private void MMKMview(BaseMmkm bean) {
        list = bean.getData();
        try {
            // Runs before the adapter is built, so the adapter is created only after stale cache
            // entries are blanked.
            clearPasswordsIfNewDay();//判断是否为同一天

            passwordAdapter = new PwdOpenAdapter(PwdOpenActivity.this, list);

            mListview.setAdapter(passwordAdapter);


            if (list.size() == 0) {//没有数据

                mShaxin.setVisibility(View.VISIBLE);


            } else {
                mShaxin.setVisibility(View.GONE);


            }






        } catch (Exception e) {
            ToastUtils.showToast(this, "数据异常-1");
        }
    }
    private void clearPasswordsIfNewDay() {

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy.MM.dd");
        String dateNow = sdf.format(date);

        String savedDate = SettingInfo.getParams("key_date", "default");

        if (savedDate.equals(dateNow)) {

        } else {

            SettingInfo.setParams("key_date", dateNow);

            for (int i = 0; i < list.size(); i++) {
                ACache.get(this).put( "@password" + user + i ,"");

            }

        }


    }


}
