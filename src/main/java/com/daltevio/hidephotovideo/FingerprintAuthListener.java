/*
 * Fingerprint callbacks for PasscodeActivity: a match goes through the same dashboard opener the
 * Done button uses, and a failure shows a toast and leaves the screen as it is.
 */
package com.daltevio.hidephotovideo;

import android.widget.Toast;

import biometric.fingerprint.auth.core.api.FingerprintAuth;

/**
 * A recognised finger unlocks like the right code; while a new code is being set it does nothing.
 */
public class FingerprintAuthListener implements FingerprintAuth.Callback {
    private final PasscodeActivity activity;

    public FingerprintAuthListener(PasscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthenticated() {
        // A null passcode field skips the call silently, with no toast.
        if (activity.passcode != null) {
            DoneClickListener.openDashboard(activity);
        }
    }

    @Override
    public void onFailed(String message) {
        Toast.makeText(activity, R.string.fingerprint_failed, Toast.LENGTH_SHORT).show();
    }
}
