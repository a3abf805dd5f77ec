/*
 * The settings screen for the lock screen, hosting LockscreenPreferenceFragment in content_frame
 * under a full-screen toolbar and a banner ad. When a nested preference screen is tapped, the
 * activity opens a new instance of the same fragment rooted at that screen's key. It puts that
 * fragment on the back stack, so back returns to the parent list. The toolbar's up arrow closes
 * the activity.
 */
package com.daltevio.hidephotovideo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.daltevio.hidephotovideo.ads.AdConfig;
import com.daltevio.hidephotovideo.language.helper.LocaleContextWrapper;

public class LockscreenSettingsActivity extends AppCompatActivity implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback {
    Toolbar toolbar;

    /**
     * A nested screen becomes its own fragment: ARG_PREFERENCE_ROOT tells the fragment to show
     * only the screen with that key. The same key serves as the fragment tag and the back-stack
     * name. Returning true tells the caller the navigation was handled.
     */
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new LockscreenPreferenceFragment();
        Bundle argument = new Bundle();
        argument.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref.getKey());
        fragment.setArguments(argument);
        fragmentTransaction.replace(R.id.content_frame, fragment, pref.getKey());
        fragmentTransaction.addToBackStack(pref.getKey());
        fragmentTransaction.commit();
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        String lang = MyApp.prefs.getString("mylanguage");
        Context context = LocaleContextWrapper.wrap(newBase, lang);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate and setContentView, because window features cannot
        // be requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockscreen_settings);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_lockscreen_settings);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // Show the back arrow in the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);

        AdView mAdView;
        View view = findViewById(R.id.adView);
        // The banner is placed inside the RelativeLayout with id adView and stays hidden until
        // BannerAdListener acts on it.
        mAdView = new AdView(LockscreenSettingsActivity.this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(AdConfig.LOCKSCREEN_SETTINGS_BANNER_ID);
        ((RelativeLayout) view).addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setVisibility(View.GONE);

        mAdView.setAdListener(new BannerAdListener(this, mAdView));


        // After a recreation the fragment manager restores the fragments itself, so the first
        // fragment is added only on a fresh start. The tag lookup reuses a fragment with that tag
        // if one already exists.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("my_lockscreen_preference_fragment");
            if (fragment == null) {
                fragment = new LockscreenPreferenceFragment();
            }
            final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, fragment, "my_lockscreen_preference_fragment");
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
