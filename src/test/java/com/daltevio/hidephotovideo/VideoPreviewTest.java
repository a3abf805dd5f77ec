/*
 * Robolectric test for the file picker library's VideoActivity, started with a video path in the
 * "path" extra. The test finds the VideoView inside the video_View container, checks that it was
 * given that path and is playing, and checks that the back key finishes the activity.
 */
package com.daltevio.hidephotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.jaiselrahman.filepicker.activity.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewTest {

    @Test
    public void playsPathAndBackLeaves() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("path", "/sdcard/clip.mp4");
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        ViewGroup player = activity.findViewById(com.jaiselrahman.filepicker.R.id.video_View);
        // The player view is the first child of the video_View container.
        VideoView video = (VideoView) player.getChildAt(0);
        assertEquals("/sdcard/clip.mp4", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        // A single ACTION_DOWN of the back key is enough to finish the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
