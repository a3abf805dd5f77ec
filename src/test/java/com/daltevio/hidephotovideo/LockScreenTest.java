/*
 * Robolectric tests of the lock screen with passcode 1234 stored and first run already finished.
 * They cover right and wrong codes, fingerprint unlock, an intruder picture on a wrong code, and
 * recovery through the security question. Digits go in through FirstRunTest.tap, and next()
 * removes one started intent per call.
 */
package com.daltevio.hidephotovideo;

import static com.daltevio.hidephotovideo.FirstRunTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.preference.PreferenceManager;

import com.daltevio.hidephotovideo.intruders.CameraPreview;
import com.daltevio.hidephotovideo.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void passcodeStored() {
        AppUtils.setPasscode(app, "1234");
        // commit writes at once, so the flag is already in place when the activities are built.
        app.getSharedPreferences("MY_PREFS_NEW", Context.MODE_PRIVATE).edit().putBoolean("firstrun", false).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    private PasscodeActivity lock(Intent intent) {
        return Robolectric.buildActivity(PasscodeActivity.class, intent).setup().get();
    }

    private static String next(PasscodeActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Null means nothing was started, so tests can assert that no navigation happened.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void rightCodeOpensDashboard() {
        PasscodeActivity lock = lock(null);
        // The code is checked on the fourth digit, with no need to press Done.
        tap(lock, "1234");

        assertEquals(MainActivity.class.getName(), next(lock));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void wrongOrShortCodeIsRefusedAndBackGoesHome() {
        PasscodeActivity lock = lock(null);
        // Two digits plus Done are too short: nothing opens, and after clearing, the forgot link
        // is still hidden.
        tap(lock, "12");
        lock.btnDone.performClick();
        assertNull(next(lock));
        lock.btnClear.performClick();
        assertEquals(View.GONE, lock.forgetPasswordText.getVisibility());

        // 5678 is a full but wrong code: it brings a toast, a 300 ms vibration, cleared input and
        // the forgot link, and failedAttempts reaches 2 because the short try also counted.
        tap(lock, "5678");
        assertEquals(lock.getString(R.string.pass_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("", lock.answerText.getText().toString());
        assertEquals(View.VISIBLE, lock.forgetPasswordText.getVisibility());
        assertEquals(2, lock.failedAttempts);
        assertNull(next(lock));

        lock.onBackPressed();
        // Back from the lock screen goes to the home screen, not to the previous activity.
        assertTrue(shadowOf(lock).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void recognisedFingerUnlocks() {
        // The fingerprint icon shows only with the setting on, hardware detected and a finger
        // enrolled.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefFingerprint", true).commit();
        ShadowFingerprintManager fm = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fm.setIsHardwareDetected(true);
        fm.setDefaultFingerprints(1);
        PasscodeActivity lock = lock(null);
        assertEquals(View.VISIBLE, lock.fingerprintIcon.getVisibility());

        // A failed match only shows a toast; a success then opens the dashboard.
        fm.authenticationFails();
        assertEquals(lock.getString(R.string.fingerprint_failed), ShadowToast.getTextOfLatestToast());
        assertNull(next(lock));
        fm.authenticationSucceeds();
        assertEquals(MainActivity.class.getName(), next(lock));
    }

    @Test
    public void wrongCodeTakesIntruderPicture() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefIntruder", true).commit();
        // Registers a front camera, so the lock screen can open it and put a CameraPreview in its
        // container.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
        PasscodeActivity lock = lock(null);
        assertTrue(((android.view.ViewGroup) lock.findViewById(R.id.camera_preview)).getChildAt(0) instanceof CameraPreview);

        tap(lock, "9999");
        // After the wrong code, exactly one jpg sits in the folder of the path getOutputMediaFile
        // returns.
        File[] pictures = PasscodeActivity.getOutputMediaFile().getParentFile().listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, pictures.length);
    }

    @Test
    public void forgotPasscodeRightAnswerSetsNewCode() {
        AppUtils.setSecurityQuestion(app, 2, "Paris");
        PasscodeActivity lock = lock(null);
        // A wrong code first makes the forgot link appear.
        tap(lock, "0000");
        lock.forgetPasswordText.performClick();
        Intent forgot = shadowOf(lock).getNextStartedActivity();
        ForgetPasscodeActivity f = Robolectric.buildActivity(ForgetPasscodeActivity.class, forgot).setup().get();
        // Stored index 2 shows the q3 string, because stored indexes start at 0.
        assertEquals(f.getString(R.string.q3), f.questionText.getText().toString());

        // The answer still matches with extra spaces and lower case, so the check ignores both.
        f.answerInput.setText(" paris ");
        f.answerInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(f.isFinishing());
        // The recovery screen's intent opens the lock screen in change mode; typing 5678 twice
        // sets the new code and finishes it.
        PasscodeActivity change = lock(shadowOf(f).getNextStartedActivity());
        tap(change, "56785678");
        assertTrue(change.isFinishing());

        // The first lock screen now refuses 1234 and accepts 5678, so it reads the stored code on
        // each check.
        tap(lock, "1234");
        assertNull(next(lock));
        tap(lock, "5678");
        assertEquals(MainActivity.class.getName(), next(lock));
    }

    @Test
    public void wrongAnswerIsRefusedAndBackDoesNothing() {
        AppUtils.setSecurityQuestion(app, 0, "Blue");
        ForgetPasscodeActivity f = Robolectric.buildActivity(ForgetPasscodeActivity.class).setup().get();
        f.answerInput.setText("Red");
        f.submitButton.performClick();
        assertEquals(f.getString(R.string.answer_wrong), ShadowToast.getTextOfLatestToast());

        // Back does nothing on the recovery screen; only the toolbar's home item goes back to the
        // lock screen.
        f.onBackPressed();
        assertFalse(f.isFinishing());
        assertNull(shadowOf(f).getNextStartedActivity());
        shadowOf(f).clickMenuItem(android.R.id.home);
        assertEquals(PasscodeActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
    }
}
