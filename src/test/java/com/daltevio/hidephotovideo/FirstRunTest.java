/*
 * Robolectric tests of a new install: choosing a language on the splash screen, creating and
 * confirming a passcode on the lock screen, and storing a security question and answer.
 * pickLanguage and tap are also used by LockScreenTest; tap presses keypad buttons found by
 * resource name, one per digit.
 */
package com.daltevio.hidephotovideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.inputmethod.EditorInfo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daltevio.hidephotovideo.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /** Starts the app on a new install, taps a language button and returns the lock screen it opens. */
    static PasscodeActivity pickLanguage(int button) {
        // The splash screen's outgoing intent is reused to build the lock screen, so its extras
        // reach PasscodeActivity as they would in a real launch.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(button).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PasscodeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PasscodeActivity.class, next).setup().get();
    }

    static void tap(PasscodeActivity a, String digits) {
        for (char d : digits.toCharArray()) {
            // The id name is btn_calc_ plus the digit, so any character without a matching button
            // makes getIdentifier return 0 and the click fail.
            a.findViewById(a.getResources().getIdentifier("btn_calc_" + d, "id", a.getPackageName())).performClick();
        }
    }

    @Test
    public void farsiIsSavedAndShownOnTheLockScreen() {
        PasscodeActivity lock = pickLanguage(R.id.farsi);

        // The choice is saved in two places: MyApp.prefs under mylanguage and SplashActivity.prefs
        // under currentLang.
        assertEquals("fa", MyApp.prefs.getString("mylanguage"));
        assertEquals("fa", SplashActivity.prefs.getString("currentLang", null));
        // The expected text comes from a fa configuration, so the check does not depend on the
        // host's locale.
        Configuration fa = new Configuration();
        fa.setLocale(new Locale("fa"));
        String farsi = RuntimeEnvironment.getApplication().createConfigurationContext(fa).getString(R.string.pass_change);
        assertEquals(farsi, lock.passcodeText.getText().toString());
        // A later splash launch must show the same app name as the lock screen, so the saved
        // language is still applied.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(lock.getString(R.string.app_name), later.getString(R.string.app_name));
    }

    @Test
    public void languageInUseOnlySaysAlreadySelected() {
        pickLanguage(R.id.english);

        // English is already in use on a new run, so the tap shows this literal toast yet still
        // opens the lock screen, as pickLanguage asserts.
        assertEquals("Language already selected!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createPasscodeStoresItEndsFirstRunAndOpensDashboard() {
        PasscodeActivity lock = pickLanguage(R.id.english);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // The first dialog is dismissed before typing; four digits then move the screen to the
        // confirm step.
        tap(lock, "1234");
        assertEquals(lock.getString(R.string.confirm_pass), lock.passcodeText.getText().toString());
        // The same four digits again confirm the passcode, which stores it, sets firstrun to false
        // and opens the dashboard.
        tap(lock, "1234");

        assertEquals("1234", AppUtils.getPasscode(lock));
        assertFalse(lock.getSharedPreferences("MY_PREFS_NEW", Context.MODE_PRIVATE).getBoolean("firstrun", true));
        assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mismatchOnConfirmStartsOver() {
        PasscodeActivity lock = pickLanguage(R.id.english);

        // Eight digits make two entries, 1234 and then 5678 as the confirmation; the mismatch
        // clears the input and stores nothing.
        tap(lock, "12345678");
        assertEquals(lock.getString(R.string.pass_mismatch), ShadowToast.getTextOfLatestToast());
        assertNull(AppUtils.getPasscode(lock));
        assertEquals("", lock.answerText.getText().toString());
        // 5678 typed twice then succeeds, showing that the mismatch sent the screen back to the
        // first entry.
        tap(lock, "56785678");
        assertEquals("5678", AppUtils.getPasscode(lock));
    }

    @Test
    public void securityAnswerIsStoredThenDashboard() {
        SecurityQuestionActivity q = Robolectric.buildActivity(SecurityQuestionActivity.class).setup().get();
        // Position 2 is the third question; the position is what gets stored as the index.
        q.questionSpinner.setSelection(2);
        q.answerEditText.setText("Paris");
        q.submitButton.performClick();

        assertEquals("Paris", AppUtils.getSecurityAnswer(q));
        assertEquals(2, AppUtils.getSecurityQuestionIndex(q).intValue());
        assertEquals(MainActivity.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyAnswerIsRefused() {
        SecurityQuestionActivity q = Robolectric.buildActivity(SecurityQuestionActivity.class).setup().get();
        // An answer of only spaces counts as empty, so the screen shows a toast, stores nothing
        // and stays open.
        q.answerEditText.setText("  ");
        q.submitButton.performClick();

        assertEquals(q.getString(R.string.answer_empty), ShadowToast.getTextOfLatestToast());
        assertNull(AppUtils.getSecurityAnswer(q));
        assertNull(shadowOf(q).getNextStartedActivity());
    }

    @Test
    public void fromSettingShowsStoredAnswerAndReturns() {
        AppUtils.setSecurityQuestion(RuntimeEnvironment.getApplication(), 4, "Rice");
        // FromSetting makes the screen edit the stored pair: it loads index 4 and the saved
        // answer, and on done it saves and finishes instead of opening the dashboard.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecurityQuestionActivity.class).putExtra("FromSetting", true);
        SecurityQuestionActivity q = Robolectric.buildActivity(SecurityQuestionActivity.class, intent).setup().get();

        assertEquals(4, q.questionSpinner.getSelectedItemPosition());
        assertEquals("Rice", q.answerEditText.getText().toString());
        q.answerEditText.setText("Soup");
        // The keyboard's done action submits just as the button does.
        q.answerEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertEquals("Soup", AppUtils.getSecurityAnswer(q));
        assertTrue(q.isFinishing());
        assertNull(shadowOf(q).getNextStartedActivity());
    }
}
