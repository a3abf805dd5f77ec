/*
 * Answer check on ForgetPasscodeActivity: the typed answer is compared with the one AppUtils
 * stored, and only a match leaves this screen.
 */
package com.daltevio.hidephotovideo;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.daltevio.hidephotovideo.utils.AppUtils;

/**
 * The right answer (case and surrounding spaces aside) leads to setting a new passcode; a wrong or
 * empty one is refused.
 */
public class SubmitClickListener2 implements View.OnClickListener {
    private final ForgetPasscodeActivity activity;

    public SubmitClickListener2(ForgetPasscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String answer = activity.answerInput.getText().toString().trim();
        if (answer.isEmpty()) {
            Toast.makeText(activity, R.string.answer_empty, Toast.LENGTH_SHORT).show();
        } else if (answer.equalsIgnoreCase(AppUtils.getSecurityAnswer(activity))) {
            // Opens the passcode screen in change mode and finishes this one, so back does not
            // return to the question.
            activity.startActivity(new Intent(activity, PasscodeActivity.class).putExtra("ChangePasscode", true));
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.answer_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
