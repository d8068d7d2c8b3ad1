package com.privinex.banjubaoyz.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The score stars of a PeripheryLife row: a small, read-only star bar; rating and star count come
 * from the layout's attributes.
 */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
    }
}
