/*
 * Shows the photos or videos kept in a folder under the app's private files directory, and moves
 * files into and out of it. The "Type" extra picks images or videos, and that choice sets
 * directoryName, externalDirectoryName and mediaType, which every path below is built from. To
 * hide files, a file picker returns with request code 2000 and HideMediaTask moves each one into
 * the private folder. To unhide, UnhideMediaTask moves the chosen grid positions to a folder on
 * external storage. Both tasks share the activity's progressDialog, files array, adapter and grid,
 * and rebuild the grid when they finish; onCreate also records a run time in preferences, starts
 * ServiceSendNotification and sets up banner and interstitial ads.
 */
package com.daltevio.hidephotovideo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.daltevio.hidephotovideo.adapter.FileGridAdapter;
import com.daltevio.hidephotovideo.ads.AdConfig;
import com.daltevio.hidephotovideo.language.helper.LocaleContextWrapper;
import com.daltevio.hidephotovideo.utils.AppUtils;
import com.daltevio.hidephotovideo.utils.MediaScannerUtils;
import com.daltevio.hidephotovideo.utils.ServiceSendNotification;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * This class displays the Images/Videos which have been hidden. Hidden Image/Video are not accessible
 * to other applications
 */

public class VaultActivity extends AppCompatActivity {

    /**
     * Created again by each task's onPreExecute and dismissed by that task's onPostExecute or by
     * onDestroy.
     */
    ProgressDialog progressDialog;
    /**
     * Starts empty, so with no "Type" extra neither branch in onCreate matches and the directory
     * and media type fields stay null.
     */
    String type = "";
    Toolbar toolbar;
    RelativeLayout noFilesLayout;
    String mediaType;
    FloatingActionButton fab;
    /**
     * Both are given the same string resource; directoryName names the private folder and
     * externalDirectoryName names the folder that unhidden files go to.
     */
    String directoryName, externalDirectoryName;
    InterstitialAd interstitialAd;
    FileGridAdapter adapter;
    File folder;
    /**
     * Indexed by grid position, so UnhideMediaTask's selected positions refer to this array as it
     * was when the items were selected.
     */
    File[] files;
    GridView gridView;
    ActionMode actionMode;

    int count = 0;
    /**
     * After a hide this refers to the same list that HideMediaTask holds, so clearing either
     * clears both.
     */
    private ArrayList<MediaFile> selectedFiles = new ArrayList<>();
    boolean isKitKatOrLater = false;
    Typeface typeface;
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor prefsEditor = null;


