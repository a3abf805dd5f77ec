/*
 * Makes the IME done action in ForgetPasscodeActivity call performClick on submitButton, so the
 * key and the button run the same handler. Other actions return false and keep their default
 * handling.
 */
package com.daltevio.hidephotovideo;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done key checks the answer like the submit button.
 */
public class AnswerEditorActionListener implements TextView.OnEditorActionListener {
    private final ForgetPasscodeActivity activity;

    public AnswerEditorActionListener(ForgetPasscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submitButton.performClick();
            return true;
        }
        return false;
    }
}
