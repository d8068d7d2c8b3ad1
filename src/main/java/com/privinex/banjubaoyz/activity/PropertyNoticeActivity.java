/*
 * Shows a server-side list of push notices ten rows at a time, with pull-to-refresh and load-more.
 * initData asks for page 1. The handler inside loadPage parses each reply, then either replaces or
 * extends the shared list and adapter, and shows or hides mShaxin. onRefresh restarts from page 1
 * after a three-second delay. onLoadMore asks for the page after the last one received, after two
 * seconds. The fields page, loadCount and list are shared state, so the order of replies decides
 * what the list holds.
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
import com.privinex.banjubaoyz.adapter.PropertyNoticeAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.PropMsgBean;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.Utils;
import com.privinex.banjubaoyz.view.SwipeRefreshAndMoreLoadLayout;

import java.util.List;

public class PropertyNoticeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshAndMoreLoadLayout.OnLoadMoreListener {

    private RelativeLayout mRl_top;
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private View mSss;
    private RelativeLayout mShaxin;
    private ListView mMsg_list;
    private ImageView mImg_200;
    private String cacheConfigString;
    private SwipeRefreshAndMoreLoadLayout mSwipe_container;
    /**
     * This list is owned by the adapter once a first reply arrives, so later pages are appended to
     * it in place. It is null until then.
     */
    private List<PropMsgBean.DataBean> list;
    /**
     * This is the last page that came back with data, not the last page requested.
     */
    private int page = 1;
    private int loadCount = 0;
    private PropertyNoticeAdapter adapter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_top = (RelativeLayout) findViewById(R.id.rl_top);
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mSss = findViewById(R.id.sss);
        mShaxin = (RelativeLayout) findViewById(R.id.shaxin);
        mImg_200 = (ImageView) findViewById(R.id.img_200);
        mSwipe_container = (SwipeRefreshAndMoreLoadLayout) findViewById(R.id.swipe_container);
        mMsg_list = (ListView) findViewById(R.id.msg_list);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(PropertyNoticeActivity.this);
        mSwipe_container.setOnRefreshListener(PropertyNoticeActivity.this);
        mSwipe_container.setOnLoadMoreListener(PropertyNoticeActivity.this);
        mSwipe_container.setColorSchemeResources(R.color.colorAccent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_property_notice;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list size is fixed at 10 here, in onRefresh and in onLoadMore.
        loadPage(page, 10);
    }

    /**
     * 处理点击事件
     *
     * @param view 传入的view
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
        }
    }

    /**
     * The page parameter shadows the field of the same name. The reply is handled on the thread of
     * the Handler created here, and the handler always returns false.
     */
    private void loadPage(int page, int rows) {
        String url = "http://app.example/community/api/push/queryPushInfoList";
        String para = "page=" + page + "&rows=" + rows;

        Client.sendPost(url, para, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A null bean covers an unparsable or missing "post" string, and it is treated as
                // a network error.
                PropMsgBean propMsgBean = Json.toObject(msg.getData().getString("post"), PropMsgBean.class);
                // The load-more indicator is cleared on every reply, whether it succeeds or fails.
                mSwipe_container.setLoading(false);
                if (propMsgBean == null) {
                    mShaxin.setVisibility(View.VISIBLE);
                    Utils.showNetErrorDialog(PropertyNoticeActivity.this);
                    return false;
                } else {
                    if (propMsgBean.isSuccess()) {
                        // A successful reply with null data changes nothing: page, list and
                        // loadCount are all left as they were.
                        if (propMsgBean.getData() != null) {
                            // For example, if loadPage(3, 10) succeeds, the field becomes 3, and
                            // the next load-more asks for page 4.
                            PropertyNoticeActivity.this.page = page;
                            // loadCount counts handled non-null data responses. While it is 0, the
                            // response replaces the list and adapter; after that, each response is
                            // appended to the same list.
                            if (loadCount == 0) {
                                list = propMsgBean.getData();
                                adapter = new PropertyNoticeAdapter(PropertyNoticeActivity.this, list);
                                mMsg_list.setAdapter(adapter);

                            } else {
                                list.addAll(propMsgBean.getData());
                                adapter.notifyDataSetChanged();
                            }
                            loadCount++;
                            // Emptiness is checked on the combined list. So an empty page appended
                            // to existing rows still hides mShaxin.
                            if (list.size() == 0) {
                                mShaxin.setVisibility(View.VISIBLE);
                            } else {
                                mShaxin.setVisibility(View.GONE);
                            }

                        }


                    } else {
                        // A server-side failure shows mShaxin even if earlier pages are still
                        // listed.
                        mShaxin.setVisibility(View.VISIBLE);
                        Utils.showOkDialog(PropertyNoticeActivity.this, propMsgBean.getMessage());
                    }
                    return false;
                }
            }
        }));
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Page and loadCount are reset before the request, so the page-1 response replaces the
                // list rather than being appended to old rows.
                page = 1;
                loadCount = 0;
                loadPage(page, 10);
                // The refresh spinner stops as soon as the request is sent, not when the reply
                // arrives.
                mSwipe_container.setRefreshing(false);
            }
        }, 3000);
    }

    @Override
    public void onLoadMore() {
        // With nothing loaded yet, no request is made and the indicator is only cleared after two
        // seconds. Only a refresh can then load data.
        if (list == null || list.size() == 0) {
            new Handler().postDelayed(() -> mSwipe_container.setLoading(false), 2000);
        } else {
            // The indicator text comes from a string resource and is set before the delayed
            // request.
            mSwipe_container.setLoadingContext(getResources().getString(R.string.mSwipe_zzjz));
            new Handler().postDelayed(() -> {
                // The next page is requested, and page advances only when it arrives, so a failed
                // load asks for the same page again.
                loadPage(page + 1, 10);
            }, 2000);

        }
    }

}