    /**
     * Must run before loadInterstitialAd or showInterstitialAd, because both use the
     * interstitialAd field set here; a load is started at once so an ad can be ready later.
     */
    private void setupInterstitialAd(final Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdConfig.INTERSTITIAL_AD_UNIT_ID);
        interstitialAd.setAdListener(new InterstitialAdListener2(this));
        loadInterstitialAd();
    }




    /**
     * This method is used to notify the system media scanner about the hidden file
     *
     * @param file - path of the original file. If it no longer exists, its entry is removed
     *             from the MediaStore
     */
    public void notifyMediaScanner(String file) {
        // When the path still exists, the scanner is asked to index it; otherwise the matching
        // MediaStore row is deleted by its _data column so the gallery stops listing it.
        File f = new File(file);
        // API 19 is KitKat; older devices instead get a mounted broadcast for the whole external
        // storage root, whatever file was passed.
        if (Build.VERSION.SDK_INT >= 19) {
            if (f.exists()) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(new File(file)));
                this.sendBroadcast(mediaScanIntent);
            } else {
                try {
                    // The table depends on mediaType; any other value returns without deleting,
                    // and an exception from the delete is only printed.
                    if (this.mediaType.equalsIgnoreCase("image"))
                        this.getContentResolver().delete(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                , "_data" + "=?"
                                , new String[]{new File(file).getPath()});
                    else if (mediaType.equalsIgnoreCase("video"))
                        this.getContentResolver().delete(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                , "_data" + "=?"
                                , new String[]{new File(file).getPath()});
                    else return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // below kitkat devices
            this.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }



    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so the wrapped context makes resources in this activity resolve in
        // the stored language.
        String lang = MyApp.prefs.getString("mylanguage");

        super.attachBaseContext(LocaleContextWrapper.wrap(base, lang));
    }

    /***
     * Enables the background notifications and records the current time as the last run
     */
    public void enableNotification(View v) {
        // The View argument is not read, which is why onCreate can pass null; commit writes
        // synchronously, so the values are stored before this returns.
        prefsEditor = prefs.edit();
        prefsEditor.putLong("lastRun", System.currentTimeMillis());
        prefsEditor.putBoolean("enabled", true);
        prefsEditor.commit();
        Log.v("TAG", "Notifications enabled");
    }


    /**
     * This method is used to load interstitial Ad
     */
    public void loadInterstitialAd() {
        // A new request each call; showInterstitialAd shows the ad only once this load has
        // finished.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /***
     * Records the current time as the last run
     */
    public void updateLastRun() {
        // Changes only lastRun and leaves any stored "enabled" value as it is.
        prefsEditor = prefs.edit();
        prefsEditor.putLong("lastRun", System.currentTimeMillis());
        prefsEditor.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            /**
             * This is handled once the user has selected files to hide and pressed
             * done
             */
            case 2000:
                // A cancelled picker or an empty result leaves the current selection and the grid
                // unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    // The same list is handed to HideMediaTask, which clears it when done.
                    selectedFiles = data.getParcelableArrayListExtra("MEDIA_FILES");
                    new HideMediaTask(this, selectedFiles).execute();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//will hide the title
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//enable full screen
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vault);
        setupInterstitialAd(this);
        isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        prefs = getSharedPreferences("MY_PREFS_NEW", MODE_PRIVATE);
        // On the first run there is no lastRun, so notifications are switched on as well; later
        // runs only refresh the time.
        if (!prefs.contains("lastRun")) {
            enableNotification(null);
        } else {
            updateLastRun();
        }
        Log.v("TAG", "Starting ServiceSendNotification service...");
        startService(new Intent(this, ServiceSendNotification.class));
        RelativeLayout layout = findViewById(R.id.adView);
        final AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdConfig.BANNER_AD_UNIT_ID);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The banner starts hidden, and the listener is given the view.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new BannerAdListener(this,adView));


        if (getIntent().hasExtra("Type")) {
            type = getIntent().getStringExtra("Type");
        }
        // For example, a Type equal to the image type string, compared without case, selects the
        // image directory and mediaType "image".
        if (type.equalsIgnoreCase(getString(R.string.type_image))) {
            directoryName = getString(R.string.image_directory);
            externalDirectoryName = getString(R.string.image_directory);
            mediaType = "image";
        }
        else if (type.equalsIgnoreCase(getString(R.string.type_video))) {
            directoryName = getString(R.string.video_directory);
            externalDirectoryName = getString(R.string.video_directory);
            mediaType = "video";
        }
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(type);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        }
        fab = (FloatingActionButton) findViewById(R.id.fab);
        gridView = (GridView) findViewById(R.id.gridview);
        noFilesLayout = (RelativeLayout) findViewById(R.id.lout_no_files);
        // Private folder path: files directory, then root_directory, then directoryName; with no
        // matching Type the last segment is the text "null", from string concatenation.
        folder = new File(getFilesDir().getAbsolutePath() + File.separator + getString(R.string.root_directory) + File.separator + directoryName);

        files = folder.listFiles();
        adapter = new FileGridAdapter(this, files, mediaType);
        gridView.setAdapter(adapter);
        String lang = MyApp.prefs.getString("mylanguage");
        // Only "en" selects the en font; any other value, including a missing language, selects
        // fa.
        if (lang != null &&lang.equals("en"))
        {
            typeface = ResourcesCompat.getFont(this, R.font.en);
        }
        else {
            typeface = ResourcesCompat.getFont(this, R.font.fa);
        }
        gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
        // The empty view is shown when the folder lists no files and hidden otherwise.
        if (files.length <= 0) {
            noFilesLayout.setVisibility(View.VISIBLE);
        } else {
            noFilesLayout.setVisibility(View.GONE);
        }
        gridView.setOnItemClickListener(new ItemClickListener(this));
        fab.setOnClickListener(new FabClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's back arrow closes the activity like the back button.
            case android.R.id.home:
                finish();
                return true;


        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload the hidden files each time the screen is shown
        folder = new File(getFilesDir().getAbsolutePath() + File.separator + getString(R.string.root_directory) + File.separator + directoryName);
        // onResume also follows onCreate, so on launch the grid is built twice; the second build
        // is what the user sees.
        files = folder.listFiles();
        adapter = new FileGridAdapter(this, files, mediaType);
        gridView.setAdapter(adapter);
        if (files.length <= 0) {
            noFilesLayout.setVisibility(View.VISIBLE);
        } else {
            noFilesLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Used to move the selected files into the app's private folder in background and
     * notify the media scanner about each original file
     */
    private static class HideMediaTask extends AsyncTask<String, String, String> {
        /**
         * A weak reference lets a finished activity be collected while the copy runs; each
         * callback checks it and stops if the activity is gone or finishing.
         */
        private final WeakReference<VaultActivity> activityRef;
        private ArrayList<MediaFile> files = new ArrayList<>();

        /**
         * The list is kept by reference, not copied, so it is the activity's selectedFiles.
         */
        public HideMediaTask(VaultActivity activity, ArrayList<MediaFile> files) {
            activityRef = new WeakReference<>(activity);
            this.files = files;
        }

        @Override
        protected String doInBackground(String... strings) {
            final VaultActivity activity = activityRef.get();
            // Returning null here skips all copying, and onPostExecute then returns early as well.
            if (activity == null || activity.isFinishing()) return null;
            int count = files.size();
            for (int i = 0; i < count; i++) {

                String oldPath = files.get(i).getPath();
                // Built with a trailing separator so the file name can be appended directly.
                String newPath = activity.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + activity.getString(R.string.root_directory) + File.separator + activity.directoryName + File.separator;
                // Splits the source path at its last "/", e.g. "/sdcard/DCIM/a.jpg" gives fileName
                // "a.jpg" and fileOldPath "/sdcard/DCIM/".
                String fileName = oldPath.substring(oldPath.lastIndexOf("/") + 1);
                String fileOldPath = oldPath.substring(0, oldPath.lastIndexOf("/") + 1);

                // total restarts at zero for each file, so the bar runs from 0 to 100 once per
                // file, not once for the whole batch.
                int BUFFER = 1024;
                int count1;
                long total = 0;
                FileInputStream fi = null;
                FileOutputStream fo = null;

                try {
                    File f = new File(newPath);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    // Size of the source file, used as the divisor for the percent shown.
                    long filelen = new File(files.get(i).getPath()).length();
                    fi = new FileInputStream(fileOldPath + fileName);
                    // A file with the same name already in the private folder is replaced, since
                    // the output stream truncates it.
                    fo = new FileOutputStream(newPath + fileName);
                    byte data[] = new byte[BUFFER];
                    // For a zero-length file the first read returns -1, so no progress is
                    // published and no division by filelen happens; an empty copy is still made.
                    while ((count1 = fi.read(data)) != -1) {
                        total = total + count1;
                        // Percent of this file copied so far, e.g. with filelen 4096 the first
                        // 1024-byte chunk gives 1024 * 100 / 4096 = 25; total is a long so the
                        // multiply does not overflow.
                        publishProgress("" + (int) ((total * 100) / filelen));
                        fo.write(data, 0, count1);
                    }

                    // Both streams are closed before the delete, so the original is removed only
                    // after the copy has been fully written.
                    fo.flush();
                    fo.close();
                    fi.close();
                    // The original is deleted once the copy is closed, so the file is moved. Both
                    // scans are given the original path, not the private copy.
                    new File(fileOldPath + fileName).delete();
                    MediaScannerUtils.scanFile(activity.getApplicationContext(),Uri.fromFile(new File(fileOldPath+fileName)));
                    // Because the original is gone, this takes the MediaStore delete branch of
                    // notifyMediaScanner.
                    activity.notifyMediaScanner(fileOldPath+fileName);
                } catch (FileNotFoundException e) {
                    // A failure on one file is logged and the loop goes on to the next; since the
                    // delete comes after the copy, that file's original stays where it was.
                    Log.e("tag", e.getMessage());
                } catch (Exception e) {
                    Log.e("tag", e.getMessage());
                } finally {
                    // A copy that stopped early leaves its streams open, so both are closed here.
                    AppUtils.closeQuietly(fi, fo);
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Close the progress view
            super.onPostExecute(s);
            VaultActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            // files and activity.selectedFiles are the same list, so both lines empty the one
            // list.
            files.clear();
            activity.selectedFiles.clear();
            // The grid is rebuilt from a fresh listing, so the moved files show up and the empty
            // view is updated.
            activity.folder = new File(activity.getFilesDir().getAbsolutePath() + File.separator + activity.getString(R.string.root_directory) + File.separator + activity.directoryName);
            activity.files = activity.folder.listFiles();
            activity.adapter = new FileGridAdapter(activity, activity.files, activity.mediaType);
            activity.gridView.setAdapter(activity.adapter);
            if (activity.files.length <= 0) {
                activity.noFilesLayout.setVisibility(View.VISIBLE);
            } else {
                activity.noFilesLayout.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            VaultActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            // Runs on the main thread with the percent string from doInBackground, parsed back to
            // an int in the 0 to 100 range of the dialog.
            activity.progressDialog.setProgress(Integer.parseInt(values[0]));

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            VaultActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            // Not cancelable, so the user cannot dismiss the dialog while files are copied; its
            // title joins the hide string and the current type.
            activity.progressDialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            activity.progressDialog.setIndeterminate(false);
            activity.progressDialog.setMax(100);
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.setTitle(activity.getString(R.string.hide) + " " + activity.type);
            activity.progressDialog.setMessage(activity.getString(R.string.hiding) + " " + activity.type + " " + activity.getString(R.string.dialog_message));
            activity.progressDialog.show();
        }
    }

     /**
      * Toggles one grid item, starts the contextual action mode when the first item is checked and
      * finishes it when none are left, e.g. three checked items give a title like "3 selected".
      */
     void updateSelection(int position) {
        adapter.toggleSelection(position);
        boolean hasCheckedItems = adapter.getSelectedCount() > 0;
        // The null check stops a second action mode from starting while one is already active.
        if (hasCheckedItems && actionMode == null)
            actionMode = startSupportActionMode(actionModeCallback);
        else if (!hasCheckedItems && actionMode != null)
            actionMode.finish();
        if (actionMode != null)
            actionMode.setTitle(String.valueOf(adapter.getSelectedCount()) + " " + getString(R.string.selected));

    }

    /**
     * Only clears the field, so the next checked item starts a new action mode through
     * updateSelection.
     */
    public void finishActionMode() {
        if (actionMode != null)
            actionMode = null;
    }

    /**
     * Built once when the activity is constructed and reused for each action mode.
     */
    private final ActionMode.Callback actionModeCallback=new ActionModeCallback(this);

    public void showInterstitialAd() {
        // Does nothing when no ad has finished loading, so callers need not check.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    /**
     * This method is called when the user wants to select more images and or videos
     * to hide
     */
    public void pickImages() {
        // Request code 2000 is the one onActivityResult handles, so files picked here go to
        // HideMediaTask.
        Intent in = new Intent(this, FilePickerActivity.class);
        Configurations.Builder builder = new Configurations.Builder();
        builder.setCheckPermission(true);
        builder.setShowVideos(false);
        builder.setShowImages(true);
        // Up to 50 images per pick; the video picker below allows 20.
        builder.setMaxSelection(50);
        builder.setSkipZeroSizeFiles(true);
        in.putExtra("CONFIGS", builder.build());
        this.startActivityForResult(in, 2000);
    }

    /**
     * Same flow as pickImages, showing only videos and returning through the same request code
     * 2000.
     */
    public void pickVideos() {
        Intent in = new Intent(this, FilePickerActivity.class);
        Configurations.Builder builder = new Configurations.Builder();
        builder.setCheckPermission(true);
        builder.setShowImages(false);
        builder.setShowVideos(true);
        builder.setMaxSelection(20);
        builder.setSkipZeroSizeFiles(true);
        in.putExtra("CONFIGS", builder.build());
        this.startActivityForResult(in, 2000);
    }



    /**
     * This task is used for unhiding files in background and showing a progress
     * to update the user
     */
    static class UnhideMediaTask extends AsyncTask<String, String, String> {
        /**
         * Holds the activity weakly for the same reason as HideMediaTask and makes the same null
         * and finishing checks in each callback.
         */
        private final WeakReference<VaultActivity> activityRef;

        public UnhideMediaTask(VaultActivity activity, SparseBooleanArray array) {
            activityRef = new WeakReference<>(activity);
            selectedPositions = array;
        }

        /**
         * Keys are grid positions into activity.files; every key is processed, whatever its
         * boolean value.
         */
        SparseBooleanArray selectedPositions;

        @Override
        protected String doInBackground(String... strings) {
            VaultActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return null;
            // Walks the keys from last to first.
            for (int i = selectedPositions.size() - 1; i >= 0; --i) {
                // The source is the private copy found by position in the current files array.
                String oldPath = activity.files[selectedPositions.keyAt(i)].getAbsolutePath();
                // Destination: external storage root, then root_directory, then
                // externalDirectoryName, with a trailing separator for the file name.
                String newPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + activity.getString(R.string.root_directory) + File.separator + activity.externalDirectoryName + File.separator;
                String fileName = oldPath.substring(oldPath.lastIndexOf("/") + 1);
                String fileOldPath = oldPath.substring(0, oldPath.lastIndexOf("/") + 1);

                int BUFFER = 1024;
                int count;
                long total = 0;
                FileInputStream fi = null;
                FileOutputStream fo = null;

                try {
                    File f = new File(newPath);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    // The size is read from the private file before copying and used as the
                    // divisor for the percent, as in HideMediaTask.
                    long filelen = activity.files[selectedPositions.keyAt(i)].length();
                    fi = new FileInputStream(fileOldPath + fileName);
                    fo = new FileOutputStream(newPath + fileName);
                    byte data[] = new byte[BUFFER];
                    while ((count = fi.read(data)) != -1) {
                        total = total + count;
                        // Same per-file percent as hiding, e.g. 2048 of 8192 bytes gives 25.
                        publishProgress("" + (int) ((total * 100) / filelen));
                        fo.write(data, 0, count);
                    }

                    fo.flush();
                    fo.close();
                    fi.close();


                    // The private copy is deleted only after both streams were closed, so a failed
                    // copy keeps the hidden file in place.
                    File file = new File(fileOldPath + fileName);
                    file.delete();
                    // The scan is for the new external path, so galleries can find the restored
                    // file.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(newPath + fileName))));

                } catch (FileNotFoundException e) {
                    Log.e("tag", e.getMessage());
                } catch (Exception e) {
                    Log.e("tag", e.getMessage());
                } finally {
                    // A copy that stopped early leaves its streams open, so both are closed here.
                    AppUtils.closeQuietly(fi, fo);
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Close the progress view
            super.onPostExecute(s);
            VaultActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            // Rebuilt from a fresh listing, so the moved files drop out of the grid and the empty
            // view appears when nothing is left.
            activity.folder = new File(activity.getFilesDir().getAbsolutePath() + File.separator + activity.getString(R.string.root_directory) + File.separator + activity.directoryName);
            activity.files = activity.folder.listFiles();
            activity.adapter = new FileGridAdapter(activity, activity.files, activity.mediaType);
            activity.gridView.setAdapter(activity.adapter);
            if (activity.files.length <= 0) {
                activity.noFilesLayout.setVisibility(View.VISIBLE);
            } else {
                activity.noFilesLayout.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            VaultActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            // Main-thread update of the shared dialog created in onPreExecute.
            activity.progressDialog.setProgress(Integer.parseInt(values[0]));

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            VaultActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            // Same dialog setup as hiding, with the unhide strings in its title and message.
            activity.progressDialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            activity.progressDialog.setIndeterminate(false);
            activity.progressDialog.setMax(100);
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.setTitle(activity.getString(R.string.unhide) + " " + activity.type);
            activity.progressDialog.setMessage(activity.getString(R.string.unhiding) + " " + activity.type + " " + activity.getString(R.string.dialog_message));
            activity.progressDialog.show();
        }
    }

}
