/*
 * Robolectric tests for VaultActivity opened for images. Hidden files live in
 * HidePhotoVideo/Images under the app's files directory. Hiding takes files from DCIM through the
 * external file picker, which reads them from MediaProvider, registered as the "media" authority.
 * Unhiding moves a file to HidePhotoVideo/Images on external storage. Background work is run
 * inline in setUp(), so each action has finished once the main looper is idle. The tests also
 * check the empty view, the grid count, and how selection mode starts and ends.
 */
package com.daltevio.hidephotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.jaiselrahman.filepicker.activity.FilePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class VaultActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same location is used by ViewerTest for the files its viewer shows.
     */
    private final File vaultDir = new File(app.getFilesDir(), "HidePhotoVideo/Images");

    /** MediaStore ("media") as the picker sees it: every file in DCIM. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection, selection and sort order. Every query returns one row per
         * file in DCIM with its path and length. listFiles() returns null when DCIM does not
         * exist, so DCIM must be created before a query.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data", "_size"});
            File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles();
            for (int i = 0; i < files.length; i++)
                c.addRow(new Object[]{files[i].getPath(), files[i].length()});
            return c;
        }
        /**
         * The remaining operations are not used by these tests and change nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Creates the directory if needed and fills the file with 3,000 zero bytes, so it has a
     * non-zero size. It is static and package-visible because ViewerTest imports it.
     */
    static File write(File dir, String name) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[3000]); }
        return f;
    }

    @Before
    public void setUp() {
        // Makes AsyncTask background work run at once on the calling thread, so a move has
        // finished before its results are posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Ensures the vault directory exists even in a test that writes no files into it.
        vaultDir.mkdirs();
    }

    private VaultActivity open() {
        // The "Type" extra selects the image vault by comparing against the type_image string.
        Intent in = new Intent(app, VaultActivity.class).putExtra("Type", app.getString(R.string.type_image));
        return Robolectric.buildActivity(VaultActivity.class, in).setup().get();
    }

    @Test
    public void hidesTwoFilesPickedThroughThePicker() throws IOException {
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        write(dcim, "a.jpg");
        write(dcim, "b.jpg");
        // Registered before the picker starts, so its media queries reach this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Without this permission the picker cannot list the DCIM files.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        VaultActivity vault = open();
        // With an empty vault directory the "no files" view is shown.
        assertEquals(View.VISIBLE, vault.findViewById(R.id.lout_no_files).getVisibility());

        vault.findViewById(R.id.fab).performClick();
        // The floating button starts the picker for a result. The request Intent is kept so the
        // result can be delivered back under it.
        Intent pick = shadowOf(vault).getNextStartedActivityForResult().intent;
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick).setup().get();
        GridView list = picker.findViewById(android.R.id.list);
        // Selects the first two grid rows, which hold a.jpg and b.jpg, the only files in DCIM.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        picker.findViewById(android.R.id.button1).performClick();
        assertTrue(picker.isFinishing());
        // Passes the picker's result Intent back to the vault as the answer to its request. The
        // idle that follows runs the posted move and refresh.
        shadowOf(vault).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(new File(vaultDir, "a.jpg").exists() && new File(vaultDir, "b.jpg").exists());
        // Hiding is a move: each file now exists only in the vault.
        assertFalse(new File(dcim, "a.jpg").exists() || new File(dcim, "b.jpg").exists());
        assertEquals(2, ((GridView) vault.findViewById(R.id.gridview)).getAdapter().getCount());
        assertEquals(View.GONE, vault.findViewById(R.id.lout_no_files).getVisibility());
        // progressDialog and, below, actionMode and files are fields the tests read directly from
        // VaultActivity.
        assertFalse(vault.progressDialog.isShowing());
    }

    @Test
    public void unhidesTheSelectedFile() throws IOException {
        write(vaultDir, "a.jpg");
        write(vaultDir, "b.jpg");
        VaultActivity vault = open();
        GridView grid = vault.findViewById(R.id.gridview);
        // Reads whichever file the activity lists first, since the test does not depend on the
        // listing order.
        String name = vault.files[0].getName();

        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        // A long click at position 0 starts selection mode with that one item selected.
        assertEquals("1 selected", vault.actionMode.getTitle());
        vault.actionMode.getMenu().performIdentifierAction(R.id.menu_unhide, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // Unhiding restores the file under the same name in HidePhotoVideo/Images on external
        // storage and removes it from the vault. Selection mode then ends.
        File out = new File(Environment.getExternalStorageDirectory(), "HidePhotoVideo/Images/" + name);
        assertTrue(out.exists());
        assertFalse(new File(vaultDir, name).exists());
        assertEquals(1, grid.getAdapter().getCount());
        assertNull(vault.actionMode);
    }

    @Test
    public void selectionOnAndOff() throws IOException {
        write(vaultDir, "a.jpg");
        write(vaultDir, "b.jpg");
        VaultActivity vault = open();
        GridView grid = vault.findViewById(R.id.gridview);

        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        // While selection mode is active, a normal click toggles selection instead of opening the
        // viewer.
        grid.performItemClick(null, 1, 1);
        assertEquals("2 selected", vault.actionMode.getTitle());
        grid.performItemClick(null, 0, 0);
        // Deselecting the last selected item ends selection mode, and no viewer is started by
        // those clicks.
        grid.performItemClick(null, 1, 1);
        assertNull(vault.actionMode);
        assertNull(shadowOf(vault).getNextStartedActivity());

        // Outside selection mode a click opens ImageViewActivity at that grid position.
        grid.performItemClick(null, 1, 1);
        Intent viewer = shadowOf(vault).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("CurrentPosition", -1));
    }
}
