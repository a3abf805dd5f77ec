/*
 * Pager adapter that builds an ExoVideoView per hidden video and keeps one of them as the playing
 * page. The ViewPager calls instantiateItem for pages near the current one, setPrimaryItem
 * whenever the shown page settles, and destroyItem for pages it drops; playback is handed across
 * in setPrimaryItem.
 */
package com.daltevio.hidephotovideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jaiselrahman.filepicker.activity.BackClickListener;
import com.jarvanmo.exoplayerview.media.SimpleMediaSource;
import com.jarvanmo.exoplayerview.ui.ExoVideoView;

import java.io.File;

/**
 * One page a hidden video. {@link #videoView} is the player of the current page: it plays, and the
 * page it replaces pauses.
 */
public class FilePagerAdapter extends PagerAdapter {
    private final Context context;
    private final File[] files;
    /**
     * Null until the first page is made; after that it holds the page setPrimaryItem last settled
     * on.
     */
    public ExoVideoView videoView;

    public FilePagerAdapter(Context context, File[] files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ExoVideoView page = new ExoVideoView(context);
        // The pager makes the current page first, so the first page made starts playing.
        boolean first = videoView == null;
        page.play(new SimpleMediaSource(files[position].getAbsolutePath()), first);
        // The cast requires the context passed in to be an Activity, or making a page fails.
        page.setBackListener(new BackClickListener((Activity) context));
        if (first) {
            videoView = page;
        }
        container.addView(page);
        return page;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The old player pauses before the new one resumes, so only one page plays at a time.
        if (object != videoView) {
            videoView.pause();
            videoView = (ExoVideoView) object;
            // A page made beside the current one was only loaded, so it starts here.
            videoView.resume();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ExoVideoView) object).release();
        // The player is released before the view leaves the container, so a dropped page holds no
        // playback resources.
        container.removeView((View) object);
    }
}
