package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.MallBean;

import java.util.List;

/**
 * 商城秒杀：条目没有数据，只显示布局
 */
public class MallSecKillAdapter extends BaseAdapter {
    private List<MallBean> list;
    private LayoutInflater inflater;

    public MallSecKillAdapter(Context context, List<MallBean> list) {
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
            convertView = inflater.inflate(R.layout.item_mall_seckill, null);
        }
        return convertView;
    }
}
