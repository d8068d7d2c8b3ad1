/*
 * Adapter for lists whose rows show no data: the row count follows the list size, and each row is
 * the given layout, inflated once and reused unchanged. Subclasses only pass their list and
 * layout. A null list gives zero rows.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 条目没有数据的列表：每行只显示它的布局
 */
public class RowLayoutAdapter extends BaseAdapter {
    private List<?> list;
    private LayoutInflater inflater;
    /**
     * Layout resource id inflated for every row.
     */
    private int layout;

    public RowLayoutAdapter(Context context, List<?> list, int layout) {
        this.list = list;
        this.layout = layout;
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
        // Since nothing is bound, a recycled view is returned without changes.
        if (null == convertView) {
            convertView = inflater.inflate(layout, null);
        }
        return convertView;
    }
}
