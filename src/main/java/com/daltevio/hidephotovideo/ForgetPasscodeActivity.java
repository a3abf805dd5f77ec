/*
 * Shows the user's stored security question so a forgotten passcode can be recovered by answering
 * it. The screen runs full screen in the saved language and shows a banner ad. It builds a list of
 * six question strings, whose order must match the stored question index, and displays the
 * matching question. Checking the answer is left to the listeners on the answer field and the
 * submit button, which both receive this activity. The back key does nothing here, and the
 * toolbar's up arrow returns to PasscodeActivity instead.
 */
package com.daltevio.hidephotovideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.daltevio.hidephotovideo.ads.AdConfig;
import com.daltevio.hidephotovideo.language.helper.LocaleContextWrapper;
import com.daltevio.hidephotovideo.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ForgetPasscodeActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView questionText;
    MaterialEditText answerInput;
    Button submitButton;
    List<String> questions;


    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is applied before the base context is attached, so every resource in this
        // screen loads in the saved language. MyApp.prefs must already be set up at this
        // point.
        String lang = MyApp.prefs.getString("mylanguage");
        Context context = LocaleContextWrapper.wrap(newBase, lang);
        super.attachBaseContext(context);
    }


    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature and full-screen flag are set before super.onCreate and setContentView,
        // because window features must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_passcode);

        AdView mAdView;
        View view = findViewById(R.id.adView);
        // The banner is built in code and placed inside the view with id adView, which must be a
        // RelativeLayout or the cast throws. It starts hidden, and BannerAdListener is given the
        // banner so it can act on ad events.
        mAdView = new AdView(ForgetPasscodeActivity.this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(AdConfig.FORGET_PASSCODE_BANNER_ID);
        ((RelativeLayout) view).addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setVisibility(View.GONE);

        mAdView.setAdListener(new BannerAdListener(this, mAdView));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_forget);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);

        // The list order is the index order: index 0 is q1 and index 5 is q6. A stored index
        // outside 0 to 5 makes questions.get throw.
        questions = new ArrayList<>();
        questions.add(getString(R.string.q1));
        questions.add(getString(R.string.q2));
        questions.add(getString(R.string.q3));
        questions.add(getString(R.string.q4));
        questions.add(getString(R.string.q5));
        questions.add(getString(R.string.q6));

        questionText = findViewById(R.id.txt_security_question);
        answerInput = findViewById(R.id.txtbx_security_answer);
        submitButton = findViewById(R.id.btn_security_answer);

        int question = AppUtils.getSecurityQuestionIndex(getApplicationContext());
        questionText.setText(questions.get(question));

        answerInput.setOnEditorActionListener(new AnswerEditorActionListener(this));

        submitButton.setOnClickListener(new SubmitClickListener2(this));


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // With CLEAR_TOP, if a PasscodeActivity is already in the task, the activities
                // above it are removed and it comes to the front. This screen then finishes
                // itself.
                Intent intent = new Intent(ForgetPasscodeActivity.this, PasscodeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
        // The base class is still called after the home case has been handled.
        return super.onOptionsItemSelected(item);
    }

}
