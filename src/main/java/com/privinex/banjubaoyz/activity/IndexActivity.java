/*
 * Home screen that sends taps on nine service tiles to their activities and, on start, runs a
 * chain of three POST requests. The chain fetches the owner's cells, switches to the first cell's
 * room, then loads property notices into the scrolling marquee. Each request reports back through
 * a Handler callback, which parses the "post" string from the message bundle into a bean. The next
 * request starts only when the previous response reports success. Results are written into static
 * fields of AppValue, and the head image is also stored in ACache.
 */
package com.privinex.banjubaoyz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cqxb.until.ACache;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.CellsBean;
import com.privinex.banjubaoyz.beans.MsgBean;
import com.privinex.banjubaoyz.beans.PropMsgBean;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.AppValue;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;
import com.privinex.banjubaoyz.view.MarqueeView;

import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends BaseActivity {
    private ImageView mIv_ad;
    private LinearLayout mLl_mall, mLl_guarantee, mLl_happy_event, mLl_education, mLl_culture,mLl_direct_sale,
            mLl_love_relief, mLl_housekeeping, mLl_pension;

    private MarqueeView mMv_textView;
    /**
     * Backs the marquee. It starts with one placeholder entry and is refilled in place by
     * viewScsj, so the same list object is always the one passed to setTextList.
     */
    private List<PropMsgBean.DataBean> msgList = new ArrayList<>();
    /**
     * Last parsed notice response, assigned in loadWY's callback.
     */
    private PropMsgBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // setListeners dereferences these fields, so it depends on these lookups having already
        // run.
        mIv_ad = (ImageView) findViewById(R.id.iv_ad);
        mLl_mall = (LinearLayout) findViewById(R.id.ll_mall);
        mLl_guarantee = (LinearLayout) findViewById(R.id.ll_guarantee);
        mLl_happy_event = (LinearLayout) findViewById(R.id.ll_happy_event);
        mLl_education = (LinearLayout) findViewById(R.id.ll_education);
        mLl_culture = (LinearLayout) findViewById(R.id.ll_culture);
        mLl_love_relief = (LinearLayout) findViewById(R.id.ll_love_relief);
        mLl_housekeeping = (LinearLayout) findViewById(R.id.ll_housekeeping);
        mLl_pension = (LinearLayout) findViewById(R.id.ll_pension);
        mLl_direct_sale = (LinearLayout) findViewById(R.id.ll_direct_sale);

        mMv_textView = (MarqueeView) findViewById(R.id.mv_textView);


    }

    @Override
    protected void setListeners() {
        // The activity itself is the listener for every tile, and onClick tells them apart by view
        // id.
        mLl_mall.setOnClickListener(this);
        mLl_guarantee.setOnClickListener(this);
        mLl_happy_event.setOnClickListener(this);
        mLl_education.setOnClickListener(this);
        mLl_culture.setOnClickListener(this);
        mLl_love_relief.setOnClickListener(this);
        mLl_housekeeping.setOnClickListener(this);
        mLl_pension.setOnClickListener(this);
        mLl_direct_sale.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Placeholder so the marquee has text before the notice request returns. It is replaced
        // once loadWY's request succeeds with at least one notice.
        PropMsgBean.DataBean data = new PropMsgBean.DataBean();
        data.setContent("暂无通知");
        msgList.add(data);
        mMv_textView.setTextList(msgList);
        mMv_textView.setTextColor(R.color.color_5c5a5a);
        mMv_textView.setTextSize(15);
        // Starts the request chain: loadData, then bindData, then loadWY, each started from the
        // previous one's success branch.
        loadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids not listed here fall through without opening any screen.
        switch (v.getId()) {
            case R.id.ll_mall://商城
                startActivity(new Intent(this, MallActivity.class));
                break;
            case R.id.ll_guarantee://三线保障
                startActivity(new Intent(this, GuaranteeActivity.class));
                break;
            case R.id.ll_happy_event://快乐汇
                startActivity(new Intent(this, HappyEventActivity.class));
                break;
            case R.id.ll_education://教育
                startActivity(new Intent(this, EducationActivity.class));
                break;
            case R.id.ll_culture://文化
                startActivity(new Intent(this, CultureActivity.class));
                break;
            case R.id.ll_love_relief://爱心互济
                startActivity(new Intent(this, LoveReliefActivity.class));
                break;
            case R.id.ll_housekeeping://家政服务
                startActivity(new Intent(this, HousekeepingActivity.class));
                break;
            case R.id.ll_pension://养老
                startActivity(new Intent(this, PensionActivity.class));
                break;
            case R.id.ll_direct_sale://直销
                startActivity(new Intent(this, DirectSaleActivity.class));
                break;
        }
    }

    private void loadData() {
        // A Handler built this way uses the looper of the thread that creates it, here the one
        // running initData, so the toast and dialog calls below run on that thread.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle b = msg.getData();
                String data = b.getString("post");
                // A null bean is treated as a connection failure and reported with a toast. No
                // later request is sent.
                CellsBean bean = Json.toObject(data, CellsBean.class);
                if (bean == null) {
                    ToastUtils.showToast(IndexActivity.this, "请检查网络连接");
                } else {
                    if (bean.isSuccess()) {
                        BDXQview(bean);
                        return false;
                    } else {
                        // A rejected cell query clears logingW. The error dialog appears only
                        // while AppValue.online is true.
                        AppValue.logingW = false;
                        if (AppValue.online) {
                            Utils.showOkDialog(IndexActivity.this, bean.getMessage());
                        }
                    }
                }
                return false;
            }
        });
        // Empty body, so the cell query sends no parameters.
        Client.sendPost("http://app.community.example/community/api/owner/cells", "", handler);

    }

    /**
     * logingW is set before binding, and only the first cell is used. If the data list is null or
     * empty, the lookup throws, the catch ends the chain, and logingW stays true with nothing
     * bound.
     */
    private void BDXQview(CellsBean cells) {
        try {
            AppValue.logingW = true;
            bindData(cells.getData().get(0));
        } catch (Exception e) {
        }
    }

    private void bindData(CellsBean.DataBean cell) {
        // These AppValue fields are written before the network call, so they keep the cell's
        // values even if the room switch later fails.
        AppValue.locationText = cell.getCellName();
        AppValue.locationUnitNum = cell.getUnitNum();
        AppValue.locationRoomNum = cell.getRoomNum();
        AppValue.userHouseId = cell.getRoomId();
        String roomId = cell.getRoomId();

        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle b = msg.getData();
                String data = b.getString("post");
                Log.e("data+++++++++", data);
                MsgBean bean = Json.toObject(data, MsgBean.class);
                // Unparseable responses end the chain here without any message, unlike the cell
                // query.
                if (bean == null) {
                } else {
                    if (bean.isSuccess()) {

                        try {
                            // Any exception while reading these fields skips the rest of the
                            // block, including loadWY, and shows the binding-error toast instead.
                            AppValue.wgPhone = bean.getData().getConcat();
                            AppValue.usrJfs = bean.getData().getHeadImg();
                            AppValue.usrJf = bean.getData().getIntegral();
                            AppValue.CellName = bean.getData().getCellName();
                            AppValue.CellId = bean.getData().getCellId();
                            AppValue.ShopID = bean.getData().getShopId();


                            ACache myCache = ACache.get(IndexActivity.this);
                            // A null head image is stored as an empty string, so the "usrJfs"
                            // cache entry and AppValue.usrJfs are never null after a successful
                            // response.
                            if (bean.getData().getHeadImg() != null) {
                                AppValue.usrJfs = bean.getData().getHeadImg();
                                myCache.put("usrJfs", AppValue.usrJfs);
                            } else {
                                AppValue.usrJfs = "";
                                myCache.put("usrJfs", AppValue.usrJfs);
                            }

                            // Notices load only after the room switch succeeds and every field
                            // read above completed.
                            loadWY(); //物业信息。

                        } catch (Exception e) {
                            ToastUtils.showToast(IndexActivity.this, "绑定小区信息异常");
                        }

                    } else {
                        Utils.showOkDialog(IndexActivity.this, bean.getMessage());
                    }
                }
                return false;
            }
        });
        // Form-style body. For example, a roomId of 42 sends "roomId=42".
        Client.sendPost("http://app.community.example/community/api/owner/changecell", "roomId=" + roomId, handler);


    }

    /**
     * 物业信息。
     */
    public void loadWY() {
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle b = msg.getData();
                String data = b.getString("post");
                // Written to the field rather than a local, so the last notice response stays on
                // the activity after the callback returns.
                bean = Json.toObject(data, PropMsgBean.class);
                if (bean == null) {
                } else {
                    if (bean.isSuccess()) {

                        // Only successful responses refresh the marquee. Failures show the server
                        // message and leave the current list alone.
                        viewScsj(bean);

                    } else {
                        Utils.showOkDialog(IndexActivity.this, bean.getMessage());
                    }
                }
                return false;
            }
        });
        Client.sendPost("http://app.community.example/community/api/push/queryPushInfoList", "", handler);//查询物业通知
    }

    private void viewScsj(PropMsgBean bean) {
        // The list is emptied before data is checked. If data is null or empty, setTextList and
        // startAutoScroll are skipped, so the list the marquee was last given is left empty.
        msgList.clear();
        if (bean != null && bean.getData() != null) {
            msgList.addAll(bean.getData());
            if (msgList.size() > 0) {
                mMv_textView.setTextList(msgList);
                mMv_textView.startAutoScroll();
            }
        }

    }
}
