/*
 * Tap handler for the vault grid; whether VaultActivity has an action mode decides between editing
 * the selection and opening a viewer.
 */
package com.daltevio.hidephotovideo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * In selection mode a tap toggles the file; otherwise it opens the viewer at that file.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    private final VaultActivity activity;

    public ItemClickListener(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning here keeps a tap made while selecting from also starting a viewer.
        if (activity.actionMode != null) {
            activity.updateSelection(position);
            return;
        }
        // Any mediaType other than "video", null included, opens the photo viewer.
        Class<?> viewer = "video".equals(activity.mediaType) ? VideoViewActivity.class : ImageViewActivity.class;
        activity.startActivity(new Intent(activity, viewer).putExtra("CurrentPosition", position));
    }
}
