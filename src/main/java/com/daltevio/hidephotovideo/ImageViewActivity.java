/*
 * A full-screen swipe viewer for the hidden images kept in the app's private files folder, opened
 * at the position given by the "CurrentPosition" extra. onCreate lists the folder once and feeds
 * that array to ImagePagerAdapter; the toolbar title shows "position/count", for example "3/10"
 * for index 2 of ten files. The menu can share the current file through a FileProvider, delete it
 * after a confirm dialog, or unhide it with UnhideImageTask. That task copies the file to public
 * storage behind a progress dialog, then rebuilds the pager from the files left. The fields
 * currentPosition, imageFiles, pager, toolbar and progressDialog are shared with that task and
 * with the listener classes.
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
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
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
import com.daltevio.hidephotovideo.adapter.ImagePagerAdapter;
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

public class ImageViewActivity extends AppCompatActivity {

    /**
     * Index into imageFiles of the page on screen. Share, delete and unhide all use it, and it is
     * clamped after an unhide.
     */
    int currentPosition = 0;
    String directoryName;
    File imageDir;
    /**
     * A snapshot of the folder listing. The pager, the title and the menu actions all index into
     * it, so it is reread and the adapter rebuilt whenever files are removed.
     */
    File[] imageFiles;
    ImagePagerAdapter pagerAdapter;
    ViewPager pager;
    Toolbar toolbar;
    /**
     * Created in UnhideImageTask.onPreExecute, then updated and dismissed by the same task.
     */
    ProgressDialog progressDialog;
    /**
     * Set in onCreate from the saved language and used for the delete dialog's text.
     */
    Typeface typeface;
    InterstitialAd interstitialAd;

    /**
     * Creates the interstitial for this screen, attaches its listener and starts the first load at
     * once, so the ad may be ready by the time unhide is chosen.
     */
    private void initInterstitialAd(Context context) {

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdConfig.IMAGE_VIEW_INTERSTITIAL_ID);
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        loadInterstitialAd();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        String lang = MyApp.prefs.getString("mylanguage");
        Context context = LocaleContextWrapper.wrap(newBase, lang);
        super.attachBaseContext(context);
    }

    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the ad only when a load has finished; otherwise nothing happens and the caller carries
     * on.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        initInterstitialAd(ImageViewActivity.this);
        AdView mAdView;

        View view = findViewById(R.id.adView);
        mAdView = new AdView(ImageViewActivity.this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(AdConfig.IMAGE_VIEW_BANNER_ID);
        ((RelativeLayout) view).addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setVisibility(View.GONE);

        mAdView.setAdListener(new BannerAdListener(this, mAdView));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // Show the back arrow in the action bar
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);

        directoryName = getString(R.string.image_directory);
        currentPosition = getIntent().getIntExtra("CurrentPosition", 0);
        // The path is filesDir/root_directory/image_directory, the same path that is rebuilt after
        // a delete or an unhide.
        imageDir = new File(getFilesDir().getAbsolutePath() + File.separator + getString(R.string.root_directory) + File.separator + directoryName);
        imageFiles = imageDir.listFiles();
        // The title uses a 1-based position: an extra of 0 with four files shows "1/4".
        getSupportActionBar().setTitle((currentPosition + 1) + "/" + imageFiles.length);
        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new ImagePagerAdapter(ImageViewActivity.this, imageFiles);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentPosition);
        // Page changes are reported to PageChangeListener, which receives this activity.
        pager.addOnPageChangeListener(new PageChangeListener(ImageViewActivity.this));

        String language = MyApp.prefs.getString("mylanguage");
        // "en" picks the en font; any other value, including null, picks the fa font.
        if (language != null && language.equals("en")) {
            typeface = ResourcesCompat.getFont(this, R.font.en);

        } else {
            typeface = ResourcesCompat.getFont(this, R.font.fa);

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu_image, menu);
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_share: {
                // The authority is the package name plus ".provider", which must match a
                // FileProvider declared for the app. The share's content type is taken from the
                // resolver for that URI.
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", imageFiles[currentPosition]);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType(getContentResolver().getType(uri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // If no app can take the share, a toast is shown instead of letting the exception
                // propagate.
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ImageViewActivity.this, getString(R.string.no_app), Toast.LENGTH_LONG).show();
                }
                return true;
            }
            case R.id.menu_delete: {
                MaterialDialog.Builder dialog = new MaterialDialog.Builder(ImageViewActivity.this);
                dialog.title(getString(R.string.title_dialog));
                dialog.positiveText(getString(R.string.yes));
                dialog.typeface(typeface, typeface);
                dialog.positiveColor(getResources().getColor(R.color.red));
                // Confirming runs DeleteConfirmListener; the negative button gets
                // DeleteDialogCallback together with the builder.
                dialog.onPositive(new DeleteConfirmListener(this));
                dialog.negativeText(getString(R.string.no_));
                dialog.negativeColor(getResources().getColor(R.color.colorPrimaryDark));
                dialog.onNegative(new DeleteDialogCallback(this, dialog));
                dialog.show();

                // The folder is reread and, while files remain, the pager is rebuilt at the same
                // position. With no files left, the screen closes.
                imageDir = new File(getFilesDir().getAbsolutePath() + File.separator + getString(R.string.root_directory) + File.separator + directoryName);
                imageFiles = imageDir.listFiles();

                if (imageFiles.length > 0) {
                    toolbar.setTitle((currentPosition + 1) + "/" + imageFiles.length);
                    pager.removeAllViews();
                    pagerAdapter = new ImagePagerAdapter(ImageViewActivity.this, imageFiles);
                    pager.setAdapter(pagerAdapter);
                    pager.setCurrentItem(currentPosition);
                } else {
                    finish();
                }

                return true;
            }
            case R.id.menu_unhide: {
                // The interstitial, if it has loaded, is shown before the copy starts.
                showInterstitialAd();
                try {
                    UnhideImageTask task = new UnhideImageTask(this);
                    // The task takes the absolute path of the file on screen as its only
                    // parameter.
                    task.execute(imageFiles[currentPosition].getAbsolutePath());
                } catch (Exception e) {
                    // Any exception raised while starting the task is printed, and the item is
                    // still reported as handled.
                    System.out.println("Error " + e.getMessage());
                }
                return true;
            }
            case android.R.id.home: {
                finish();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }


    /**
     * Moves a hidden image back to the public image folder, reporting copy progress.
     */
    private static class UnhideImageTask extends AsyncTask<String, String, String> {
        /**
         * A weak reference, so the task does not keep a closed activity alive. Each step checks it
         * and skips its work when the activity is gone or finishing.
         */
        private final WeakReference<ImageViewActivity> activityRef;

        UnhideImageTask(ImageViewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(String... strings) {
            ImageViewActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            String inputPath = strings[0];
            // The target is the external storage root, then root_directory/image_directory, ending
            // in a separator so a file name can be appended.
            String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + activity.getString(R.string.root_directory) + File.separator + activity.getString(R.string.image_directory) + File.separator;
            // The path is split at its last "/" into folder and name. For example,
            // "/data/x/img.jpg" gives "/data/x/" and "img.jpg", and the name is reused for the
            // copy.
            String inputFile = inputPath.substring(inputPath.lastIndexOf("/") + 1);
            String unhideInputPath = inputPath.substring(0, inputPath.lastIndexOf("/") + 1);
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                File dir = new File(outputPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The size is read before copying so that bytes read can be turned into a percent.
                long fileSize = new File(strings[0]).length();

                inputStream = new FileInputStream(unhideInputPath + inputFile);
                outputStream = new FileOutputStream(outputPath + inputFile);
                byte[] buffer = new byte[1024];
                int length;
                long currentFileSize = 0;
                while ((length = inputStream.read(buffer)) != -1) {
                    currentFileSize += length;
                    // The percent is published after each block: a 2048-byte file reports 50 after
                    // the first 1024 bytes and 100 after the second. An empty file yields no
                    // reads, so this division never runs.
                    publishProgress("" + (int) ((currentFileSize * 100) / fileSize));
                    outputStream.write(buffer, 0, length);
                }
                inputStream.close();
                outputStream.flush();
                outputStream.close();
                (new File(unhideInputPath + inputFile)).delete();
                // A media scan is requested for the new file so that it shows up in media apps.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(outputPath + inputFile))));
            } catch (FileNotFoundException e) {
                Log.e("tag", e.getMessage());
            } catch (Exception e) {
                Log.e("tag", e.getMessage());
            } finally {
                // A copy that stopped early leaves its streams open, so both are closed here.
                AppUtils.closeQuietly(inputStream, outputStream);
            }
            // The result is always null; onPostExecute reads the state it needs from the activity
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ImageViewActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.progressDialog.dismiss();
            activity.imageDir = new File(activity.getFilesDir().getAbsolutePath() + File.separator + activity.getString(R.string.root_directory) + File.separator + activity.directoryName);
            activity.imageFiles = activity.imageDir.listFiles();

            // The pager is rebuilt, at a position within the files that remain, while any file
            // remains. Otherwise the screen closes.
            if (activity.imageFiles.length > 0) {
                // The clamp keeps the position valid after the list shrinks: position 4 with four
                // files left becomes 3, and the title reads "4/4".
                activity.currentPosition = Math.min(activity.currentPosition, activity.imageFiles.length - 1);
                activity.toolbar.setTitle((activity.currentPosition + 1) + "/" + activity.imageFiles.length);
                activity.pager.removeAllViews();
                activity.pagerAdapter = new ImagePagerAdapter(activity, activity.imageFiles);
                activity.pager.setAdapter(activity.pagerAdapter);
                activity.pager.setCurrentItem(activity.currentPosition);
            } else {
                activity.finish();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            ImageViewActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The percent string published from the background thread is parsed back to an int for
            // the bar.
            activity.progressDialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ImageViewActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.progressDialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            activity.progressDialog.setIndeterminate(false);
            activity.progressDialog.setMax(100);
            // A horizontal bar running from 0 to the max of 100.
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The dialog is not cancelable, so it stays up until onPostExecute dismisses it.
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.setTitle(activity.getString(R.string.dialog_title_image));
            activity.progressDialog.setMessage(activity.getString(R.string.dialog_message));
            activity.progressDialog.show();
        }
    }

}
