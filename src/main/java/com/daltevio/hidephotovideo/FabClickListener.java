/*
 * Picks the picker from VaultActivity.mediaType. Only the exact string video calls pickVideos; any
 * other value, null included, calls pickImages.
 */
package com.daltevio.hidephotovideo;

import android.view.View;

/**
 * Opens the file picker for the vault's kind of file.
 */
public class FabClickListener implements View.OnClickListener {
    private final VaultActivity activity;

    public FabClickListener(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("video".equals(activity.mediaType)) {
            activity.pickVideos();
        } else {
            activity.pickImages();
        }
    }
}
