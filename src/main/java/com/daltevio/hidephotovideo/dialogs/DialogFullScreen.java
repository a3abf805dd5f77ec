/*
 * Shows a full-screen card built entirely from intent extras. Glide fetches four images from the
 * banner, btn_icon, icon and btn_bg strings, and the name, text and btn_text strings fill three
 * labels in the bundled fa font. onCreate sets up the window first and then calls initViews, which
 * needs the layout in place. The close image and the action area get listeners built with this
 * activity, and the link extra is stored in link.
 */
package com.daltevio.hidephotovideo.dialogs;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.daltevio.hidephotovideo.R;

public class DialogFullScreen extends AppCompatActivity {

    TextView buttonText;
    TextView descText;
    ImageView bannerImage;
    ImageView buttonImage;
    ImageView logoImage;
    ImageView buttonBgImage;
    TextView titleText;
    ImageView closeButton;
    RelativeLayout actionLayout;
    /**
     * Starts empty and is replaced by the link extra, which is null when the intent carries none.
     */
    String link = "";

    /**
     * Every view lookup here depends on setContentView having already run in onCreate.
     */
    private void initViews() {
        Typeface typeface = ResourcesCompat.getFont(this, R.font.fa);
        this.link = getIntent().getStringExtra("link");
        this.bannerImage = (ImageView) findViewById(R.id.imgBanner);
        this.buttonImage = (ImageView) findViewById(R.id.imgBtn);
        this.logoImage = (ImageView) findViewById(R.id.imgLogo);
        this.buttonBgImage = (ImageView) findViewById(R.id.imgBgBtn);
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("banner")).into(this.bannerImage);
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("btn_icon")).into(this.buttonImage);
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("icon")).into(this.logoImage);
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("btn_bg")).into(this.buttonBgImage);
        this.titleText = (TextView) findViewById(R.id.lblTitle);
        this.titleText.setText(getIntent().getStringExtra("name"));
        this.titleText.setTypeface(typeface);
        this.descText = (TextView) findViewById(R.id.lblDesc);
        this.descText.setText(getIntent().getStringExtra("text"));
        this.descText.setTypeface(typeface);
        this.buttonText = (TextView) findViewById(R.id.lblBtn);
        this.buttonText.setText(getIntent().getStringExtra("btn_text"));
        this.buttonText.setTypeface(typeface);
        this.closeButton = (ImageView) findViewById(R.id.imgClose);
        this.closeButton.setOnClickListener(new FullScreenCloseListener(this));
        this.actionLayout = (RelativeLayout) findViewById(R.id.relAction);
        this.actionLayout.setOnClickListener(new FullScreenActionListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait lock is requested only below API 26; from API 26 on, the card follows the
        // device orientation.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must come before setContentView, since the platform rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_fullscreen);
        // A transparent window background, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViews();
    }
}
