/*
 * Adapter for prepay items: each row shows the name, the money after "￥" and a checkbox mirroring
 * the item's checked flag. The adapter only reads that flag; a change made through setChecked
 * shows on the next redraw. Views are found once per inflated row and kept in a holder set as the
 * tag.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.BeanYJF;

import java.util.List;

/**
 * 物业预缴费项目：名称、金额和是否选中
 */
public class WyyjfAdapters extends BaseAdapter {
    private List<BeanYJF.DataBean> list;
    private LayoutInflater inflater;

    public WyyjfAdapters(Context context, List<BeanYJF.DataBean> list) {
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
            convertView = inflater.inflate(R.layout.item_wyyjf, null);
            holder = new viewHolder();
            holder.mTv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.mCheckbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        BeanYJF.DataBean item = list.get(position);
        holder.mTv_name.setText(item.getName());
        // The money text is shown as received, e.g. "100" gives "￥100"; a null value would show
        // "￥null".
        holder.mTv_money.setText("￥" + item.getMoney());
        // Set on every bind so a recycled row never keeps the previous item's check.
        holder.mCheckbox.setChecked(item.isChecked());
        return convertView;
    }

    private class viewHolder {
        private TextView mTv_name, mTv_money;
        private CheckBox mCheckbox;
    }
}
