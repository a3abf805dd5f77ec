/*
 * Text watcher on the passcode field that submits by clicking the activity's btnDone, so the Done
 * button's listener stays the one place that checks the code.
 */
package com.daltevio.hidephotovideo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the entry as soon as it has all its digits, as the Done key would.
 */
public class PasscodeTextWatcher implements TextWatcher {
    private final PasscodeActivity activity;

    public PasscodeTextWatcher(PasscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // only the finished text matters
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // only the finished text matters
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Equality is checked: with passcodeLength 4, typing the fourth digit submits, and
        // deleting from five digits back to four submits again.
        if (s.length() == activity.passcodeLength) {
            activity.btnDone.performClick();
        }
    }
}
