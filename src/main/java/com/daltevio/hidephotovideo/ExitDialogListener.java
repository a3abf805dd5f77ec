/*
 * Positive handler of MainActivity's exit dialog. It finishes the activity directly and makes no
 * dismiss call of its own.
 */
package com.daltevio.hidephotovideo;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * "Exit": closes the app.
 */
public class ExitDialogListener implements MaterialDialog.SingleButtonCallback {
    private final MainActivity activity;

    public ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.finish();
    }
}
