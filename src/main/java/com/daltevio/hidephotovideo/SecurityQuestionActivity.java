/*
 * Lets the user pick one of six security questions and type an answer, with the spinner, the
 * keyboard action and the submit button each served by a listener object that receives this
 * activity. Opened with the FromSetting extra, it adds a back arrow and prefills the stored
 * answer. The spinner always starts on the stored question index. A banner ad stays hidden until
 * it loads.
 */
package com.daltevio.hidephotovideo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.daltevio.hidephotovideo.ads.AdConfig;
import com.daltevio.hidephotovideo.language.helper.LocaleContextWrapper;
import com.daltevio.hidephotovideo.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SecurityQuestionActivity extends AppCompatActivity {
    List<String> questions;
    Spinner questionSpinner;
    MaterialEditText answerEditText;
    Button submitButton;
    Toolbar toolbar;
    /**
     * Set to true whenever the intent has FromSetting, whatever that extra's value is.
     */
    boolean fromSettings = false;

    /**
     * Applies the language saved under mylanguage before any resources load.
     */
    @Override protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, MyApp.prefs.getString("mylanguage")));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before content is set, or the framework throws, which is
        // why it precedes super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);

        View bannerContainer = findViewById(R.id.adView);

        final AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(AdConfig.securityQuestionBannerId);

        ((RelativeLayout) bannerContainer).addView(mAdView);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        mAdView.loadAd(adRequest.build());
        // The banner becomes visible only in onAdLoaded; if loading fails it stays GONE.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);

            }
        });
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_security_question);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar ran just above.
        if (getIntent().hasExtra("FromSetting")) {
            fromSettings = true;
            // opened from settings: show a back arrow in the action bar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        }
        // The order of these adds fixes indexes 0 to 5, and these are the values the stored
        // question index refers to.
        questions = new ArrayList<>();
        questions.add(getString(R.string.q1));
        questions.add(getString(R.string.q2));
        questions.add(getString(R.string.q3));
        questions.add(getString(R.string.q4));
        questions.add(getString(R.string.q5));
        questions.add(getString(R.string.q6));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, questions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionSpinner = (Spinner) findViewById(R.id.security_question_spinner);
        submitButton = (Button) findViewById(R.id.btn_security_question);
        answerEditText = (MaterialEditText) findViewById(R.id.txtbx_security_question);
        questionSpinner.setAdapter(dataAdapter);
        // Outside settings mode the answer field starts empty.
        if (getIntent().hasExtra("FromSetting")) {
            answerEditText.setText(AppUtils.getSecurityAnswer(getApplicationContext()));
        }
        // The stored index is a boxed Integer and is unboxed here; for example, a stored 2 selects
        // q3.
        questionSpinner.setSelection(AppUtils.getSecurityQuestionIndex(getApplicationContext()).intValue());
        questionSpinner.setOnItemSelectedListener(new SecurityQuestionSelectedListener(this));
        answerEditText.setOnEditorActionListener(new SecurityAnswerEditorListener(this));
        submitButton.setOnClickListener(new SecurityAnswerSubmitListener(this));
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home id arrives only when the up arrow was enabled in settings mode; finish returns
        // to the caller, and super still supplies the return value.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
