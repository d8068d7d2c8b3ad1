/*
 * Supplies rows for a list of nearby-life entries. Each row is inflated from the item layout once,
 * and its views are cached in a holder stored as the row's tag. getView returns the row without
 * writing any entry data into those views, so every row shows the layout's defaults.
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
import com.privinex.banjubaoyz.beans.PeripheryLifeBean;
import com.privinex.banjubaoyz.view.RatingBar;

import java.util.List;

/**
 * 周边生活
 */
public class PeripheryLifeAdapter extends BaseAdapter {
    private List<PeripheryLifeBean> list;
    private Context context;
    private LayoutInflater inflater;

    public PeripheryLifeAdapter(Context context, List<PeripheryLifeBean> list) {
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_periphery_life, null);
            holder = new viewHolder();
            holder.mIv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.mTv_name = (TextView) convertView.findViewById(R.id.tv_name);
            // This RatingBar is the project's own view class from its view package, not the
            // Android widget, so the cast works only if the layout declares that class.
            holder.mRatingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            holder.mTv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.mTv_score = (TextView) convertView.findViewById(R.id.tv_score);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip the lookups.
     */
    private class viewHolder {
        private ImageView mIv_icon;
        private TextView mTv_name, mTv_number, mTv_score;
        private RatingBar mRatingBar;
    }
}
