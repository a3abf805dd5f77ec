/*
 * Negative-button callback for MainActivity's rating dialog; it dismisses the dialog and records
 * no answer, so the dialog may come back whenever MainActivity shows it again.
 */
package com.daltevio.hidephotovideo;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * "Later": closes the rate dialog and stays in the app.
 */
public class RateNegativeListener implements MaterialDialog.SingleButtonCallback {
    private final MainActivity activity;

    public RateNegativeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
