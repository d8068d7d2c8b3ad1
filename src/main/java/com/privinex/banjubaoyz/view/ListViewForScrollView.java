package com.privinex.banjubaoyz.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same all-rows ListView as MyListView, under the name PropertyMoreActivity uses.
 */
public class ListViewForScrollView extends MyListView {

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
