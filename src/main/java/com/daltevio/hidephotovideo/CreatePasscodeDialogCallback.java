/*
 * Button handler of PasscodeActivity's create-passcode dialog. It dismisses the dialog and empties
 * answerText, so the new code is typed into a blank field.
 */
package com.daltevio.hidephotovideo;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Closes the "create passcode" dialog so the keypad can take the new code.
 */
public class CreatePasscodeDialogCallback implements MaterialDialog.SingleButtonCallback {
    private final PasscodeActivity activity;

    public CreatePasscodeDialogCallback(PasscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
        activity.answerText.setText("");
    }
}
