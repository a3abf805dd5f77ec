/*
 * Pager adapter that makes a fresh ImageView for each photo page and has Glide load the file into
 * it; each view is also its own page key.
 */
package com.daltevio.hidephotovideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * One page a hidden photo, shown whole.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final File[] files;

    public ImagePagerAdapter(Context context, File[] files) {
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
        ImageView imageView = new ImageView(context);
        // FIT_CENTER scales the photo to fit inside the page and keeps its aspect ratio, leaving
        // bars on the short side.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(files[position]).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are not recycled; the next instantiateItem for this position makes a new
        // ImageView.
        container.removeView((View) object);
    }
}
