/*
 * Spinner listener of SecurityQuestionActivity that restyles the selected item's view each time a
 * choice is made.
 */
package com.daltevio.hidephotovideo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

/**
 * Shows the chosen question in the font of the saved language, as the other screens pick theirs.
 * With no question chosen, the first one is.
 */
public class SecurityQuestionSelectedListener implements AdapterView.OnItemSelectedListener {
    private final SecurityQuestionActivity activity;

    public SecurityQuestionSelectedListener(SecurityQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A null view or one that is not a TextView is skipped.
        if (view instanceof TextView) {
            // Only a stored "en" picks the en font; any other language, or an unset key read as
            // null, gets the fa font.
            String language = MyApp.prefs.getString("mylanguage");
            ((TextView) view).setTypeface(ResourcesCompat.getFont(activity, "en".equals(language) ? R.font.en : R.font.fa));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Resets the spinner to index 0 so that a question stays chosen.
        activity.questionSpinner.setSelection(0);
    }
}
