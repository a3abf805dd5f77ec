/*
 * Positive-button callback for MainActivity's denied-storage dialog; it asks again for exactly the
 * list held in the activity's permissionsToRequest.
 */
package com.daltevio.hidephotovideo;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Start dialog after storage was refused: confirming it asks for the permissions again, since the
 * vault cannot work without storage.
 */
public class PermissionDeniedDialogListener implements MaterialDialog.SingleButtonCallback {
    private final MainActivity activity;

    public PermissionDeniedDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The answer comes back to MainActivity's onRequestPermissionsResult with request code 1;
        // the sized array makes toArray return a String[] of that list.
        ActivityCompat.requestPermissions(activity,
                activity.permissionsToRequest.toArray(new String[activity.permissionsToRequest.size()]), 1);
    }
}
