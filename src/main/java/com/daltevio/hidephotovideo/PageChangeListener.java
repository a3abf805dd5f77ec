/*
 * Page listener for the photo viewer's pager; it writes into ImageViewActivity's public
 * currentPosition and toolbar fields.
 */
package com.daltevio.hidephotovideo;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the photo viewer's position and its "n/total" title on the page shown.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ImageViewActivity activity;

    public PageChangeListener(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
        // The title is one-based: index 0 of 12 photos reads "1/12".
        activity.toolbar.setTitle((position + 1) + "/" + activity.imageFiles.length);
    }
}
