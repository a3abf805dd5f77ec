/*
 * Dashboard tap handler keyed on grid position: 0 and 1 start VaultActivity with a "Type" extra
 * read from string resources, 2 opens lock screen settings, and the rest go to
 * showIntruderPictures, which hands the newest intruder JPEG to another app through this package's
 * FileProvider.
 */
package com.daltevio.hidephotovideo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens the screen of the tapped tile, in the order of MainActivity.navIcons: photos, videos,
 * settings, intruder selfies.
 */
public class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final MainActivity activity;

    public GridItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                activity.startActivity(new Intent(activity, VaultActivity.class).putExtra("Type", activity.getString(R.string.type_image)));
                break;
            case 1:
                activity.startActivity(new Intent(activity, VaultActivity.class).putExtra("Type", activity.getString(R.string.type_video)));
                break;
            case 2:
                activity.startActivity(new Intent(activity, LockscreenSettingsActivity.class));
                break;
            // Every position from 3 up lands here, so any tile added after the fourth would also
            // open the intruder picture.
            default:
                showIntruderPictures();
                break;
        }
    }

    /**
     * Opens the latest intruder picture in the user's image viewer.
     */
    private void showIntruderPictures() {
        File latest = null;
        File picture = PasscodeActivity.getOutputMediaFile();
        // Only the parent folder of this path is searched; a missing or unreadable folder makes
        // listFiles return null, which is treated like an empty one.
        File[] pictures = picture == null ? null : picture.getParentFile().listFiles();
        if (pictures != null) {
            for (File file : pictures) {
                // Keeps the newest .jpg: with modified times 100 then 250 the second wins, and on
                // a tie the file listed first stays.
                if (file.getName().endsWith(".jpg") && (latest == null || file.lastModified() > latest.lastModified())) {
                    latest = file;
                }
            }
        }
        if (latest == null) {
            Toast.makeText(activity, R.string.no_intruders, Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority is the package name plus ".provider", which must match the provider the
        // manifest declares or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", latest);
        // The read grant lets the viewer app open the content URI without a storage permission of
        // its own.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_app, Toast.LENGTH_SHORT).show();
        }
    }
}
