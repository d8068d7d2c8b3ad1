/*
 * Base adapter for pick lists: it holds the items and shows each as one item_dialog_name row whose
 * tv_name text comes from the subclass's nameOf. Subclasses supply only nameOf; the count, item
 * lookup and row reuse are all handled here. A null list gives zero rows.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;

import java.util.List;

/**
 * 添加房屋各选择框的列表：每行一个名称
 */
public abstract class NameListAdapter<T> extends BaseAdapter {
    private List<T> list;
    private LayoutInflater inflater;

    public NameListAdapter(Context context, List<T> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Called once per getView with the item at that position; the returned text is shown as it is.
     */
    protected abstract String nameOf(T item);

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
        // A recycled row is reused as is, and its text is overwritten just below, so it never
        // keeps the previous item's name.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_dialog_name, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(nameOf(list.get(position)));
        return convertView;
    }
}
