/*
 * Surface view that binds a camera's preview stream to its own surface once the surface exists,
 * and binds it again whenever the surface's size or format changes. It never opens, stops or
 * releases the camera; it only starts the preview on the instance it was given.
 */
package com.daltevio.hidephotovideo.intruders;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera's preview, which the camera needs running before it can take a picture. A null
 * camera (none could be opened) shows nothing.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        // Registering as the holder's callback is what makes the surface events call startPreview;
        // without it the preview would never start.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Setting the display again after a change binds the preview to the resized surface.
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // PasscodeActivity stops and releases the camera itself.
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.d("CameraPreview", "preview failed: " + e.getMessage());
        }
    }
}
