/*
 * Empty helper: making one with any Activity has no effect on it.
 */
package com.daltevio.hidephotovideo;

import android.app.Activity;

/**
 * Made by MainActivity for the screen whose toolbar and drawer it sets up; it keeps nothing.
 */
public class ToolbarHelper {
    public ToolbarHelper(Activity activity) {
    }
}
