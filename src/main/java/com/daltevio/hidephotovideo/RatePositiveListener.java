/*
 * Positive-button callback for MainActivity's rating dialog; it delegates to
 * AppUtils.openStorePage and does not dismiss the dialog here or record that the user rated.
 */
package com.daltevio.hidephotovideo;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daltevio.hidephotovideo.utils.AppUtils;

/**
 * "Rate": opens the app's store page.
 */
public class RatePositiveListener implements MaterialDialog.SingleButtonCallback {
    private final MainActivity activity;

    public RatePositiveListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        AppUtils.openStorePage(activity);
    }
}
