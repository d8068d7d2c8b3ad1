/*
 * Feeds a list view with notice rows built from PropMsgBean.DataBean entries, each showing a
 * title, content and start time in the item_property_notice layout. A row's three text views are
 * looked up once, kept in a viewHolder attached as the view's tag, and refilled on every bind, so
 * a recycled row never keeps the previous entry's text. A null list counts as zero rows.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.PropMsgBean;

import java.util.List;

public class PropertyNoticeAdapter extends BaseAdapter {

    private List<PropMsgBean.DataBean> list;
    private LayoutInflater inflater;
    private Context context;

    public PropertyNoticeAdapter(Context context, List<PropMsgBean.DataBean> list) {
        this.list = list;
        this.context = context;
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
        // Positions double as ids, so an id only identifies a row until the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_property_notice, null);
            holder = new viewHolder();
            holder.mTv_title = convertView.findViewById(R.id.tv_title);
            holder.mTv_content = convertView.findViewById(R.id.tv_content);
            holder.mTv_date = convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        PropMsgBean.DataBean bean = list.get(position);
        holder.mTv_title.setText(bean.getTitle());
        holder.mTv_content.setText(bean.getContent());
        // The start time string goes into the date field as received, with no formatting here.
        holder.mTv_date.setText(bean.getStarttime());
        return convertView;
    }

    private class viewHolder {
        private TextView mTv_title;
        private TextView mTv_content;
        private TextView mTv_date;
    }
}
