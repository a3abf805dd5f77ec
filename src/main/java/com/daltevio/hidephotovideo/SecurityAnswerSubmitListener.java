/*
 * Submit handler of SecurityQuestionActivity, reading its answerEditText, questionSpinner and
 * fromSettings fields.
 */
package com.daltevio.hidephotovideo;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.daltevio.hidephotovideo.utils.AppUtils;

/**
 * Stores the chosen question and its answer, then goes back to settings or on to the dashboard.
 * An empty answer is refused.
 */
public class SecurityAnswerSubmitListener implements View.OnClickListener {
    private final SecurityQuestionActivity activity;

    public SecurityAnswerSubmitListener(SecurityQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming first makes an answer of only spaces count as empty and stores " Blue " as
        // "Blue", matching the trimmed check in SubmitClickListener2.
        String answer = activity.answerEditText.getText().toString().trim();
        if (answer.isEmpty()) {
            Toast.makeText(activity, R.string.answer_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The question is saved as the spinner position, not its text, so reordering the question
        // list changes which question a saved index means.
        AppUtils.setSecurityQuestion(activity, activity.questionSpinner.getSelectedItemPosition(), answer);
        if (!activity.fromSettings) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        activity.finish();
    }
}
