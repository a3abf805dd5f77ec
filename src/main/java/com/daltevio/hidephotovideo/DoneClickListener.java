/*
 * Handles PasscodeActivity's done key: it reads answerText and picks a path from the activity's
 * fields. A null passcode means a new code is being set; otherwise the entry is compared with what
 * AppUtils.getPasscode returns. Setting a code takes two clicks, with newPasscode holding the
 * first entry until a matching second one is saved. A wrong entry vibrates, clears the field,
 * shows the forget link and counts the attempt. If cameraEnabled is set and a camera is open, it
 * also takes a picture handled by pictureCallback.
 */
package com.daltevio.hidephotovideo;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import com.daltevio.hidephotovideo.utils.AppUtils;

/**
 * Checks the entered code. With no code to check against (first run or change) it takes a new
 * code in two steps, entry and confirmation; otherwise the stored code unlocks.
 */
public class DoneClickListener implements View.OnClickListener {
    private final PasscodeActivity activity;
    private final Vibrator vibe;

    public DoneClickListener(PasscodeActivity activity, Vibrator vibe) {
        this.activity = activity;
        this.vibe = vibe;
    }

    @Override
    public void onClick(View v) {
        String entered = activity.answerText.getText().toString();
        if (activity.passcode == null) {
            createPasscode(entered);
        } else if (entered.equals(AppUtils.getPasscode(activity))) {
            openDashboard(activity);
        } else {
            vibe.vibrate(300);
            Toast.makeText(activity, R.string.pass_wrong, Toast.LENGTH_SHORT).show();
            activity.answerText.setText("");
            activity.forgetPasswordText.setVisibility(View.VISIBLE);
            activity.failedAttempts++;
            if (activity.cameraEnabled && activity.camera != null) {
                activity.camera.takePicture(null, null, activity.pictureCallback);
            }
        }
    }

    private void createPasscode(String entered) {
        // A short entry is ignored silently and left in the field; with passcodeLength 4, typing
        // three digits does nothing.
        if (entered.length() < activity.passcodeLength) {
            return;
        }
        if (activity.newPasscode == null) {
            activity.newPasscode = entered;
            activity.passcodeText.setText(R.string.confirm_pass);
            activity.answerText.setText("");
        } else if (activity.newPasscode.equals(entered)) {
            AppUtils.setPasscode(activity, entered);
            // The first run is over: the next start skips the language picker.
            activity.getSharedPreferences("MY_PREFS_NEW", Context.MODE_PRIVATE).edit().putBoolean("firstrun", false).apply();
            Toast.makeText(activity, R.string.pass_saved, Toast.LENGTH_SHORT).show();
            // During a change, only this activity closes; MainActivity is not started again.
            if (activity.changingPasscode) {
                activity.finish();
            } else {
                openDashboard(activity);
            }
        } else {
            Toast.makeText(activity, R.string.pass_mismatch, Toast.LENGTH_SHORT).show();
            // A mismatch discards the first entry, so the next click starts again at step one.
            activity.newPasscode = null;
            activity.passcodeText.setText(R.string.pass_change);
            activity.answerText.setText("");
        }
    }

    /**
     * Finishing after starting MainActivity removes PasscodeActivity from the back stack, so back
     * does not return to the lock screen.
     */
    static void openDashboard(PasscodeActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
