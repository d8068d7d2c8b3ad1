package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;

import java.util.List;
import java.util.Map;

/**
 * 选择住户类型：显示每项的 title
 */
public class JYDialogAdapters extends BaseAdapter {
    private List<Map<String, Object>> list;
    private LayoutInflater inflater;

    public JYDialogAdapters(Context context, List<Map<String, Object>> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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
            convertView = inflater.inflate(R.layout.item_dialog_name, null);
            holder = new viewHolder();
            holder.mTv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.mTv_name.setText(String.valueOf(list.get(position).get("title")));
        return convertView;
    }

    private class viewHolder {
        private TextView mTv_name;
    }
}
