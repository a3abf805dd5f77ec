/*
 * Confirm handler of VideoViewActivity's delete dialog. It deletes the file at currentPosition and
 * relists directory. It then finishes the activity if nothing is left, or else clamps the
 * position, retitles the toolbar and rebuilds the pager with a new FilePagerAdapter.
 */
package com.daltevio.hidephotovideo;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daltevio.hidephotovideo.adapter.FilePagerAdapter;

/**
 * "Yes" on the delete dialog: deletes the video shown, then shows the rest, or closes the viewer
 * when none is left.
 */
public class DeleteConfirmListener2 implements MaterialDialog.SingleButtonCallback {
    private final VideoViewActivity activity;

    public DeleteConfirmListener2(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.files[activity.currentPosition].delete();
        // Relisting makes files match the directory after the deletion.
        activity.files = activity.directory.listFiles();
        if (activity.files.length == 0) {
            activity.finish();
            return;
        }
        // With three videos and the first shown, two remain, the position stays min(0, 1) = 0 and
        // the title reads 1/2.
        activity.currentPosition = Math.min(activity.currentPosition, activity.files.length - 1);
        activity.toolbar.setTitle((activity.currentPosition + 1) + "/" + activity.files.length);
        activity.pager.removeAllViews();
        activity.adapter = new FilePagerAdapter(activity, activity.files);
        activity.pager.setAdapter(activity.adapter);
        activity.pager.setCurrentItem(activity.currentPosition);
    }
}
