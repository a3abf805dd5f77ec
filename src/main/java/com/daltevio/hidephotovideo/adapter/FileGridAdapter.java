/*
 * Grid adapter over a fixed File array; getView draws each thumbnail with Glide and marks video
 * and selected state, while toggleSelection and removeSelection keep the chosen positions.
 * Selections are keyed by position, so they stay valid only while the same array backs the grid.
 */
package com.daltevio.hidephotovideo.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daltevio.hidephotovideo.R;

import java.io.File;

/**
 * Thumbnails of the hidden files, with the selection that the vault's action mode works on.
 */
public class FileGridAdapter extends BaseAdapter {
    private final Context context;
    private final File[] files;
    private final String mediaType;
    /**
     * Holds only true entries, since deselecting deletes the key, so size() is the number of
     * chosen files.
     */
    private SparseBooleanArray selectedIds = new SparseBooleanArray();

    public FileGridAdapter(Context context, File[] files, String mediaType) {
        this.context = context;
        this.files = files;
        this.mediaType = mediaType;
    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public Object getItem(int position) {
        return files[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Rows are reused, so every visible part is set below on each call and nothing carries
        // over from the row's previous position.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_file_grid, parent, false);
        }
        // Glide loads off the main thread and clears any earlier request on a reused ImageView.
        Glide.with(context).load(files[position]).centerCrop().into((ImageView) view.findViewById(R.id.iv_thumbnail));
        view.findViewById(R.id.iv_play).setVisibility("video".equals(mediaType) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.v_selected).setVisibility(selectedIds.get(position) ? View.VISIBLE : View.GONE);
        return view;
    }

    public void toggleSelection(int position) {
        // get returns false for a missing key, so the first toggle of position 3 stores it and the
        // second removes it.
        if (selectedIds.get(position)) {
            selectedIds.delete(position);
        } else {
            selectedIds.put(position, true);
        }
        // Redraws the grid so the selected overlay follows the change at once.
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    /**
     * The selected positions. Clearing the selection starts a new array, so one handed to a task
     * keeps its positions.
     */
    public SparseBooleanArray getSelectedIds() {
        return selectedIds;
    }

    public void removeSelection() {
        selectedIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }
}
