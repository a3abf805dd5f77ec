/*
 * Robolectric tests for SplashActivity's two start paths, chosen by the "firstrun" flag in
 * "MY_PREFS_NEW". On a first run the language picker is shown and no activity is started, even
 * after 2 s. On a later run the picker is hidden and PasscodeActivity is started about one second
 * after setup.
 */
package com.daltevio.hidephotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunShowsLanguagePicker() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds is well past the one-second delay of the later-run path, so a null next
        // activity shows that the first run does not advance by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(View.VISIBLE, splash.findViewById(R.id.languages).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterRunOpensLockScreenAfterOneSecond() {
        // Committed before the activity is built, because the flag is read during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFS_NEW", Context.MODE_PRIVATE)
                .edit().putBoolean("firstrun", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(View.GONE, splash.findViewById(R.id.languages).getVisibility());
        // The launch is checked at two points: nothing by 900 ms, something by 1,100 ms. Together
        // these place the delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PasscodeActivity.class.getName(), next.getComponent().getClassName());
    }
}
