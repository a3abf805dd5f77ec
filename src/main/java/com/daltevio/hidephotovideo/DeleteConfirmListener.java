/*
 * Confirm handler of ImageViewActivity's delete dialog. It deletes the file at currentPosition and
 * relists imageDir. It then finishes the activity if nothing is left, or else clamps the position,
 * retitles the toolbar and rebuilds the pager on a new adapter.
 */
package com.daltevio.hidephotovideo;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daltevio.hidephotovideo.adapter.ImagePagerAdapter;

/**
 * "Yes" on the delete dialog: deletes the photo shown, then shows the rest, or closes the viewer
 * when none is left.
 */
public class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
    private final ImageViewActivity activity;

    public DeleteConfirmListener(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.imageFiles[activity.currentPosition].delete();
        // Relisting makes imageFiles match the directory after the deletion.
        activity.imageFiles = activity.imageDir.listFiles();
        if (activity.imageFiles.length == 0) {
            activity.finish();
            return;
        }
        // Clamps to the new last index. With five photos and the fifth shown, four remain, the
        // position becomes min(4, 3) = 3 and the title reads 4/4.
        activity.currentPosition = Math.min(activity.currentPosition, activity.imageFiles.length - 1);
        activity.toolbar.setTitle((activity.currentPosition + 1) + "/" + activity.imageFiles.length);
        activity.pager.removeAllViews();
        activity.pagerAdapter = new ImagePagerAdapter(activity, activity.imageFiles);
        activity.pager.setAdapter(activity.pagerAdapter);
        activity.pager.setCurrentItem(activity.currentPosition);
    }
}
