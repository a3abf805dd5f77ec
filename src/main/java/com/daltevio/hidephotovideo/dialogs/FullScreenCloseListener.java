/*
 * Tap handler that ends the full-screen promotion activity it was built with; closing stores and
 * opens nothing.
 */
package com.daltevio.hidephotovideo.dialogs;

import android.view.View;

/**
 * Closes the promotion screen.
 */
public class FullScreenCloseListener implements View.OnClickListener {
    private final DialogFullScreen activity;

    public FullScreenCloseListener(DialogFullScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
