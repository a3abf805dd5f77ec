package com.daltevio.hidephotovideo;

import android.app.Activity;

/**
 * Keeps the screen whose toolbar and drawer MainActivity sets up.
 */
public class ToolbarHelper {
    final Activity activity;

    public ToolbarHelper(Activity activity) {
        this.activity = activity;
    }
}
