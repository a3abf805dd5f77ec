/*
 * Static helpers over the default shared preferences: the passcode, the security question index
 * with its answer, the fingerprint and intruder switches, and a one-time start-dialog flag. Writes
 * use apply, so a value can be read back at once while the disk write happens in the background.
 * It also opens the app's store listing and closes streams without throwing.
 */
package com.daltevio.hidephotovideo.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import java.io.Closeable;
import java.io.IOException;

/**
 * The stored passcode, security question and switches, all in the default shared preferences that
 * the settings screen writes.
 */
public class AppUtils {
    /**
     * Every reader of these preferences depends on these key strings; values stored under an old
     * key are not found after a rename.
     */
    private static final String KEY_PASSCODE = "passcode";
    private static final String KEY_SECURITY_ANSWER = "securityAnswer";
    private static final String KEY_SECURITY_QUESTION = "securityQuestionIndex";
    private static final String KEY_START_DIALOG_SHOWN = "startDialogShown";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Null while no passcode has been created.
     */
    public static String getPasscode(Context context) {
        return prefs(context).getString(KEY_PASSCODE, null);
    }

    public static void setPasscode(Context context, String passcode) {
        prefs(context).edit().putString(KEY_PASSCODE, passcode).apply();
    }

    /**
     * Null while no answer has been stored.
     */
    public static String getSecurityAnswer(Context context) {
        return prefs(context).getString(KEY_SECURITY_ANSWER, null);
    }

    /**
     * Returns 0 when no question has been saved, so the first question is the default; the result
     * is never null because getInt returns a primitive.
     */
    public static Integer getSecurityQuestionIndex(Context context) {
        return prefs(context).getInt(KEY_SECURITY_QUESTION, 0);
    }

    public static void setSecurityQuestion(Context context, int questionIndex, String answer) {
        // Index and answer are written in a single edit, so both are applied together.
        prefs(context).edit().putInt(KEY_SECURITY_QUESTION, questionIndex).putString(KEY_SECURITY_ANSWER, answer).apply();
    }

    public static boolean isFingerprintEnabled(Context context) {
        // Both switches count as off until they are stored as true.
        return prefs(context).getBoolean("prefFingerprint", false);
    }

    public static boolean isIntruderCameraEnabled(Context context) {
        return prefs(context).getBoolean("prefIntruder", false);
    }

    /**
     * True until the start dialog has been confirmed once.
     */
    public static boolean shouldShowStartDialog(Context context) {
        // The flag is inverted, so a missing value, as on a new install, means the dialog should
        // show.
        return !prefs(context).getBoolean(KEY_START_DIALOG_SHOWN, false);
    }

    public static void setStartDialogShown(Context context) {
        prefs(context).edit().putBoolean(KEY_START_DIALOG_SHOWN, true).apply();
    }

    /**
     * Opens the app's store page in the store app, or in the browser when no store app is there.
     */
    public static void openStorePage(Context context) {
        try {
            // When no app handles the market scheme, the exception switches to the web listing for
            // the same package id.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreLink(context))));
        }
    }

    public static String getStoreLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    /**
     * Closes each stream that was opened. Closing one that is already closed does nothing.
     */
    public static void closeQuietly(Closeable... streams) {
        for (Closeable stream : streams) {
            try {
                // Null entries are skipped, so a caller can pass a stream that failed to open; a
                // close error is ignored and the loop goes on with the rest.
                if (stream != null) stream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
