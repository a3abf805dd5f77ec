/*
 * Robolectric tests for ImageViewActivity and VideoViewActivity, the pagers for hidden files. They
 * reuse VaultActivityTest.write to fill the vault's Images and Videos directories. The toolbar
 * title reads as "position+1/count". Deleting needs confirmation in a MaterialDialog. Sharing
 * sends the file through a content URI from the app's ".provider" authority. Unhiding moves the
 * current file to external storage and keeps the viewer open on the remaining files.
 */
package com.daltevio.hidephotovideo;

import static com.daltevio.hidephotovideo.VaultActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.VideoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File images = new File(app.getFilesDir(), "HidePhotoVideo/Images");

    /**
     * Files are named p0.jpg, p1.jpg and so on, and they persist for the rest of the test, so
     * calling this twice in one test would add to the earlier files.
     */
    private ImageViewActivity openImages(int count, int position) throws IOException {
        for (int i = 0; i < count; i++) write(images, "p" + i + ".jpg");
        Intent in = new Intent(app, ImageViewActivity.class).putExtra("CurrentPosition", position);
        return Robolectric.buildActivity(ImageViewActivity.class, in).setup().get();
    }

    /**
     * The delete menu item must show a dialog, and this reads the latest one shown. The cast fails
     * if that dialog is not a MaterialDialog.
     */
    private MaterialDialog delete(ImageViewActivity viewer) {
        shadowOf(viewer).clickMenuItem(R.id.menu_delete);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensAtPositionPagesAndDeletesWithConfirm() throws IOException {
        ImageViewActivity viewer = openImages(3, 1);
        // Opened at index 1 of 3 files, so the title is 1+1 over 3, that is "2/3".
        assertEquals("2/3", viewer.toolbar.getTitle());
        assertEquals(1, viewer.pager.getCurrentItem());

        viewer.pager.setCurrentItem(2);
        assertEquals("3/3", viewer.toolbar.getTitle());
        // Kept before deleting, because the imageFiles array is expected to change once the file
        // is gone.
        File shown = viewer.imageFiles[2];
        delete(viewer).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(shown.exists());
        assertEquals(2, images.list().length);
        // After the last of three pages is deleted, two files remain and the title reads "2/2".
        assertEquals("2/2", viewer.toolbar.getTitle());
        assertEquals(2, viewer.pager.getAdapter().getCount());
    }

    @Test
    public void shareDeclinedDeleteAndVideoUnhide() throws Exception {
        DashboardTest.forgetFileProviderRoots();
        ImageViewActivity viewer = openImages(2, 0);
        // The first share succeeds because, until activity checking is switched on below,
        // Robolectric records every started Intent.
        shadowOf(viewer).clickMenuItem(R.id.menu_share);
        Intent send = shadowOf(viewer).getNextStartedActivity();
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(viewer.imageFiles[0].getName()));
        // From here on, Robolectric throws ActivityNotFoundException for an Intent that no
        // installed activity handles. The second share must catch that and show the no_app toast.
        shadowOf(app).checkActivities(true);
        shadowOf(viewer).clickMenuItem(R.id.menu_share);
        assertEquals(app.getString(R.string.no_app), ShadowToast.getTextOfLatestToast());

        MaterialDialog dialog = delete(viewer);
        // The negative button closes the dialog and keeps both files.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, images.list().length);

        // Only from here do AsyncTasks run inline, so the unhide below has finished by the next
        // idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        viewer.pager.setCurrentItem(1);
        shadowOf(viewer).clickMenuItem(R.id.menu_unhide);
        shadowOf(Looper.getMainLooper()).idle();
        // Unhiding one of two images leaves the viewer open on the one remaining image, titled
        // "1/1".
        assertFalse(viewer.isFinishing());
        assertEquals("1/1", viewer.toolbar.getTitle());
        assertEquals(1, images.list().length);

        File videos = new File(app.getFilesDir(), "HidePhotoVideo/Videos");
        write(videos, "c0.mp4");
        write(videos, "c1.mp4");
        Intent in = new Intent(app, VideoViewActivity.class).putExtra("CurrentPosition", 1);
        VideoViewActivity video = Robolectric.buildActivity(VideoViewActivity.class, in).setup().get();
        // Opened at index 1 and then moved to index 0, so the test checks that changing pages
        // loads that page's video into the player.
        video.pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", video.toolbar.getTitle());
        ShadowVideoView playing = shadowOf((VideoView) video.adapter.videoView.getChildAt(0));
        assertEquals(video.files[0].getPath(), playing.getVideoPath());
        // START means the player was told to start playing.
        assertEquals(ShadowVideoView.START, playing.getCurrentVideoState());

        String name = video.files[0].getName();
        shadowOf(video).clickMenuItem(R.id.menu_unhide);
        shadowOf(Looper.getMainLooper()).idle();
        File root = new File(Environment.getExternalStorageDirectory(), "HidePhotoVideo");
        assertTrue(new File(root, "Videos/" + name).exists());
        // A video is restored to HidePhotoVideo/Videos on external storage, never to Images.
        assertFalse(new File(root, "Images/" + name).exists());
        assertEquals(1, videos.list().length);
        assertEquals("1/1", video.toolbar.getTitle());
        video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(video.isFinishing());
    }
}
