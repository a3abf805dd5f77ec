// Stand-in for the file picker library's FilePickerActivity: lists the device's images and/or
// videos from MediaStore in a grid built in code, lets the user pick up to the configured number,
// and returns them as "MEDIA_FILES". A long press on a video plays it in VideoActivity.
package com.jaiselrahman.filepicker.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads its Configurations from the "CONFIGS" extra in onCreate and builds a grid plus an OK
 * button in code. Files load at once, or only after READ_EXTERNAL_STORAGE is granted when the
 * configuration asks for the check; a denial finishes the activity without setting a result.
 * Images are listed before videos, each group newest first, and rows with a null path, a path that
 * no longer exists, or, if configured, a size of zero are skipped. A tap toggles selection, and
 * adding past getMaxSelection only shows a toast. OK returns the picks in the order they were
 * made. The selection lives only in a field, so it is lost if the activity is recreated.
 */
public class FilePickerActivity extends AppCompatActivity {

    private static final int REQUEST_READ_STORAGE = 1;
    private static final int COLUMNS = 3;

    private Configurations configs;
    private final ArrayList<MediaFile> files = new ArrayList<>();
    private final ArrayList<MediaFile> selected = new ArrayList<>();
    private FileAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configs = getIntent().getParcelableExtra("CONFIGS");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        GridView grid = new GridView(this);
        grid.setId(android.R.id.list);
        grid.setNumColumns(COLUMNS);
        adapter = new FileAdapter(getResources().getDisplayMetrics().widthPixels / COLUMNS);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleSelection(files.get(position));
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                MediaFile file = files.get(position);
                if (file.getMediaType() != MediaFile.TYPE_VIDEO) {
                    return false;
                }
                Intent intent = new Intent(FilePickerActivity.this, VideoActivity.class);
                intent.putExtra("path", file.getPath());
                startActivity(intent);
                return true;
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putParcelableArrayListExtra("MEDIA_FILES", selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(done, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);

        if (configs.isCheckPermission()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
        } else {
            loadFiles();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_READ_STORAGE) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadFiles();
        } else {
            finish();
        }
    }

    private void loadFiles() {
        files.clear();
        if (configs.isShowImages()) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaFile.TYPE_IMAGE);
        }
        if (configs.isShowVideos()) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaFile.TYPE_VIDEO);
        }
        adapter.notifyDataSetChanged();
    }

    private void query(Uri contentUri, int mediaType) {
        String[] projection = {
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE
        };
        Cursor cursor = getContentResolver().query(contentUri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                long size = cursor.getLong(sizeColumn);
                if (path == null || (configs.isSkipZeroSizeFiles() && size == 0)
                        || !new File(path).exists()) {
                    continue;
                }
                files.add(new MediaFile(path, mediaType));
            }
        } finally {
            cursor.close();
        }
    }

    private void toggleSelection(MediaFile file) {
        if (selected.contains(file)) {
            selected.remove(file);
        } else if (selected.size() >= configs.getMaxSelection()) {
            Toast.makeText(this, "You can select up to " + configs.getMaxSelection() + " files",
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(file);
        }
        adapter.notifyDataSetChanged();
    }

    private class FileAdapter extends BaseAdapter {

        private final int cellSize;

        FileAdapter(int cellSize) {
            this.cellSize = cellSize;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public MediaFile getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Cell cell = convertView instanceof Cell ? (Cell) convertView : new Cell(cellSize);
            MediaFile file = files.get(position);
            Glide.with(FilePickerActivity.this).load(new File(file.getPath())).centerCrop()
                    .into(cell.thumbnail);
            cell.play.setVisibility(
                    file.getMediaType() == MediaFile.TYPE_VIDEO ? View.VISIBLE : View.GONE);
            cell.selection.setVisibility(selected.contains(file) ? View.VISIBLE : View.GONE);
            return cell;
        }
    }

    private class Cell extends FrameLayout {

        final ImageView thumbnail;
        final ImageView play;
        final View selection;

        Cell(int size) {
            super(FilePickerActivity.this);
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));

            thumbnail = new ImageView(getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(thumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            play = new ImageView(getContext());
            play.setImageResource(android.R.drawable.ic_media_play);
            addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));

            selection = new View(getContext());
            selection.setBackgroundColor(Color.argb(128, 0, 120, 215));
            addView(selection, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
