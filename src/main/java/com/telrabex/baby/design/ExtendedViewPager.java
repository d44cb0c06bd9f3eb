package com.telrabex.baby.design;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the full-screen viewer. ViewPager asks each page's views whether they can still
 * scroll horizontally before it turns the page, so a zoomed TouchImageView keeps the drag.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
