/*
 * Walks the app's screens in order. It starts SplashActivity from a launcher Intent, then starts
 * each activity that the previous one launched by itself. This repeats until none is launched or
 * five screens have been shown. Each screen is drawn to a PNG through save() and its path is
 * printed. No input is given, so the walk follows only the automatic transitions.
 */
package com.daltevio.hidephotovideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: launches the launcher activity as the phone would, lets each screen
 * go on by itself, prints every screen reached and saves its screenshot as target/screen-N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Builds the Intent the launcher would send, so the first screen gets ACTION_MAIN and
        // CATEGORY_LAUNCHER exactly as on a device.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.daltevio.hidephotovideo", SplashActivity.class.getName());
        // The limit of five keeps the loop finite even if screens keep starting one another. A
        // null Intent, meaning no activity was started, ends the walk early.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs pending main-thread work so the first frame's content is in place before the
            // screenshot.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen " + screen + ": " + type.getSimpleName() + " -> " + save(activity.getWindow().getDecorView(), "screen-" + screen + "-" + type.getSimpleName() + ".png"));
            // Advances the clock 2 s, so that delayed transitions, such as the splash's one-second
            // hand-off, fire before the next started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Needs a view that has been laid out: Bitmap.createBitmap throws if the width or height is 0.
     * The "target" directory, relative to the working directory, must already exist, or
     * FileOutputStream throws.
     */
    private static File save(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target", name);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out.getAbsoluteFile();
    }
}
