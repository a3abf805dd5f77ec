/*
 * Positive-button callback for MainActivity's dialog shown once permissions are granted; its
 * single step is AppUtils.setStartDialogShown, which stores that the start dialog has been seen.
 */
package com.daltevio.hidephotovideo;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daltevio.hidephotovideo.utils.AppUtils;

/**
 * Start dialog after the permissions were granted: confirming it means it is not shown again.
 */
public class PermissionGrantedDialogListener implements MaterialDialog.SingleButtonCallback {
    private final MainActivity activity;

    public PermissionGrantedDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        AppUtils.setStartDialogShown(activity);
    }
}
