/*
 * Shows the videos in the app's private video folder as pages of a full-screen pager. It opens at
 * the index passed in the CurrentPosition extra, and the toolbar title shows position over count.
 * The toolbar menu can delete the current file after a confirmation dialog, share it through a
 * FileProvider URI, or unhide it. Unhiding runs MoveVideoTask, which copies the file to public
 * external storage behind a progress dialog, deletes the private copy, and then rebuilds the
 * listing, adapter and pager. The files array, the adapter and currentPosition are shared state
 * that these paths replace together. A banner and an interstitial ad load on creation, and the
 * adapter's player is paused and released as the activity's lifecycle runs.
 */
package com.daltevio.hidephotovideo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.daltevio.hidephotovideo.adapter.FilePagerAdapter;
import com.daltevio.hidephotovideo.ads.AdConfig;
import com.daltevio.hidephotovideo.language.helper.LocaleContextWrapper;
import com.daltevio.hidephotovideo.utils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class VideoViewActivity extends AppCompatActivity {
    ViewPager pager;
    FilePagerAdapter adapter;
    Toolbar toolbar;
    File directory;
    /**
     * Snapshot of the directory listing; the page indices and the title count refer to it, and it
     * is reread after a delete or move rather than updated in place.
     */
    File[] files;
    /**
     * Created only in MoveVideoTask.onPreExecute and dismissed in its onPostExecute, so it stays
     * null until the first unhide.
     */
    ProgressDialog progressDialog;
    /**
     * Index into files of the page in view; it is seeded from the CurrentPosition extra, and share
     * and unhide use it to pick their file.
     */
    int currentPosition = 0;
    String videoDirectory;
    /**
     * Font for the delete dialog, chosen in onCreate from the saved language.
     */
    Typeface typeface;
    InterstitialAd mInterstitialAd;

    /**
     * Builds the interstitial with its unit id and listener and starts loading it at once, so it
     * may be ready by the time unhide is chosen; it must run before loadInterstitialAd, which
     * dereferences the field.
     */
    private void initInterstitialAd(Context context) {
        this.mInterstitialAd = new InterstitialAd(context);
        this.mInterstitialAd.setAdUnitId(AdConfig.INTERSTITIAL_AD_UNIT_ID);
        this.mInterstitialAd.setAdListener(new InterstitialAdListener3(this));
        loadInterstitialAd();
    }

    /**
     * Wraps the base context with the language saved under mylanguage before any resource is read,
     * so getString and the layouts in this activity come out in that language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, MyApp.prefs.getString("mylanguage")));
    }

    public void loadInterstitialAd() {
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial only if one has finished loading; otherwise the call does nothing and
     * the caller carries on.
     */
    public void showInterstitialAd() {
        if (this.mInterstitialAd != null && this.mInterstitialAd.isLoaded()) {
            this.mInterstitialAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No title bar and the fullscreen flag; window features have to be requested before the
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        initInterstitialAd(this);
        // The banner is built in code, given the smart size and unit id, and added to the adView
        // container from the layout before its request starts.
        RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.adView);

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(AdConfig.BANNER_AD_UNIT_ID);
        bannerContainer.addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());
        // The banner starts hidden and its listener decides when it appears.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new BannerAdListener(this, mAdView));

        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        this.videoDirectory = getString(R.string.video_directory);
        // Index of the file to open first; 0 when the launching intent passes none.
        this.currentPosition = getIntent().getIntExtra("CurrentPosition", 0);
        // Videos live under the app's internal files directory, as filesDir/root/video, and both
        // folder names come from string resources.
        this.directory = new File(getFilesDir().getAbsolutePath() + File.separator + getString(R.string.root_directory) + File.separator + this.videoDirectory);
        this.files = this.directory.listFiles();
        // The int sum is computed before the string join, so position 2 with 5 files gives the
        // title 3/5.
        getSupportActionBar().setTitle(this.currentPosition + 1 + "/" + this.files.length);
        this.pager = (ViewPager) findViewById(R.id.pager);
        // The adapter is built over the same array, so its page indices match files and
        // currentPosition.
        this.adapter = new FilePagerAdapter(this, this.files);
        this.pager.setAdapter(this.adapter);
        this.pager.setCurrentItem(this.currentPosition);
        this.pager.addOnPageChangeListener(new PageChangeListener2(this));
        String currentLocale = MyApp.prefs.getString("mylanguage");
        // The Persian font is used for any saved language other than exactly en, including when
        // none is saved.
        this.typeface = ResourcesCompat.getFont(this, (currentLocale == null || !currentLocale.equals("en")) ? R.font.fa : R.font.en);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu_image, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player held by the adapter, which onCreate always sets.
        this.adapter.videoView.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key goes to the player first, and the player's return value decides whether
        // the event is consumed.
        return keyCode == KeyEvent.KEYCODE_BACK ? this.adapter.videoView.onKeyDown(keyCode, keyEvent) : super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    @SuppressLint({"NonConstantResourceId"})
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the viewer; share and unhide both act on files[currentPosition].
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_delete :
                // The confirmation listener performs the actual deletion
                MaterialDialog.Builder deleteDialog = new MaterialDialog.Builder(this);
                deleteDialog.title(getString(R.string.title_dialog));
                deleteDialog.positiveText(getString(R.string.yes));
                deleteDialog.typeface(this.typeface, this.typeface);
                deleteDialog.positiveColor(getResources().getColor(R.color.red));
                deleteDialog.onPositive(new DeleteConfirmListener2(this));
                deleteDialog.negativeText(getString(R.string.no_));
                deleteDialog.negativeColor(getResources().getColor(R.color.colorPrimaryDark));
                deleteDialog.onNegative(new DeleteDialogCallback2(this, deleteDialog));
                deleteDialog.show();
                // show does not wait for the user's choice, so this relisting runs right after the
                // dialog appears. If files remain, the title, adapter and pager are rebuilt at the
                // same position; if none remain, the viewer finishes.
                this.directory = new File(getFilesDir().getAbsolutePath() + File.separator + getString(R.string.root_directory) + File.separator + this.videoDirectory);
                this.files = this.directory.listFiles();
                if (this.files.length > 0) {
                    this.toolbar.setTitle(this.currentPosition + 1 + "/" + this.files.length);
                    this.pager.removeAllViews();
                    this.adapter = new FilePagerAdapter(this, this.files);
                    this.pager.setAdapter(this.adapter);
                    this.pager.setCurrentItem(this.currentPosition);
                } else {
                    finish();
                }
                return true;
            case R.id.menu_share :
                // The authority is the package name plus .provider and must match a FileProvider
                // declared for the app, and the file must sit under a path that provider exposes,
                // or getUriForFile throws.
                Uri shareFileUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", this.files[this.currentPosition]);
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                // The MIME type comes from the content resolver for that URI, so the chooser
                // offers apps by the file's own type.
                i.setType(getContentResolver().getType(shareFileUri));
                i.putExtra(Intent.EXTRA_STREAM, shareFileUri);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getString(R.string.no_app), Toast.LENGTH_LONG).show();
                }
                return true;
            case R.id.menu_unhide :
                // The interstitial appears only if it has already loaded, and the move starts
                // either way.
                showInterstitialAd();
                try {
                    // The task gets the absolute path of the file in view; the copy runs off the
                    // UI thread, and the pager is rebuilt when it ends.
                    new MoveVideoTask(this).execute(this.files[this.currentPosition].getAbsolutePath());
                } catch (Exception e) {
                    System.out.println("Error " + e.getMessage());
                }
                return true;
            default :
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Up to API 23 playback pauses here; above that it pauses in onStop instead, so a window
        // that is paused but still visible, as in multi-window mode, keeps playing.
        if (Build.VERSION.SDK_INT <= 23) {
            this.adapter.videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT > 23) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT > 23) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT > 23) {
            this.adapter.videoView.pause();
        }
    }

    /**
     * Moves a hidden file to the public storage folder, reporting progress,
     * and asks the media scanner to index the moved file.
     */
    private static class MoveVideoTask extends AsyncTask<String, String, String> {
        /**
         * Held weakly so the task's own field does not keep a finished activity alive; each
         * callback checks it before touching the activity.
         */
        private final WeakReference<VideoViewActivity> activityRef;

        MoveVideoTask(VideoViewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Copies the file in 1024-byte chunks, publishing a whole percent after each chunk, then
         * deletes the source and asks the media scanner to index the copy. Every path returns
         * null, so onPostExecute receives null and relists the folder regardless.
         */
        @Override
        protected String doInBackground(String... f_url) {
            VideoViewActivity activity = this.activityRef.get();
            // Checked once only; after that, the local reference holds the activity for the rest
            // of the copy.
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            String currentImagePath = f_url[0];
            // The destination is root/video under external storage, with a trailing separator so
            // the file name can be appended.
            String newFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + activity.getString(R.string.root_directory) + File.separator + activity.getString(R.string.video_directory) + File.separator;
            // The source path is split at its last slash, so /data/x/video/a.mp4 gives folder
            // /data/x/video/ and name a.mp4, and the name is reused for the destination.
            String fileName = currentImagePath.substring(currentImagePath.lastIndexOf("/") + 1);
            String currentFilePath = currentImagePath.substring(0, currentImagePath.lastIndexOf("/") + 1);
            InputStream input = null;
            OutputStream output = null;
            try {
                File createDir = new File(newFilePath);
                if (!createDir.exists()) {
                    createDir.mkdirs();
                }
                // Divisor for the progress percent; a zero-length file ends on its first read, so
                // the division is never reached.
                long totalSize = new File(f_url[0]).length();
                input = new FileInputStream(currentFilePath + fileName);
                output = new FileOutputStream(newFilePath + fileName);
                long total = 0;
                byte[] data = new byte[1024];
                while (true) {
                    int count = input.read(data);
                    if (count != -1) {
                        total += count;
                        // Multiplying before dividing keeps whole percents in long arithmetic:
                        // 1024 bytes read of 4096 gives 25.
                        publishProgress("" + ((int) ((100 * total) / totalSize)));
                        output.write(data, 0, count);
                    } else {
                        input.close();
                        output.flush();
                        output.close();
                        // The source is deleted only after the copy is flushed and closed, so an
                        // exception mid-copy never reaches this line and leaves the original in
                        // place.
                        new File(currentFilePath + fileName).delete();
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(newFilePath + fileName))));
                        return null;
                    }
                }
            } catch (FileNotFoundException e) {
                // A missing source or a destination that cannot be created ends the task here,
                // with nothing deleted.
                Log.e("tag", e.getMessage());
                return null;
            } catch (Exception e) {
                Log.e("tag", e.getMessage());
            } finally {
                // A copy that stopped early leaves its streams open, so both are closed here.
                AppUtils.closeQuietly(input, output);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            VideoViewActivity activity = this.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
                activity.directory = new File(activity.getFilesDir().getAbsolutePath() + File.separator + activity.getString(R.string.root_directory) + File.separator + activity.videoDirectory);
                activity.files = activity.directory.listFiles();
                // The viewer stays open, at a position within the files listed, while any file is
                // listed; with none it finishes.
                if (activity.files.length > 0) {
                    // Clamps the index after the list shrinks: with 4 files left and position 4,
                    // min(4, 3) gives 3, and the title reads 4/4.
                    activity.currentPosition = Math.min(activity.currentPosition, activity.files.length - 1);
                    activity.toolbar.setTitle(activity.currentPosition + 1 + "/" + activity.files.length);
                    activity.pager.removeAllViews();
                    activity.adapter = new FilePagerAdapter(activity, activity.files);
                    activity.pager.setAdapter(activity.adapter);
                    activity.pager.setCurrentItem(activity.currentPosition);
                    return;
                }
                activity.finish();
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            VideoViewActivity activity = this.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // Each update is the percent string from doInBackground, parsed back to an int for
                // the 0 to 100 bar.
                activity.progressDialog.setProgress(Integer.parseInt(progress[0]));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            VideoViewActivity activity = this.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // Runs on the UI thread before the copy starts. The dialog is horizontal, scaled 0
                // to 100 to match the published percent, and not cancelable, so it stays up until
                // onPostExecute dismisses it.
                activity.progressDialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
                activity.progressDialog.setIndeterminate(false);
                activity.progressDialog.setMax(100);
                activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                activity.progressDialog.setCancelable(false);
                activity.progressDialog.setTitle(activity.getString(R.string.dialog_title_video));
                activity.progressDialog.setMessage(activity.getString(R.string.dialog_message));
                activity.progressDialog.show();
            }
        }
    }
}
