/*
 * Lists a user's addresses, one row per cell entry. Each row shows a 1-based number and an address
 * line assembled from the cell, building, unit and room fields. Rows are recycled through a holder
 * stored as the view's tag.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.CellsBean;

import java.util.List;

/**
 * 地址Adapter
 */
public class MyAddressAdapter extends BaseAdapter {
    private Context context;
    private List<CellsBean.DataBean> list;
    private LayoutInflater inflater;

    public MyAddressAdapter(Context context, List<CellsBean.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list, getItem returns null instead of throwing.
        return null == list ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        // Inflating with a null parent drops the layout_ attributes of the item layout's root
        // element.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_my_address, null);
            holder = new viewHolder();
            holder.mTv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.mTv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.mTv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        final CellsBean.DataBean dataBean = list.get(position);
        // Numbering starts at 1, so position 0 shows "1". Appending an empty string turns the int
        // into text, because setText(int) would read it as a resource id.
        holder.mTv_number.setText((position + 1) + "");
        try {
            // Example: cell "A", building "3", building name "East", unit "2" and room "101" give
            // "A  3栋(East)2单元101". A null field is appended as the text "null".
            holder.mTv_address.setText(new StringBuilder().append(dataBean.getCellName()).append("  ").append(dataBean.getBuildingNum())
                    .append("栋").append("(").append(dataBean.getBuildingName()).append(")")
                    .append(dataBean.getUnitNum()).append("单元").append(dataBean.getRoomNum()).toString());
        } catch (Exception e) {
            // This fallback runs only if the line above throws: it builds the same text without
            // the parenthesised building name.
            holder.mTv_address.setText(new StringBuilder().append(dataBean.getCellName()).append("  ").append(dataBean.getBuildingNum())
                    .append("栋").append(dataBean.getUnitNum()).append("单元").append(dataBean.getRoomNum()).toString());
        }
        holder.mTv_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    private class viewHolder {
        private TextView mTv_number, mTv_address, mTv_edit;
    }
}
