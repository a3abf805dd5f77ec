package com.jaiselrahman.filepicker.activity;

import android.view.View;

import com.jarvanmo.exoplayerview.ui.ExoVideoView;

/**
 * The player's back control leaves the preview.
 */
public class BackClickListener implements ExoVideoView.BackListener {
    private final VideoActivity activity;

    public BackClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClick(View view, boolean isPortrait) {
        activity.finish();
        return true;
    }
}
