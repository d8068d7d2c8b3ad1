/*
 * Lists doors the user can open with a one-day password and fetches that password on demand. Each
 * row shows community, door name and a validity notice ending at today's 23:59:59. Tapping the
 * obtain button reveals the password panel, starts a random-digit animation on the shared static
 * Handler and posts a request with the stored account and the door id. On success the real
 * password replaces the digits and a second request records it against the door's serial; failures
 * show the server message as a toast.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.BaseMmkm;
import com.privinex.banjubaoyz.beans.BaseOK;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.net.NetParam;
import com.privinex.banjubaoyz.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PwdOpenAdapter extends BaseAdapter {

    private Context context;
    private List<BaseMmkm.DataBean> list;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so it only points at the row bound last; click handling
     * reads the row's holder from the clicked view's tag instead.
     */
    viewHolder holder = null;
    private String user;
    private String phone;
    private String cacheConfigString;
    /**
     * One Handler serves every row; since each holder posts its own Runnable, removeCallbacks in
     * one row leaves the other rows' animations running.
     */
    static Handler handler = new Handler();

    public PwdOpenAdapter(Context context, List<BaseMmkm.DataBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class viewHolder {
        private TextView mTv_area;//小区名称
        private TextView mTv_name;//门名称
        private TextView mTv_obtain_pwd;//获取密码
        private LinearLayout mLl_pwd_info;//密码信息
        private TextView mTv_pwd;//显示密码
        private TextView mTv_date;//日期

        // 每200毫秒显示一个随机四位数，直到真实密码返回
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Math.random() is in [0,1), so the value spans 1000 to 9999, e.g. 0.5 gives 5500,
                // always four digits.
                int pwd = (int) (Math.random() * 9000 + 1000);
                mTv_pwd.setText(pwd + "");
                // It reposts itself, so it keeps running until stopTransition removes it.
                handler.postDelayed(r, 200);
            }
        };

        public void beginTransition() {
            handler.post(r);
        }

        public void stopTransition() {
            handler.removeCallbacks(r);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pwd_open, null);
            holder = new viewHolder();
            holder.mTv_area = convertView.findViewById(R.id.tv_area);
            holder.mTv_name = convertView.findViewById(R.id.tv_name);
            holder.mTv_obtain_pwd = convertView.findViewById(R.id.tv_obtain_pwd);
            holder.mLl_pwd_info = convertView.findViewById(R.id.ll_pwd_info);
            holder.mTv_pwd = convertView.findViewById(R.id.tv_pwd);
            holder.mTv_date = convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
            // A recycled row may still be animating or showing the panel for the entry it held
            // before, so both are reset before it is rebound.
            holder.stopTransition();
            holder.mLl_pwd_info.setVisibility(View.GONE);
        }
        // Both values are read from the same stored account setting; user goes into the door
        // request and phone into the upload.
        phone = SettingInfo.getParams(PreferenceBean.USERACCOUNT, "");
        user = SettingInfo.getParams(PreferenceBean.USERACCOUNT, "");
        BaseMmkm.DataBean bean = list.get(position);
        holder.mTv_area.setText(list.get(position).getCommunityName());
        holder.mTv_name.setText(list.get(position).getDoorName());
        holder.mTv_date.setText("该密码有效期至" + getToday() + " 23:59:59");
        // Tagging the button with its holder lets the listener find the right row even after the
        // shared holder field has moved on.
        holder.mTv_obtain_pwd.setTag(holder);
        holder.mTv_obtain_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder rowHolder = (viewHolder) v.getTag();
                LinearLayout llpwd = rowHolder.mLl_pwd_info;
                TextView tvPwd = rowHolder.mTv_pwd;
                // The panel's visibility acts as the toggle: hidden means a tap starts a fetch,
                // visible means the tap hides it and stops the animation without a new request.
                if (llpwd.getVisibility() != View.VISIBLE) {
                    llpwd.setVisibility(View.VISIBLE);
                    rowHolder.beginTransition();
                    initPassword(position, bean, tvPwd, rowHolder);
                } else {
                    llpwd.setVisibility(View.GONE);
                    rowHolder.stopTransition();
                }
            }
        });
        return convertView;
    }

    /***
     * 获取当前日期
     */
    private String getToday() {
        Date d = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

    private void initPassword(int position, BaseMmkm.DataBean bean, TextView textViewPassword, viewHolder holder) {

        String doorId = list.get(position).getDoorId();
        // The reply arrives as a Message whose bundle holds the response text under "post"; the
        // Handler is built on the clicking thread, so the callback runs on that thread's looper.
        Client.sendPost(NetParam.USR_DOOR_INFO,
                "phone=" + user +
                        "&door=" + doorId,
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        Bundle bd = msg.getData();
                        String info = bd.getString("post");
                        BaseOK b = Json.toObject(info, BaseOK.class);
                        // An unparseable reply stops the animation but sets no password, leaving
                        // the last random digits in place.
                        if (b == null) {
                            holder.stopTransition();
                            return false;
                        }
                        if (b.isSuccess()) {
                            MMKMview(b, bean, textViewPassword, holder);
                        } else {
                            ToastUtils.showToast(context, b.getMessage());
                            holder.stopTransition();
                        }
                        return false;
                    }
                })
        );
    }

    // 密码
    private void MMKMview(BaseOK b, BaseMmkm.DataBean bean, TextView textViewPassword, viewHolder holder) {
        // Stopping first keeps a pending animation step from overwriting the real password right
        // after it is set.
        holder.stopTransition();
        textViewPassword.setText(b.getData());
        // 上传服务器一次
        String password = b.getData();
        // The door serial is sent as mac and the password as cardNum, with type "2".
        loadswipe(bean.getSerial(), phone, password, "2");
    }

    /**
     * 上传密码到服务器
     */
    private void loadswipe(String mac, String phone, String cardNum, String type) {

        Client.sendPost(NetParam.USR_SIPJL,
                "mac=" + mac +
                        "&phone=" + phone +
                        "&cardNum=" + cardNum +
                        "&type=" + type,
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        Bundle bd = msg.getData();
                        String info = bd.getString("post");
                        BaseOK bean = Json.toObject(info, BaseOK.class);
                        if (bean == null) {
                            return false;
                        }
                        // Only failures reach the user; a successful upload and an unparseable
                        // reply pass silently.
                        if (!bean.isSuccess()) {
                            ToastUtils.showToast(context, bean.getMessage());
                        }
                        return false;
                    }
                })
        );
    }
}
