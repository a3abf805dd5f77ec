/*
 * Tap handler for the full-screen promotion that hands its link to any app able to view it, and
 * only logs when no installed app can open it.
 */
package com.daltevio.hidephotovideo.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

/**
 * Opens the promotion's link ("link").
 */
public class FullScreenActionListener implements View.OnClickListener {
    private final DialogFullScreen activity;

    public FullScreenActionListener(DialogFullScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The link is read on each tap, so it uses the screen's value at that moment, not one
            // captured when the listener was made.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.link)));
        } catch (ActivityNotFoundException e) {
            Log.d("Dialog", "no app opens " + activity.link);
        }
    }
}
