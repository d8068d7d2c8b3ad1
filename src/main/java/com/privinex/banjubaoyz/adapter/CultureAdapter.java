/*
 * Shows one item_culture row per list entry through RowLayoutAdapter; no entry data is bound.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.CultureBean;

import java.util.List;

/**
 * 文化活动：条目没有数据，只显示布局
 */
public class CultureAdapter extends RowLayoutAdapter {

    public CultureAdapter(Context context, List<CultureBean> list) {
        super(context, list, R.layout.item_culture);
    }
}
