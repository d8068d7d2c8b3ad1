/*
 * RecyclerView adapter that shows one item_flea_market cell per list entry. onBindViewHolder binds
 * nothing, so every cell looks exactly as the layout inflates it. The item count follows the list
 * size and is 0 for a null list.
 */
package com.privinex.banjubaoyz.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.FleaMarketBean;

import java.util.List;

/**
 * 跳蚤市场商品格子：条目没有数据，只显示布局
 */
public class FleaMarketAdapter1 extends RecyclerView.Adapter<FleaMarketAdapter1.MyHolder> {
    private List<FleaMarketBean> list;

    public FleaMarketAdapter1(List<FleaMarketBean> list) {
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params and leaves
        // attaching the view to RecyclerView.
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flea_market, parent, false));
    }

    /**
     * No per-item data is shown.
     */
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        MyHolder(View itemView) {
            super(itemView);
        }
    }
}
