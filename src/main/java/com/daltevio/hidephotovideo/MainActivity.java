/*
 * Runs the app's home screen. On creation it applies the saved language, records a last-run time
 * in shared preferences, starts a notification service, and sets remote-config defaults before
 * starting an async fetch whose values fill AdConfig's ad unit fields. It then builds a navigation
 * drawer and a four-tile dashboard grid and asks for storage and camera permissions. It creates
 * matching image and video folder trees under app-private storage and under external storage, and
 * creates them again on every resume. The banner and interstitial ads take whatever AdConfig
 * values exist at the moment they are built. Back press opens a rating dialog, and many callbacks
 * live in separate listener classes that are handed this activity.
 */
package com.daltevio.hidephotovideo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import co.ronash.pushe.Pushe;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.daltevio.hidephotovideo.adapter.HomeGridAdapter;
import com.daltevio.hidephotovideo.ads.AdConfig;
import com.daltevio.hidephotovideo.language.helper.LocaleContextWrapper;
import com.daltevio.hidephotovideo.utils.AppUtils;
import com.daltevio.hidephotovideo.utils.ServiceSendNotification;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
    /**
     * This code is shared by requestStoragePermissions and onRequestPermissionsResult. Results
     * carrying any other code go straight to the superclass.
     */
    private final int REQUEST_CODE_PERMISSIONS = 1;
    /**
     * Set up in the last steps of onCreate and read by onBackPressed, so a back press before
     * onCreate has finished would find it null.
     */
    MaterialDialog.Builder rateDialog;
    InterstitialAd interstitialAd;
    /**
     * Starts as true, is replaced by AppUtils.shouldShowStartDialog in onCreate, and is read when
     * the permission result arrives to decide whether a start dialog appears.
     */
    boolean showStartDialog = true;

    /**
     * Filled by createAppDirectories: a root folder under getFilesDir with image and video
     * subfolders beneath it.
     */
    File internalRootDir, internalImageDir, internalVideoDir;
    /**
     * The same three-level tree, rooted at the external storage directory.
     */
    File externalRootDir, externalImageDir, externalVideoDir;

    HomeGridAdapter gridAdapter;
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor prefsEditor = null;
    Toolbar toolbar;
    GridView gridView;

    /**
     * Both lists live as long as the activity and nothing shown clears them, so each call to
     * requestStoragePermissions appends to what is already there. Only the size of
     * missingPermissions is ever read.
     */
    List<String> missingPermissions = new ArrayList<>();
    List<String> permissionsToRequest = new ArrayList<>();
    String[] dashboardTitles;
    /**
     * The three icon arrays are index-aligned with each other and with dashboardTitles: 0 photo, 1
     * video, 2 settings, 3 intruder selfie. All four arrays go to HomeGridAdapter together.
     */
    private final Integer[] navIcons = {
            R.drawable.ic_photo_48,
            R.drawable.ic_video_48,
            R.drawable.ic_settings_48,
            R.drawable.ic_intruderselfie_48,
    };
    private final Integer[] gradientIcons = {
            R.drawable.gradient_photo,
            R.drawable.gradient_video,
            R.drawable.gradient_settings,
            R.drawable.gradient_intruderselfie,
    };
    /**
     * One entry per tile, all pointing at the same drawable.
     */
    private final Integer[] fallbackIcons = {
            R.drawable.contact,
            R.drawable.contact,
            R.drawable.contact,
            R.drawable.contact,
    };

    ToolbarHelper toolbarHelper;
    /**
     * Holds the defaults handed to remoteConfig.setDefaults. It is public so other classes holding
     * the activity can read it.
     */
    public HashMap<String, Object> remoteDefaults;

    Typeface typeface;
    Intent launchIntent;
    /**
     * Holds the shared instance; its getString results are copied out in fetchRemoteConfigValues.
     */
    final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    /**
     * Uppercases the first letter at the start and the first letter after any whitespace, and
     * leaves every other character as it is. Non-letters do not clear the flag: "1abc def" becomes
     * "1Abc Def". Null or empty input is returned unchanged.
     */
    private static String capitalizeWords(String str) {

        if (TextUtils.isEmpty(str)) {
            return str;
        }

        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        String result = "";

        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                result += Character.toUpperCase(c);
                capitalizeNext = false;
                // The continue skips the plain append below, so the uppercased letter is not added
                // a second time.
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            result += c;
        }

        return result;
    }

    /**
     * The ad unit ID is read from AdConfig.interstitialToken1 only once, here, so later changes to
     * that field do not reach this ad object. The first load starts right away.
     */
    private void setupInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdConfig.interstitialToken1);

        interstitialAd.setAdListener(new InterstitialListener(this));

        loadInterstitialAd();
    }

    /**
     * Returns true when the permission is already granted. Otherwise it queues the permission and
     * the fallback, adding the fallback without checking it on its own. It then returns whether
     * the system would show a rationale, which is false on a first request.
     */
    private boolean requestPermissionIfMissing(
            List<String> permissionsToRequest,
            String permission,
            String fallbackPermission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(permission);
            permissionsToRequest.add(fallbackPermission);

            return ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }

        return true;
    }

    /**
     * Avoids repeating the brand. With manufacturer "abc" and model "abc x1", startsWith matches
     * and the result is "Abc X1". With model "Z9" the result is "Abc Z9", and the model part is
     * not passed through capitalizeWords. The match is case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * mkdir creates a single level, so each root must exist before its subfolders, and the order
     * below matters. Return values are ignored, so a failed root makes its children fail silently.
     * Because onResume calls this again, a folder that failed earlier is retried on each resume.
     */
    private void createAppDirectories() {
        // Create directories
        internalRootDir = new File(getFilesDir(), getString(R.string.root_directory));

        if (!internalRootDir.exists()) {
            internalRootDir.mkdir();
        }

        internalImageDir = new File(internalRootDir, getString(R.string.image_directory));

        if (!internalImageDir.exists()) {
            internalImageDir.mkdir();
        }

        internalVideoDir = new File(internalRootDir, getString(R.string.video_directory));

        if (!internalVideoDir.exists()) {
            internalVideoDir.mkdir();
        }

        // External storage directory setup
        externalRootDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), getString(R.string.root_directory));

        if (!externalRootDir.exists()) {
            externalRootDir.mkdir();
        }

        externalImageDir = new File(externalRootDir, getString(R.string.image_directory));

        if (!externalImageDir.exists()) {
            externalImageDir.mkdir();
        }

        externalVideoDir = new File(externalRootDir, getString(R.string.video_directory));

        if (!externalVideoDir.exists()) {
            externalVideoDir.mkdir();
        }
    }

    /**
     * Copies each remote-config string into the static AdConfig fields, taking the fetched value
     * if there is one and the default set in onCreate otherwise. Ad objects already built keep the
     * IDs they were given: the banner in onCreate, for example, used bannerToken5 as it stood
     * then.
     */
    final void fetchRemoteConfigValues() {
        AdConfig.appId = remoteConfig.getString("App_Id");
        AdConfig.pubId = remoteConfig.getString("Pub_Id");

        AdConfig.bannerToken = remoteConfig.getString("Banner_Token");
        AdConfig.bannerToken1 = remoteConfig.getString("Banner_Token1");
        AdConfig.bannerToken2 = remoteConfig.getString("Banner_Token2");
        AdConfig.bannerToken3 = remoteConfig.getString("Banner_Token3");
        AdConfig.bannerToken4 = remoteConfig.getString("Banner_Token4");
        AdConfig.bannerToken5 = remoteConfig.getString("Banner_Token5");
        AdConfig.bannerToken6 = remoteConfig.getString("Banner_Token6");
        AdConfig.bannerToken7 = remoteConfig.getString("Banner_Token7");
        AdConfig.bannerToken8 = remoteConfig.getString("Banner_Token8");

        AdConfig.interstitialToken = remoteConfig.getString("Interstitial_Token");
        AdConfig.interstitialToken1 = remoteConfig.getString("Interstitial_Token1");
        AdConfig.interstitialToken2 = remoteConfig.getString("Interstitial_Token2");
        AdConfig.interstitialToken3 = remoteConfig.getString("Interstitial_Token3");
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked. CAMERA is queued alongside it only when storage is
     * not yet granted. Both branches make the same request. When nothing is queued, no request is
     * made and onRequestPermissionsResult is not reached from here, so no start dialog appears by
     * that path.
     */
    private void requestStoragePermissions() {
        if (!requestPermissionIfMissing(permissionsToRequest, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            missingPermissions.add("Write Storage");
        }
        if (permissionsToRequest.size() > 0) {
            if (missingPermissions.size() > 0) {
                ActivityCompat.requestPermissions(
                        this,
                        permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                        REQUEST_CODE_PERMISSIONS);

            } else {
                ActivityCompat.requestPermissions(
                        this,
                        permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                        REQUEST_CODE_PERMISSIONS);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so MyApp.prefs must already be usable at this point.
        String language = MyApp.prefs.getString("mylanguage");
        // Wrapping the base context before super means every resource lookup of this activity goes
        // through the wrapped context. A null language is passed to wrap as it is.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, language));
    }

    /**
     * The View parameter is never read, which lets onCreate call this with null. Writing lastRun
     * is what makes later launches take the updateLastRunTime branch instead. apply() saves
     * asynchronously.
     */
    public void enableNotification(View view) {
        prefsEditor = prefs.edit();
        prefsEditor.putLong("lastRun", System.currentTimeMillis());
        prefsEditor.putBoolean("enabled", true);
        prefsEditor.apply();
        Log.v("Main", "Notifications enabled");
    }

    @Override
    public void finish() {
        // From API 21, finishAndRemoveTask also removes the task from recents. This applies to
        // every finish() call on this activity, including the one in onCreate.
        if (Build.VERSION.SDK_INT >= 21) {
            super.finishAndRemoveTask();
        } else {
            super.finish();
        }
    }

    /**
     * Needs interstitialAd created by setupInterstitialAd first, or the call fails with a
     * NullPointerException. Each call builds a fresh, empty request.
     */
    public void loadInterstitialAd() {
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialAdRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result for request code 100 is consumed here. Every other result reaches the
        // superclass, so fragments still receive theirs.
        if (resultCode == RESULT_OK && requestCode == 100) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so pressing back never closes the screen directly. Leaving goes
        // through the dialog's buttons.
        rateDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so these two calls come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        Pushe.initialize(this, true);

        // get dashboard titles
        dashboardTitles = getResources().getStringArray(R.array.dashboard);

        prefs = getSharedPreferences("MY_PREFS_NEW", MODE_PRIVATE);

        // A missing lastRun key marks the first launch. That launch turns notifications on; later
        // launches only refresh the timestamp.
        if (!prefs.contains("lastRun")) {
            enableNotification(null);
        } else {
            updateLastRunTime();
        }

        Log.v("Main", "Starting ServiceSendNotification service...");
        // Runs on every creation of the activity. startService on a service that is already
        // running delivers another start command.
        startService(new Intent(this, ServiceSendNotification.class));

        remoteDefaults = new RemoteDefaultsMap(this);

        // Defaults are set before the fetch, so getString returns them until fetched values take
        // effect. The log line below prints whichever value is current.
        remoteConfig.setDefaults(remoteDefaults);

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        remoteConfig.setConfigSettings(configSettings);
        // The fetch runs asynchronously. Its listener receives this activity.
        remoteConfig.fetch().addOnCompleteListener(new RemoteConfigCompleteListener(this));

        Log.d("Main", "Default value: " + remoteConfig.getString("App_Id"));

        FirebaseMessaging.getInstance().subscribeToTopic("general");

        toolbarHelper = new ToolbarHelper(this);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        // set up gridview
        gridView = (GridView) findViewById(R.id.gridViewHome);
        final ImageView ivVPN = (ImageView) findViewById(R.id.iv_ad);
        ivVPN.setOnClickListener(new AdClickListener(this));

        // Without a stored security answer, the question screen opens. finish() does not return
        // from onCreate, so all setup below still runs on this instance.
        if (AppUtils.getSecurityAnswer(getApplicationContext()) == null) {
            startActivity(new Intent(getApplicationContext(), SecurityQuestionActivity.class));
            finish();
        }
        // Permissions are requested before the folders are created. External creation therefore
        // runs whether or not access has been granted yet.
        requestStoragePermissions();

        createAppDirectories();

        FirebaseApp.initializeApp(this);

        // Retrieve Instance ID
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new InstanceIdSuccessListener(this));

        showStartDialog = AppUtils.shouldShowStartDialog(this);

        final View _adView = findViewById(R.id._adView);
        // Create a banner ad. The ad size and ad unit ID must be set before calling
        // AdView.loadAd().
        AdView _admobBannerView = new AdView(this);
        // Size and unit ID are set before loadAd, as the existing comment requires. The unit is
        // bannerToken5 as it stands now.
        _admobBannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        _admobBannerView.setAdUnitId(AdConfig.bannerToken5);
        ((LinearLayout) _adView).addView(_admobBannerView);
        AdRequest adRequest = new AdRequest.Builder().build();
        _admobBannerView.loadAd(adRequest);
        // The banner starts hidden. Its view is passed to BannerAdListener, which is attached
        // after the load has started.
        _admobBannerView.setVisibility(View.GONE);

        _admobBannerView.setAdListener(new BannerAdListener(this, _admobBannerView));

        setupInterstitialAd(this);

        FirebaseAnalytics _firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle vpnParams = new Bundle();
        // ITEM_ID receives the view's toString text, not a resource id. Both analytics events are
        // logged on every creation, not on a click.
        vpnParams.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(ivVPN));
        vpnParams.putString(FirebaseAnalytics.Param.ITEM_NAME, "ad_vpn");
        vpnParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button_vpn");
        _firebaseAnalytics.logEvent("select_content", vpnParams);

        Bundle bannerParams = new Bundle();
        bannerParams.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(_adView));
        bannerParams.putString(FirebaseAnalytics.Param.ITEM_NAME, "banner5");
        bannerParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "banner");
        _firebaseAnalytics.logEvent("select_content", bannerParams);

        String mylang = MyApp.prefs.getString("mylanguage");
        // The "en" font is used only when the saved language is exactly "en". Null or any other
        // value picks the fa font.
        typeface = ResourcesCompat.getFont(this, mylang != null && mylang.equals("en") ? R.font.en : R.font.fa);

        ProfileDrawerItem profile = new ProfileDrawerItem()
                .withName(getString(R.string.app_name))
                .withIcon(R.mipmap.ic_launcher)
                .withIdentifier(100L);
        profile.withTypeface(typeface);

        AccountHeaderBuilder headerBuilder = new AccountHeaderBuilder();
        headerBuilder.withActivity(this);
        headerBuilder.withTranslucentStatusBar(true);
        headerBuilder.withHeaderBackground(R.drawable.bg_gradient_main);
        headerBuilder.withSelectionListEnabledForSingleProfile(false);
        headerBuilder.withProfileImagesClickable(false);
        headerBuilder.addProfiles(profile);
        headerBuilder.withSavedInstance(savedInstanceState);
        AccountHeader header = headerBuilder.build();

        DrawerBuilder drawerBuilder = new DrawerBuilder();
        drawerBuilder.withActivity(this);
        drawerBuilder.withActionBarDrawerToggle(true);
        // -1 leaves no item selected at start, and every item is marked not selectable. The
        // identifiers 1 to 4 are what a click listener receives to tell the items apart.
        drawerBuilder.withSelectedItem(-1L);
        drawerBuilder
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(R.string.navigation_rate).withIcon(R.drawable.ic_star_24dp).withIdentifier(1L).withSelectable(false).withTypeface(typeface),
                        new PrimaryDrawerItem().withName(R.string.navigation_help).withIcon(R.drawable.ic_info_24dp).withIdentifier(2L).withSelectable(false).withTypeface(typeface),
                        new PrimaryDrawerItem().withName(R.string.navigation_recommend).withIcon(R.drawable.ic_share_24dp).withIdentifier(3L).withSelectable(false).withTypeface(typeface),
                        new PrimaryDrawerItem().withName(R.string.navigation_privacy).withIcon(R.drawable.ic_security_).withIdentifier(4L).withSelectable(false).withTypeface(typeface)
                );
        // drawer item click events
        drawerBuilder.withOnDrawerItemClickListener(new DrawerItemClickListener(this));

        drawerBuilder.withAccountHeader(header);
        drawerBuilder.withActionBarDrawerToggleAnimated(true);

        // set toolbar to drawer
        drawerBuilder.withToolbar(toolbar);
        drawerBuilder.build();

        // Tie the adapter with your gridview and specify the onItemClickListener:
        gridAdapter = new HomeGridAdapter(getApplicationContext(), dashboardTitles, navIcons, gradientIcons, fallbackIcons);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));

        // Initialize rating request dialog.
        rateDialog = new MaterialDialog.Builder(this);
        rateDialog.title(R.string.title_rate);
        rateDialog.content(R.string.content_rate);
        rateDialog.backgroundColor(Color.WHITE);
        rateDialog.titleColor(Color.BLACK);
        rateDialog.contentColor(Color.BLACK);
        rateDialog.positiveColor(getResources().getColor(R.color.green));
        rateDialog.negativeColor(getResources().getColor(R.color.colorPrimaryDark));
        rateDialog.neutralColor(getResources().getColor(R.color.colorAccent));
        rateDialog.iconRes(R.mipmap.ic_launcher);

        // The same typeface is passed to both font slots of the dialog.
        rateDialog.typeface(typeface, typeface);

        rateDialog.positiveText(R.string.positive_rate);
        rateDialog.onPositive(new RatePositiveListener(this));

        rateDialog.negativeText(R.string.negative_rate);
        rateDialog.onNegative(new RateNegativeListener(this));

        // The neutral button is labelled as exit and handled by ExitDialogListener.
        rateDialog.neutralText(R.string.title_exit);
        rateDialog.onNeutral(new ExitDialogListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Both permissions are seeded as granted, so one missing from the result arrays counts as
        // granted. If the system returns empty arrays, for example after a cancelled prompt, both
        // stay granted, the granted-path dialog shows, and no toast appears.
        Map<String, Integer> perms = new HashMap<>();
        // Initial
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

        // Fill with results
        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
        }

        // The Integer from the map is unboxed for the comparison. Seeding guarantees that the key
        // is present.
        if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (showStartDialog) {
                // Shown only when showStartDialog is true. It cannot be cancelled, so the positive
                // button is the only way to close it.
                new MaterialStyledDialog.Builder(this)
                        .setTitle(R.string.title_dialog_start)
                        .setCancelable(false)
                        .setDescription(R.string.description_dialog_start)
                        .setPositiveText(R.string.positive_dialog_start)
                        .setStyle(Style.HEADER_WITH_TITLE)
                        .setHeaderColor(R.color.colorPrimaryDark)
                        .onPositive(new PermissionGrantedDialogListener(this)).show();
            }
        } else {
            if (showStartDialog) {
                // The same dialog as above, but the positive button runs
                // PermissionDeniedDialogListener. The toast below appears even when the dialog is
                // not shown.
                new MaterialStyledDialog.Builder(this)
                        .setTitle(R.string.title_dialog_start)
                        .setCancelable(false)
                        .setDescription(R.string.description_dialog_start)
                        .setPositiveText(R.string.positive_dialog_start)
                        .setStyle(Style.HEADER_WITH_TITLE)
                        .setHeaderColor(R.color.colorPrimaryDark)
                        .onPositive(new PermissionDeniedDialogListener(this)).show();
            }
            Toast.makeText(this, R.string.toast_permission_write, Toast.LENGTH_SHORT).show();
        }

        // The camera check is independent of the storage branch, so one result can show both
        // toasts.
        if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, R.string.toast_permission_camera, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilds any folder that is missing each time the screen returns to the foreground.
        createAppDirectories();
    }

    /**
     * Refreshes only lastRun. The enabled flag set on first launch is left as it is.
     */
    public void updateLastRunTime() {
        prefsEditor = prefs.edit();
        prefsEditor.putLong("lastRun", System.currentTimeMillis());
        prefsEditor.apply();
    }

    public void showInterstitialAd() {
        // Does nothing until a load has finished. It does not start a new load.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
