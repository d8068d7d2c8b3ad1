/*
 * Shows one item_mall_like row per list entry through RowLayoutAdapter; no entry data is bound.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.MallBean;

import java.util.List;

/**
 * 商城猜你喜欢：条目没有数据，只显示布局
 */
public class MallLikeAdapter extends RowLayoutAdapter {

    public MallLikeAdapter(Context context, List<MallBean> list) {
        super(context, list, R.layout.item_mall_like);
    }
}
