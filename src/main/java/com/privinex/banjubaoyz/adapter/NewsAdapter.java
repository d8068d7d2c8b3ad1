/*
 * Shows one item_news row per list entry through RowLayoutAdapter; no entry data is bound.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.NewsBean;

import java.util.List;

/**
 * 资讯信息：条目没有数据，只显示布局
 */
public class NewsAdapter extends RowLayoutAdapter {

    public NewsAdapter(Context context, List<NewsBean> list) {
        super(context, list, R.layout.item_news);
    }
}
