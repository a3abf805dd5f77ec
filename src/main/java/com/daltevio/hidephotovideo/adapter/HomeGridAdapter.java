/*
 * BaseAdapter for the dashboard grid; the count comes from titles, and icons, gradients and
 * fallbackIcons are read at the same position, so each must be at least as long as titles.
 */
package com.daltevio.hidephotovideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltevio.hidephotovideo.R;

/**
 * The dashboard tiles: a title over its gradient background and icon. The arrays are aligned by
 * position; the fallback icon stands in where a tile has no icon.
 */
public class HomeGridAdapter extends BaseAdapter {
    private final Context context;
    private final String[] titles;
    private final Integer[] icons;
    private final Integer[] gradients;
    /**
     * Read only where icons holds null; with icons[2] null and fallbackIcons[2] set, tile 2 shows
     * the fallback.
     */
    private final Integer[] fallbackIcons;

    public HomeGridAdapter(Context context, String[] titles, Integer[] icons, Integer[] gradients, Integer[] fallbackIcons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
        this.gradients = gradients;
        this.fallbackIcons = fallbackIcons;
    }

    @Override
    public int getCount() {
        // Positions here are what GridItemClickListener switches on, so the tile order must match
        // that switch.
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled view keeps its old images and title until the three setters below
            // overwrite them, so all three run on every call.
            view = LayoutInflater.from(context).inflate(R.layout.item_home_grid, parent, false);
        }
        ((ImageView) view.findViewById(R.id.iv_gradient)).setImageResource(gradients[position]);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(icons[position] != null ? icons[position] : fallbackIcons[position]);
        ((TextView) view.findViewById(R.id.tv_title)).setText(titles[position]);
        return view;
    }
}
