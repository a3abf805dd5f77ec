/*
 * Editor action listener on the answer field of SecurityQuestionActivity that reuses the submit
 * button's click path.
 */
package com.daltevio.hidephotovideo;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done key submits the answer like the button.
 */
public class SecurityAnswerEditorListener implements TextView.OnEditorActionListener {
    private final SecurityQuestionActivity activity;

    public SecurityAnswerEditorListener(SecurityQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true tells the editor the Done action was consumed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submitButton.performClick();
            return true;
        }
        // Other actions return false so the field's default handling still runs.
        return false;
    }
}
