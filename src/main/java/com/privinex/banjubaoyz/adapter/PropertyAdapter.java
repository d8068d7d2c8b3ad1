/*
 * Supplies rows for a list view from a list of PropMsgBean.DataBean entries, inflating
 * item_property and showing each entry's content text. getView creates a viewHolder on first
 * inflation and stores it as the row's tag, so later binds of a recycled row reuse the looked-up
 * views instead of searching again. A null list is reported as zero rows, so the list view asks
 * for no positions.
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
import com.privinex.banjubaoyz.beans.PropMsgBean;

import java.util.List;

public class PropertyAdapter extends BaseAdapter {

    private Context context;
    private List<PropMsgBean.DataBean> list;
    private LayoutInflater inflater;

    public PropertyAdapter(Context context, List<PropMsgBean.DataBean> list) {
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
        // The row id is just the position, so ids shift when entries are inserted or removed ahead
        // of a row.
        return position;
    }

    /**
     * Holds a row's child views, found once when the row is first inflated and reused for as long
     * as the row is recycled.
     */
    private class viewHolder {
        private TextView mTv_type;
        private ImageView mIv;
        private TextView mTv_content;//内容
        private ImageView mIv_icon;//图片
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_property, null);
            holder = new viewHolder();
            holder.mTv_type = convertView.findViewById(R.id.tv_type);
            holder.mIv = convertView.findViewById(R.id.iv);
            holder.mTv_content = convertView.findViewById(R.id.tv_content);
            holder.mIv_icon = convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        PropMsgBean.DataBean bean = list.get(position);
        holder.mTv_content.setText(bean.getContent());
        return convertView;
    }
}
