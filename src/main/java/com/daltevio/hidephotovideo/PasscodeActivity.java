/*
 * Runs the numeric lock screen: each digit key appends one character to answerText, and the text
 * watcher, the done listener and the forget-password listener built here take over from there,
 * while the clear key empties the entry. onCreate reads the fingerprint, stored-passcode and
 * intruder-camera settings through AppUtils, then picks the prompt text and whether passcode is
 * kept or nulled. onResume starts fingerprint authentication and opens the front camera preview.
 * onPause cancels authentication and releases the camera, and a back press also releases it.
 * Fields are package-private, and every listener object is handed this activity.
 */
package com.daltevio.hidephotovideo;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import biometric.fingerprint.auth.core.api.FingerprintAuth;

import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.daltevio.hidephotovideo.ads.AdConfig;
import com.daltevio.hidephotovideo.language.helper.LocaleContextWrapper;
import com.daltevio.hidephotovideo.intruders.CameraPreview;
import com.daltevio.hidephotovideo.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PasscodeActivity extends AppCompatActivity {
    ImageView fingerprintIcon;
    TextView passcodeText;
    TextView answerText;
    TextView forgetPasswordText;
    LinearLayout btnKeypad1;
    LinearLayout btnKeypad2;
    LinearLayout btnKeypad3;
    LinearLayout btnKeypad4;
    LinearLayout btnKeypad5;
    LinearLayout btnKeypad6;
    LinearLayout btnKeypad7;
    LinearLayout btnKeypad8;
    LinearLayout btnKeypad9;
    LinearLayout btnKeypad0;
    LinearLayout btnDone;
    LinearLayout btnClear;
    /**
     * onCreate overwrites this with the stored code, where null means none is stored; onCreate
     * also forces null when changing the code or when firstrun_ is still set.
     */
    String passcode = "";
    String newPasscode = null;
    Integer passcodeLength = 4;
    /**
     * Turns true only if the intent carries ChangePasscode set to true; it later decides both the
     * passcode reset and what the back key does.
     */
    boolean changingPasscode = false;
    boolean fingerprintEnabled = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode);
        bindViews();
        // These settings are read before any UI choice below depends on them.
        fingerprintEnabled = AppUtils.isFingerprintEnabled(PasscodeActivity.this);
        passcode = AppUtils.getPasscode(PasscodeActivity.this);
        answerText.setText("");
        // getBooleanExtra already defaults to false, so only an extra that is present and true
        // switches on change mode.
        if (getIntent().hasExtra("ChangePasscode")) {
            changingPasscode = getIntent().getBooleanExtra("ChangePasscode", false);
        }
        // The field is declared further down, which Java allows; it must be set here before
        // onResume calls initCamera.
        cameraEnabled = AppUtils.isIntruderCameraEnabled(this);

        final Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        View bannerContainer = findViewById(R.id.adView);

        final AdView mAdView = new AdView(PasscodeActivity.this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(AdConfig.passcodeBannerId);


        ((LinearLayout) bannerContainer).addView(mAdView);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        mAdView.loadAd(adRequest.build());
        // The banner stays GONE until onAdLoaded shows it, so a failed load leaves no empty slot.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        // With no stored code, a dialog that cannot be cancelled asks the user to create one; its
        // positive button runs CreatePasscodeDialogCallback.
        if (passcode == null) {
            passcodeText.setVisibility(View.VISIBLE);
            passcodeText.setText(R.string.create_pass);
            new MaterialStyledDialog.Builder(PasscodeActivity.this).setTitle(R.string.title_create_pass).setCancelable(false).setDescription(R.string.description_create_pass).setPositiveText(R.string.positive_dialog_start).setStyle(Style.HEADER_WITH_TITLE).setHeaderColor(R.color.colorPrimaryDark).onPositive(new CreatePasscodeDialogCallback(PasscodeActivity.this)).show();
        }
        // This runs after the block above, so its text replaces create_pass.
        // SplashActivity.onResume writes firstrun_, and SplashActivity.prefs is assigned in its
        // onCreate, so that screen must have run in this process first. Worked cases: not changing
        // and firstrun_ false keeps the stored passcode and shows pass_change_; changing, or
        // firstrun_ true or absent, nulls passcode and shows pass_change.
        if (!changingPasscode && !SplashActivity.prefs.getBoolean("firstrun_", true)) {
            passcodeText.setVisibility(View.VISIBLE);
            passcodeText.setText(R.string.pass_change_);
        } else {
            passcode = null;
            passcodeText.setVisibility(View.VISIBLE);
            passcodeText.setText(R.string.pass_change);
        }
        // This only reveals the icon; the authentication itself starts in onResume.
        if (fingerprintEnabled) {
            fingerprintIcon.setVisibility(View.VISIBLE);
        }
        // Each key press replaces the whole text, so the watcher fires once per digit.
        answerText.addTextChangedListener(new PasscodeTextWatcher(PasscodeActivity.this));

        // No length limit is applied here; each press adds exactly one digit.
        btnKeypad1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                answerText.setText(answerText.getText().toString() + "1");
            }
        });

        btnKeypad2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                answerText.setText(answerText.getText().toString() + "2");
            }
        });

        btnKeypad3.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                answerText.setText(answerText.getText().toString() + "3");
            }
        });

        btnKeypad4.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                answerText.setText(answerText.getText().toString() + "4");
            }
        });

        btnKeypad5.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                answerText.setText(answerText.getText().toString() + "5");
            }
        });

        btnKeypad6.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                answerText.setText(answerText.getText().toString() + "6");
            }
        });

        btnKeypad7.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                answerText.setText(answerText.getText().toString() + "7");
            }
        });

        btnKeypad8.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                answerText.setText(answerText.getText().toString() + "8");
            }
        });

        btnKeypad9.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                answerText.setText(answerText.getText().toString() + "9");
            }
        });

        btnKeypad0.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                answerText.setText(answerText.getText().toString() + "0");
            }
        });

        btnDone.setOnClickListener(new DoneClickListener(PasscodeActivity.this, vibe));

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Clearing the entry also hides the forget-password link again.
                forgetPasswordText.setVisibility(View.GONE);
                answerText.setText("");
            }
        });
        forgetPasswordText.setOnClickListener(new ForgetPasswordClickListener(PasscodeActivity.this));
    }

    @Override protected void attachBaseContext(Context newBase) {
        // Wraps the context in the language that SplashActivity saved under mylanguage.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, MyApp.prefs.getString("mylanguage")));
    }

    /**
     * Starts at 0 in every new instance of this activity.
     */
    int failedAttempts = 0;
    boolean cameraEnabled = false;
    Camera camera;
    CameraPreview cameraPreview;

    /**
     * Returns null only when Camera.open throws. If open succeeds but setDisplayOrientation or
     * startPreview throws, cam is already assigned and is returned non-null. The 90 rotates the
     * preview display by 90 degrees.
     */
    public static Camera openFrontCamera() {
        Camera cam = null;
        try {
            cam = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            cam.setDisplayOrientation(90);
            cam.startPreview();
        } catch (Exception ex) {
            // no front camera available: null is returned
        }
        return cam;
    }

    /**
     * Builds a path under Pictures/IntrudersSelfi named IMG_yyyyMMdd_HHmmss.jpg. Two calls within
     * the same second give the same name. Returns null when the directory is missing and cannot be
     * created; otherwise the folder holds a .nomedia file, so galleries leave its pictures out.
     */
    static File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "IntrudersSelfi");
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("TAG", "failed to create directory");
            return null;
        }
        // createNewFile just returns false when .nomedia already exists; an IOException is only
        // printed, and the picture path is still returned.
        File noMediaFile = new File(mediaStorageDir.getAbsolutePath() + "/.nomedia");
        try {
            noMediaFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Uses the default locale and time zone, so the name follows the device clock.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }

    /**
     * Created when the instance is constructed, before onCreate, and holds a reference to this
     * activity.
     */
    final Camera.PictureCallback pictureCallback = new PictureCallbackListener(PasscodeActivity.this);

    /**
     * Does nothing unless the intruder camera option is on. camera may be null when opening
     * failed, and CameraPreview gets it as is. onResume calls this every time, so each resume
     * replaces the previous preview view, whose camera onPause released, with a new one.
     */
    public void initCamera() {
        if (cameraEnabled) {
            camera = openFrontCamera();
            cameraPreview = new CameraPreview(PasscodeActivity.this, camera);
            FrameLayout frameLayout = findViewById(R.id.camera_preview);
            // Clearing the container first keeps exactly one preview view in it.
            frameLayout.removeAllViews();
            frameLayout.addView(cameraPreview);
            System.out.println("Cam initialized");
        }
    }

    @Override public void onBackPressed() {
        if (!changingPasscode) {
            // leave to the home screen instead of going back past the lock screen
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        } else {
            super.onBackPressed();
        }
        // Runs in both branches. releaseCamera nulls camera, so the release in onPause that
        // follows skips it.
        releaseCamera();
    }

    @Override protected void onPause() {
        super.onPause();
        if (fingerprintEnabled) {
            FingerprintAuth.cancelAuthentication();
        }
        // Any exception while stopping is only printed. Clearing the preview callback before
        // release detaches frame delivery.
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        if (fingerprintEnabled) {

            // initialize runs on every resume because onPause cancelled the previous
            // authentication.
            FingerprintAuth.initialize(this);
            FingerprintAuth.authenticate(new FingerprintAuthListener(this));
        }
        // initCamera checks cameraEnabled again itself, so this guard is redundant but harmless.
        if (cameraEnabled) {
            initCamera();
        }

    }

    /**
     * Can be called twice, since camera is nulled after release. Unlike onPause, it has no try
     * block and does not clear the preview callback.
     */
    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            System.out.println("cam RELEASED!!");
        }
    }

    /**
     * Must run after setContentView and before onCreate touches any view field, or findViewById
     * returns null.
     */
    private void bindViews() {
        answerText = (TextView) findViewById(R.id.txt_answer);
        passcodeText = (TextView) findViewById(R.id.txt_passcode_text);
        forgetPasswordText = (TextView) findViewById(R.id.txtForgetPassword);
        btnKeypad1 = (LinearLayout) findViewById(R.id.btn_calc_1);
        btnKeypad2 = (LinearLayout) findViewById(R.id.btn_calc_2);
        btnKeypad3 = (LinearLayout) findViewById(R.id.btn_calc_3);
        btnKeypad4 = (LinearLayout) findViewById(R.id.btn_calc_4);
        btnKeypad5 = (LinearLayout) findViewById(R.id.btn_calc_5);
        btnKeypad6 = (LinearLayout) findViewById(R.id.btn_calc_6);
        btnKeypad7 = (LinearLayout) findViewById(R.id.btn_calc_7);
        btnKeypad8 = (LinearLayout) findViewById(R.id.btn_calc_8);
        btnKeypad9 = (LinearLayout) findViewById(R.id.btn_calc_9);
        btnKeypad0 = (LinearLayout) findViewById(R.id.btn_calc_0);
        btnDone = (LinearLayout) findViewById(R.id.btn_calc_done);
        btnClear = (LinearLayout) findViewById(R.id.btn_calc_clear);
        fingerprintIcon = (ImageView) findViewById(R.id.iv_finger);
    }

}
