/*
 * Robolectric tests for LockscreenSettingsActivity, driven through its preference fragments the
 * way a user would. screen() fetches a fragment by its tag once the main looper is idle. tap()
 * finds a preference's row in the fragment's RecyclerView and clicks it. The tests check that the
 * intruder switch turns on the intruder camera, that two rows start SecurityQuestionActivity and
 * PasscodeActivity with their flag extras, and that the notification row opens a nested fragment
 * tagged with its own key.
 */
package com.daltevio.hidephotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevio.hidephotovideo.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Idles first, so pending fragment transactions, including one started by an earlier tap, are
     * committed before the lookup. The result is null if no fragment has that tag.
     */
    private static PreferenceFragmentCompat screen(LockscreenSettingsActivity a, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragmentCompat) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void tap(PreferenceFragmentCompat f, String key) {
        RecyclerView list = f.getListView();
        // The preference adapter implements PreferencePositionCallback, which maps a preference
        // key to its row.
        int pos = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // preference must be on screen or this line throws.
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LockscreenSettingsActivity open() {
        return Robolectric.buildActivity(LockscreenSettingsActivity.class).setup().get();
    }

    @Test
    public void intruderSwitchTurnsOnIntruderCamera() {
        Context context = RuntimeEnvironment.getApplication();
        // The switch starts off in a fresh environment, so the later assertTrue proves the tap
        // itself changed the setting.
        assertEquals(false, AppUtils.isIntruderCameraEnabled(context));
        tap(screen(open(), "my_lockscreen_preference_fragment"), "prefIntruder");
        assertTrue(AppUtils.isIntruderCameraEnabled(context));
    }

    @Test
    public void changePasscodeAndSecurityQuestionOpenFromSettings() {
        LockscreenSettingsActivity settings = open();
        PreferenceFragmentCompat root = screen(settings, "my_lockscreen_preference_fragment");

        tap(root, "pref_security_question");
        Intent question = shadowOf(settings).getNextStartedActivity();
        assertEquals(SecurityQuestionActivity.class.getName(), question.getComponent().getClassName());
        // The "FromSetting" flag tells the started screen that it was opened from settings; false
        // is the default if the extra is missing.
        assertTrue(question.getBooleanExtra("FromSetting", false));

        tap(root, "pref_change_passcode");
        Intent change = shadowOf(settings).getNextStartedActivity();
        assertEquals(PasscodeActivity.class.getName(), change.getComponent().getClassName());
        assertTrue(change.getBooleanExtra("ChangePasscode", false));
    }

    @Test
    public void notificationScreenOpensAsItsOwnFragment() {
        LockscreenSettingsActivity settings = open();
        tap(screen(settings, "my_lockscreen_preference_fragment"), "pref_notification_screen");
        // After the tap, the nested screen is found under the tag of the preference that opened
        // it.
        PreferenceFragmentCompat nested = screen(settings, "pref_notification_screen");
        assertNotNull(nested.findPreference("prefTime_day"));
        tap(nested, "prefNotification");
        // Reads with a default of true, so a false result proves the tap stored the value rather
        // than the key simply being absent.
        assertEquals(false, androidx.preference.PreferenceManager.getDefaultSharedPreferences(settings)
                .getBoolean("prefNotification", true));
    }
}
