/*
 * Shows one item_my_collection row per list entry through RowLayoutAdapter; no entry data is
 * bound.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.CollectionBean;

import java.util.List;

/**
 * 我的收藏：条目没有数据，只显示布局
 */
public class MyCollectionAdapter extends RowLayoutAdapter {

    public MyCollectionAdapter(Context context, List<CollectionBean> list) {
        super(context, list, R.layout.item_my_collection);
    }
}
