/*
 * Passes the player's requested orientation to the video activity, and turns the no-limits layout
 * on only for plain landscape.
 */
package com.jaiselrahman.filepicker.activity;

import android.content.pm.ActivityInfo;

import com.jarvanmo.exoplayerview.ui.ExoVideoView;

/**
 * Turns the screen with the player; in landscape the video may use the whole screen.
 */
public class OrientationChangeListener implements ExoVideoView.OrientationListener {
    private final VideoActivity activity;

    public OrientationChangeListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrientationChange(int orientation) {
        activity.setRequestedOrientation(orientation);
        // Only SCREEN_ORIENTATION_LANDSCAPE matches here; sensor or reverse landscape values go to
        // the else branch and turn the no-limits layout off.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.enableNoLimitsLayout();
        } else {
            activity.disableNoLimitsLayout();
        }
    }
}
