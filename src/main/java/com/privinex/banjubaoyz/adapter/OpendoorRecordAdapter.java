/*
 * Lists door-opening records, each showing a time and an opening method. Every row holds two
 * copies of the same fields, a top block and a bottom block. Only the last row uses the bottom
 * block, so the final record can be laid out differently from the rest.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.OpenDoorRecordBean;

import java.util.List;

/**
 * 开门记录
 */
public class OpendoorRecordAdapter extends BaseAdapter {
    private Context context;
    private List<OpenDoorRecordBean.DataBean> list;
    private LayoutInflater inflater;

    public OpendoorRecordAdapter(Context context, List<OpenDoorRecordBean.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getView calls list.size(), so it relies on getCount having
        // reported rows.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null == list ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_opendoor_record, null);
            holder = new viewHolder();
            holder.mLl_tope = (LinearLayout) convertView.findViewById(R.id.ll_tope);
            holder.mTv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.mTv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mTv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.mLl_bottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
            holder.mTv_address1 = (TextView) convertView.findViewById(R.id.tv_address1);
            holder.mTv_time1 = (TextView) convertView.findViewById(R.id.tv_time1);
            holder.mTv_type1 = (TextView) convertView.findViewById(R.id.tv_type1);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // Example: with three records, positions 0 and 1 show the top block and position 2 shows
        // the bottom block; a single record shows the bottom block. Both branches set both
        // visibilities because recycled rows keep the previous state.
        if (position == (list.size() - 1)) {
            holder.mLl_bottom.setVisibility(View.VISIBLE);
            holder.mLl_tope.setVisibility(View.GONE);
        } else {
            holder.mLl_bottom.setVisibility(View.GONE);
            holder.mLl_tope.setVisibility(View.VISIBLE);
        }
        OpenDoorRecordBean.DataBean record = list.get(position);
        // Both blocks are filled identically, so whichever one is visible shows the record.
        holder.mTv_address.setText("地点：");
        holder.mTv_address1.setText("地点：");
        holder.mTv_time.setText("时间：" + record.getCreateDate());
        holder.mTv_time1.setText("时间：" + record.getCreateDate());
        holder.mTv_type.setText("开门方式：" + record.getRemark());
        holder.mTv_type1.setText("开门方式：" + record.getRemark());
        return convertView;
    }

    private class viewHolder {
        private LinearLayout mLl_tope, mLl_bottom;
        private TextView mTv_address, mTv_time, mTv_type, mTv_address1, mTv_time1, mTv_type1;
    }
}
