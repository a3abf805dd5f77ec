/*
 * Page listener for the video viewer's pager; it writes into VideoViewActivity's public
 * currentPosition and toolbar fields.
 */
package com.daltevio.hidephotovideo;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the video viewer's position and its "n/total" title on the page shown.
 */
public class PageChangeListener2 extends ViewPager.SimpleOnPageChangeListener {
    private final VideoViewActivity activity;

    public PageChangeListener2(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
        // The title is one-based: index 4 of 5 videos reads "5/5".
        activity.toolbar.setTitle((position + 1) + "/" + activity.files.length);
    }
}
