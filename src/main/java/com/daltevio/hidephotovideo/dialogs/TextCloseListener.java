/*
 * Tap handler that finishes the text promotion activity; closing stores and opens nothing.
 */
package com.daltevio.hidephotovideo.dialogs;

import android.view.View;

/**
 * Closes the promotion screen.
 */
public class TextCloseListener implements View.OnClickListener {
    private final DialogText activity;

    public TextCloseListener(DialogText activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
