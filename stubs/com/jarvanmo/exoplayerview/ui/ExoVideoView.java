// Stand-in for ExoVideoView: a FrameLayout around the platform android.widget.VideoView. Tapping
// the video plays/pauses it; a small corner button toggles portrait/landscape through the
// orientation listener; Back in landscape returns to portrait.
package com.jarvanmo.exoplayerview.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.jarvanmo.exoplayerview.media.SimpleMediaSource;

/**
 * Switching orientation, by the corner button or by Back, only stores the flag and tells the
 * listener the requested ActivityInfo value; the view rotates nothing itself. setPortrait stores
 * the flag without notifying anyone. Back in landscape is consumed and requests portrait. Back in
 * portrait goes to the back listener with isPortrait true, and without a listener it returns
 * false. play with playWhenReady false only sets the path.
 */
public class ExoVideoView extends FrameLayout {

    public interface OrientationListener {
        void onOrientationChange(int orientation);
    }

    public interface BackListener {
        boolean onClick(View view, boolean isPortrait);
    }

    private final VideoView videoView;
    private boolean portrait = true;
    private OrientationListener orientationListener;
    private BackListener backListener;

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });

        ImageButton fullscreen = new ImageButton(context);
        fullscreen.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreen.setBackgroundColor(0);
        fullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOrientation(!portrait);
            }
        });
        addView(fullscreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public void setOrientationListener(OrientationListener listener) {
        this.orientationListener = listener;
    }

    public void setBackListener(BackListener listener) {
        this.backListener = listener;
    }

    public void play(SimpleMediaSource source, boolean playWhenReady) {
        videoView.setVideoPath(source.getPath());
        if (playWhenReady) {
            videoView.start();
        }
    }

    public void pause() {
        videoView.pause();
    }

    public void resume() {
        videoView.start();
    }

    public void release() {
        videoView.stopPlayback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (!portrait) {
            changeOrientation(true);
            return true;
        }
        return backListener != null && backListener.onClick(this, true);
    }

    private void changeOrientation(boolean toPortrait) {
        portrait = toPortrait;
        if (orientationListener != null) {
            orientationListener.onOrientationChange(toPortrait
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
