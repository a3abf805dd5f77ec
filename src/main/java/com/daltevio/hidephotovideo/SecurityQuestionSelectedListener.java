package com.daltevio.hidephotovideo;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Shows the chosen question in white, readable on the screen's dark background.
 */
public class SecurityQuestionSelectedListener implements AdapterView.OnItemSelectedListener {
    private final SecurityQuestionActivity activity;

    public SecurityQuestionSelectedListener(SecurityQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        activity.questionSpinner.setSelection(0);
    }
}
