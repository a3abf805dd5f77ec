/*
 * Shows a text-only dialog whose title, body and button labels come from intent extras. It uses
 * either a two-button or a one-button layout, chosen by the hasTwo extra. initViews always reads
 * btn_link1 but reads btn_link2 only in the two-button case, and stores both in fields. It
 * attaches a listener built with this activity to each of the three buttons and the close image,
 * whether or not that button is shown.
 */
package com.daltevio.hidephotovideo.dialogs;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.daltevio.hidephotovideo.R;

public class DialogText extends AppCompatActivity {

    TextView button1;
    TextView button2;
    String link1 = "";
    /**
     * Stays empty in the one-button layout, where btn_link2 is never read.
     */
    String link2 = "";
    TextView button3;
    TextView descText;
    /**
     * False unless the intent sets hasTwo, so the one-button layout is the default.
     */
    boolean hasTwoButtons = false;
    ImageView closeButton;
    TextView titleText;

    private void initViews() {
        Typeface typeface = ResourcesCompat.getFont(this, R.font.fa);
        this.link1 = getIntent().getStringExtra("btn_link1");
        this.hasTwoButtons = getIntent().getBooleanExtra("hasTwo", false);
        this.titleText = (TextView) findViewById(R.id.lblTitle);
        this.titleText.setText(getIntent().getStringExtra("title"));
        this.titleText.setTypeface(typeface);
        this.descText = (TextView) findViewById(R.id.lblDesc);
        this.descText.setText(getIntent().getStringExtra("text"));
        this.descText.setTypeface(typeface);
        this.button1 = (TextView) findViewById(R.id.lblBtn_1);
        this.button1.setTypeface(typeface);
        // btn_text1 is set here even in the one-button layout, where this button is hidden and
        // button3 shows the same text.
        this.button1.setText(getIntent().getStringExtra("btn_text1"));
        this.button1.setOnClickListener(new TextButton1Listener(this));
        this.button2 = (TextView) findViewById(R.id.lblBtn_2);
        this.button2.setTypeface(typeface);
        this.button2.setOnClickListener(new TextButton2Listener(this));
        this.button3 = (TextView) findViewById(R.id.lblBtn_3);
        this.button3.setTypeface(typeface);
        this.button3.setOnClickListener(new TextButton3Listener(this));
        // With a single button, the third button replaces the first two
        if (this.hasTwoButtons) {
            this.button3.setVisibility(View.GONE);
            this.link2 = getIntent().getStringExtra("btn_link2");
            this.button2.setText(getIntent().getStringExtra("btn_text2"));
        } else {
            this.button1.setVisibility(View.GONE);
            this.button2.setVisibility(View.GONE);
            this.button3.setVisibility(View.VISIBLE);
            this.button3.setText(getIntent().getStringExtra("btn_text1"));
        }
        this.closeButton = (ImageView) findViewById(R.id.imgClose);
        this.closeButton.setOnClickListener(new TextCloseListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested only below API 26.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_text);
        // With a transparent window background, only the dialog layout is drawn over the screen
        // behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViews();
    }
}
