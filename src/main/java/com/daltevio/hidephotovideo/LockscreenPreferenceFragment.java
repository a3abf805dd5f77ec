/*
 * Settings fragment that inflates the preference XML and wires two entries to start activities:
 * change passcode opens PasscodeActivity with "ChangePasscode" set, and security question opens
 * SecurityQuestionActivity with "FromSetting" set.
 */
package com.daltevio.hidephotovideo;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

/**
 * The lock screen settings (res/xml/preferences.xml), or the nested screen named by the root key.
 * The switches are read through AppUtils and ServiceSendNotification.
 */
public class LockscreenPreferenceFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // rootKey is null for the top screen; inflating must come first, since findPreference in
        // openOnClick only sees preferences already inflated.
        setPreferencesFromResource(R.xml.preferences, rootKey);
        openOnClick("pref_change_passcode", new Intent(getActivity(), PasscodeActivity.class).putExtra("ChangePasscode", true));
        openOnClick("pref_security_question", new Intent(getActivity(), SecurityQuestionActivity.class).putExtra("FromSetting", true));
    }

    /**
     * Does nothing when the preference is not on the screen shown.
     */
    private void openOnClick(String key, final Intent intent) {
        Preference preference = findPreference(key);
        if (preference != null) {
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    startActivity(intent);
                    // Returning true marks the click as handled, so the preference does not run
                    // its own default action.
                    return true;
                }
            });
        }
    }
}
