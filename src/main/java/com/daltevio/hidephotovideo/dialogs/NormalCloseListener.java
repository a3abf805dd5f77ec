/*
 * Tap handler that finishes the normal promotion activity; closing stores and opens nothing.
 */
package com.daltevio.hidephotovideo.dialogs;

import android.view.View;

/**
 * Closes the promotion screen.
 */
public class NormalCloseListener implements View.OnClickListener {
    private final DialogNormal activity;

    public NormalCloseListener(DialogNormal activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
