/*
 * Click handler on the passcode screen that starts ForgetPasscodeActivity on top of it without
 * finishing the passcode screen, so backing out returns to the lock.
 */
package com.daltevio.hidephotovideo;

import android.content.Intent;
import android.view.View;

/**
 * Opens the security question, which lets the user set a new passcode.
 */
public class ForgetPasswordClickListener implements View.OnClickListener {
    private final PasscodeActivity activity;

    public ForgetPasswordClickListener(PasscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ForgetPasscodeActivity.class));
    }
}
