/*
 * List adapter for points goods: each row shows the item name and its cost as "N积分". Views are
 * found once when a row is inflated, kept in a holder set as the row's tag, and reused when the
 * ListView hands back a recycled row.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.ExchangeBeans;

import java.util.List;

/**
 * 余额积分页的积分商品
 */
public class BalanceAdapter extends BaseAdapter {
    private List<ExchangeBeans.DataBean.RowsList> list;
    private LayoutInflater inflater;

    public BalanceAdapter(Context context, List<ExchangeBeans.DataBean.RowsList> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be set before data arrives.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (null == convertView) {
            // Inflating with a null parent means the root layout_ attributes of item_balance are
            // not applied.
            convertView = inflater.inflate(R.layout.item_balance, null);
            holder = new viewHolder();
            holder.mTv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTv_integral = (TextView) convertView.findViewById(R.id.tv_integral);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was first inflated.
            holder = (viewHolder) convertView.getTag();
        }
        ExchangeBeans.DataBean.RowsList item = list.get(position);
        holder.mTv_name.setText(item.getName());
        // Example: an integral of 200 shows "200积分".
        holder.mTv_integral.setText(item.getIntegral() + "积分");
        return convertView;
    }

    private class viewHolder {
        private TextView mTv_name, mTv_integral;
    }
}
