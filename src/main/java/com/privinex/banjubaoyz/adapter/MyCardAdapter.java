/*
 * Lists coupons. Each row shows the price and shop name, plus either an expiry date or an expired
 * label, decided by comparing against the device clock.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.CouponsBean;
import com.privinex.banjubaoyz.utils.Utils;

import java.util.List;

/**
 * 卡券
 */
public class MyCardAdapter extends BaseAdapter {
    private Context context;
    private List<CouponsBean.DataBean> list;
    private LayoutInflater inflater;

    public MyCardAdapter(Context context, List<CouponsBean.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem then returns null.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null == list ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_my_card, null);
            holder = new viewHolder();
            holder.mIv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.mTv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.mTv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        CouponsBean.DataBean card = list.get(position);
        // Price and shop name are joined with the currency character between them; for example,
        // price 5 and shop S give "5元S".
        holder.mTv_type.setText(card.getPrice()+"元"+card.getShopName());
        // Keeps the text before the first dot, dropping a trailing fraction such as ".0". If there
        // is no dot, indexOf returns -1 and substring throws; a null enddate throws even earlier.
        String enddate = card.getEnddate().substring(0, card.getEnddate().indexOf("."));
        // The trimmed text is converted by Utils.toLong and compared with the current epoch
        // milliseconds. Once the clock is past that value the row shows the expired label; at
        // exactly that instant it still shows the date.
        if (System.currentTimeMillis() > Utils.toLong(enddate)) {
            holder.mTv_time.setText("已失效");
        } else {
            holder.mTv_time.setText("有效期至：" + enddate);
        }
        return convertView;
    }

    private class viewHolder {
        private ImageView mIv_icon;
        private TextView mTv_type, mTv_time;
    }
}
