/*
 * Negative handler of VideoViewActivity's delete dialog. Dismissing is its only effect, so the
 * file, the position and the pager stay unchanged.
 */
package com.daltevio.hidephotovideo;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * "No" on the delete dialog: closes it and keeps the file.
 */
public class DeleteDialogCallback2 implements MaterialDialog.SingleButtonCallback {

    public DeleteDialogCallback2(VideoViewActivity activity, MaterialDialog.Builder builder) {
        // nothing to keep: the viewer stays as it is
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
