/*
 * Plays one video full screen in an ExoVideoView, taking the file path from the "path" extra.
 * Playback pauses and resumes with the activity: on API 23 and below in onPause and onResume,
 * above 23 in onStart and onStop. On newer devices this lets a video that is visible but not
 * focused, as in multi-window, keep playing. Back key presses go to the player first, and the
 * player is released in onDestroy.
 */
package com.jaiselrahman.filepicker.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.jaiselrahman.filepicker.R;
import com.jarvanmo.exoplayerview.media.SimpleMediaSource;
import com.jarvanmo.exoplayerview.ui.ExoVideoView;

public class VideoActivity extends AppCompatActivity
{


    ExoVideoView videoView;
    private void loadVideo(String path) {
        // The player starts in portrait or landscape mode to match the current orientation.
        // OrientationChangeListener receives this activity so it can react to later changes.
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        videoView.setPortrait(isPortrait);
        videoView.setOrientationListener(new OrientationChangeListener(this));
        SimpleMediaSource source = new SimpleMediaSource(path);
        videoView.play(source, false);
    }

    /**
     * Writes the window attributes back unchanged, then lets the window extend past the screen
     * edges. disableNoLimitsLayout clears the same flag again.
     */
    final void enableNoLimitsLayout() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Window window = getWindow();
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    final void disableNoLimitsLayout() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Window window = getWindow();
        window.setAttributes(params);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity);

        videoView = findViewById(R.id.video_View);
        String path = getIntent().getStringExtra("path");
        loadVideo(path);

        videoView.setBackListener(new BackClickListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player; this relies on videoView having been set in onCreate.
        videoView.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result for the back key comes from the player, which decides whether it consumes
            // the press.
            return videoView.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT <= 23) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT <= 23) {
            videoView.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT > 23) {
            videoView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT > 23) {
            videoView.pause();
        }
    }
}
