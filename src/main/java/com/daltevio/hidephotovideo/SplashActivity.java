package com.daltevio.hidephotovideo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daltevio.hidephotovideo.language.helper.LocaleContextWrapper;

import java.util.Locale;

/**
 * Entry screen. On first run it shows the language picker; otherwise it opens PasscodeActivity
 * after one second. It also sets the static prefs that PasscodeActivity reads, so this onCreate
 * must run first.
 */
public class SplashActivity extends AppCompatActivity {
    static SharedPreferences prefs;
    TextView selectLanguageText;
    LinearLayout languagesLayout;
    Button englishButton;
    Button farsiButton;
    Locale locale;
    String currentLanguage = "en";
    Handler handler = new Handler();

    public void setLanguage(String lang) {
        // Choosing the current language again shows a toast. Any other is applied and saved both
        // as "currentLang" and as "mylanguage" in MyApp.prefs, which the other screens use to wrap
        // their context. Either way the lock screen opens next.
        if (!lang.equals(currentLanguage)) {
            Context context = LocaleContextWrapper.setLocale(this, lang);
            locale = new Locale(lang);
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            resources.updateConfiguration(configuration, dm);
            prefs.edit().putString("currentLang", lang).apply();
            MyApp.prefs.putString("mylanguage", lang);
        } else {
            Toast.makeText(this, "Language already selected!", Toast.LENGTH_SHORT).show();
        }
        openPasscode();
    }

    @Override protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so the saved language is read from MyApp.prefs, as the other
        // screens do. Before any choice it is null and the device's own locale stays.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, MyApp.prefs.getString("mylanguage")));
    }

    public void openPasscode() {
        startActivity(new Intent(SplashActivity.this, PasscodeActivity.class));
        // Finishing keeps back navigation from the lock screen from returning to the splash.
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefs = getSharedPreferences("MY_PREFS_NEW", MODE_PRIVATE);

        selectLanguageText = (TextView) findViewById(R.id.select_language);
        languagesLayout = (LinearLayout) findViewById(R.id.languages);
        englishButton = (Button) findViewById(R.id.english);
        farsiButton = (Button) findViewById(R.id.farsi);
        currentLanguage = prefs.getString("currentLang", currentLanguage);
        // Copies the saved language to MyApp.prefs before any other screen starts and reads it.
        MyApp.prefs.putString("mylanguage", currentLanguage);
        englishButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setLanguage("en");
            }
        });
        farsiButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setLanguage("fa");
            }
        });


    }

    @Override protected void onResume() {
        super.onResume();
        // This file only reads "firstrun". Each branch mirrors the result into "firstrun_", which
        // PasscodeActivity checks.
        if (prefs.getBoolean("firstrun", true)) {
            selectLanguageText.setVisibility(View.VISIBLE);
            languagesLayout.setVisibility(View.VISIBLE);
            prefs.edit().putBoolean("firstrun_", true).apply();

        } else {
            selectLanguageText.setVisibility(View.GONE);
            languagesLayout.setVisibility(View.GONE);
            prefs.edit().putBoolean("firstrun_", false).apply();
            // The handler was created on the main thread, so openPasscode runs on the UI thread
            // after 1000 ms, unless onPause drops it first.
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    openPasscode();
                }
            }, 1000L);
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // A screen left, rotated or resumed again within the second opens the lock screen once:
        // the pending open is dropped here and posted again by onResume.
        handler.removeCallbacksAndMessages(null);
    }
}
