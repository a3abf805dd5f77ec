/*
 * Camera callback for PasscodeActivity's intruder shot: it writes the bytes the camera hands over
 * to the path from PasscodeActivity.getOutputMediaFile, then restarts the preview.
 */
package com.daltevio.hidephotovideo;

import android.hardware.Camera;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the intruder's picture as a JPEG under Pictures/IntrudersSelfi, then lets the preview run
 * on for the next attempt.
 */
public class PictureCallbackListener implements Camera.PictureCallback {
    private final PasscodeActivity activity;

    public PictureCallbackListener(PasscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        File pictureFile = PasscodeActivity.getOutputMediaFile();
        // When no path is given, the picture is dropped and the preview is not restarted either.
        if (pictureFile == null) {
            return;
        }
        // try-with-resources closes the stream even when the write fails; a failure is only
        // logged, and the preview still restarts below.
        try (FileOutputStream out = new FileOutputStream(pictureFile)) {
            out.write(data);
        } catch (IOException e) {
            Log.d("PictureCallback", "could not save " + pictureFile + ": " + e.getMessage());
        }
        // Taking a picture stops the camera preview, so it has to be started again before the next
        // shot.
        if (activity.camera != null) {
            activity.camera.startPreview();
        }
    }
}
