package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.LDBean;

import java.util.List;

/**
 * 选择楼栋：楼栋号+栋，有楼栋名时加在括号里
 */
public class BuildLDAdapter extends BaseAdapter {
    private List<LDBean.DataBean> list;
    private LayoutInflater inflater;

    public BuildLDAdapter(Context context, List<LDBean.DataBean> list) {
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
        LDBean.DataBean bean = list.get(position);
        String name = bean.getBuildingNum() + "栋";
        if (bean.getBuildingName() != null && !bean.getBuildingName().equals("")) {
            name += "(" + bean.getBuildingName() + ")";
        }
        holder.mTv_name.setText(name);
        return convertView;
    }

    private class viewHolder {
        private TextView mTv_name;
    }
}
