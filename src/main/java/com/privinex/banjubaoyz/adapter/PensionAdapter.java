/*
 * Shows one item_pension row per list entry through RowLayoutAdapter; no entry data is bound.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.PensionBean;

import java.util.List;

/**
 * 养老活动：条目没有数据，只显示布局
 */
public class PensionAdapter extends RowLayoutAdapter {

    public PensionAdapter(Context context, List<PensionBean> list) {
        super(context, list, R.layout.item_pension);
    }
}
