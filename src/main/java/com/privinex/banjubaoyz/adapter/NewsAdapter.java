package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.NewsBean;

import java.util.List;

/**
 * 资讯信息：条目没有数据，只显示布局
 */
public class NewsAdapter extends BaseAdapter {
    private List<NewsBean> list;
    private LayoutInflater inflater;

    public NewsAdapter(Context context, List<NewsBean> list) {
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
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_news, null);
        }
        return convertView;
    }
}
