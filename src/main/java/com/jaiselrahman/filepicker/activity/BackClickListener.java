/*
 * Back handler for the player view: it finishes the hosting activity whatever the isPortrait flag
 * says, and always returns true.
 */
package com.jaiselrahman.filepicker.activity;

import android.app.Activity;
import android.view.View;

import com.jarvanmo.exoplayerview.ui.ExoVideoView;

/**
 * The player's back control, in portrait, leaves the screen it plays in: the preview, or a page
 * of the video viewer.
 */
public class BackClickListener implements ExoVideoView.BackListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClick(View view, boolean isPortrait) {
        activity.finish();
        return true;
    }
}
