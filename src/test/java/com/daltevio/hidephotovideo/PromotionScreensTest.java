/*
 * Robolectric tests for two promotion screens, each launched through start() with its content
 * passed as Intent extras. DialogFullScreen must show a title, a banner image decoded from a file
 * path and an action that opens a link, and its close button must finish it. DialogText must show
 * either one button or two, depending on the "hasTwo" extra.
 */
package com.daltevio.hidephotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltevio.hidephotovideo.dialogs.DialogFullScreen;
import com.daltevio.hidephotovideo.dialogs.DialogText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PromotionScreensTest {

    /**
     * Sets the component on the Intent it is given and returns that same Intent to Robolectric, so
     * the caller's Intent is changed. setup() runs create, start, resume and visible, so the views
     * can be queried as soon as this returns.
     */
    private static <T extends android.app.Activity> T start(Class<T> type, Intent extras) {
        return Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void showsExtrasActionOpensLinkAndCloseFinishes() throws Exception {
        // Writes a real 8x8 PNG into the app cache, so the "banner" extra points to a file that
        // can actually be decoded.
        File banner = new File(RuntimeEnvironment.getApplication().getCacheDir(), "banner.png");
        try (FileOutputStream out = new FileOutputStream(banner)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DialogFullScreen dialog = start(DialogFullScreen.class, new Intent().putExtra("name", "Offer")
                .putExtra("link", "https://example.com/offer").putExtra("banner", banner.getPath()));
        assertEquals("Offer", ((TextView) dialog.findViewById(R.id.lblTitle)).getText().toString());
        ImageView image = dialog.findViewById(R.id.imgBanner);
        // Waits at most 100 rounds of 50 ms, about 5 s, before giving up. Each round idles the
        // main looper so that a finished decode can be set on the view.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) { // Glide decodes in the background
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
        // The action button must start an ACTION_VIEW Intent whose data is exactly the "link"
        // extra.
        dialog.findViewById(R.id.relAction).performClick();
        Intent view = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/offer", view.getDataString());
        dialog.findViewById(R.id.imgClose).performClick();
        assertTrue(dialog.isFinishing());
    }

    /**
     * The same extras drive both launches. Only "hasTwo" decides the layout: one button shown on
     * lblBtn_3, or two shown on lblBtn_1 and lblBtn_2.
     */
    @Test
    public void textDialogShowsOneOrTwoButtonsByHasTwo() {
        Intent extras = new Intent().putExtra("btn_text1", "A").putExtra("btn_link1", "https://a.example")
                .putExtra("btn_text2", "B").putExtra("btn_link2", "https://b.example");
        // Copies extras, because start() sets the component on the Intent it receives and the
        // second launch must begin from the unchanged extras.
        DialogText one = start(DialogText.class, new Intent(extras));
        assertEquals(View.GONE, one.findViewById(R.id.lblBtn_1).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.lblBtn_2).getVisibility());
        // In one-button mode the first button's text appears on lblBtn_3, while lblBtn_1 and
        // lblBtn_2 stay hidden.
        assertEquals("A", ((TextView) one.findViewById(R.id.lblBtn_3)).getText().toString());

        DialogText two = start(DialogText.class, new Intent(extras).putExtra("hasTwo", true));
        assertEquals(View.GONE, two.findViewById(R.id.lblBtn_3).getVisibility());
        // In two-button mode lblBtn_2 carries the second button's text and, as the click below
        // shows, its link.
        assertEquals("B", ((TextView) two.findViewById(R.id.lblBtn_2)).getText().toString());
        two.findViewById(R.id.lblBtn_2).performClick();
        assertEquals("https://b.example", shadowOf(two).getNextStartedActivity().getDataString());
    }
}
