/*
 * Success callback for MainActivity's instance id request; it writes the package name and the
 * token to the debug log under the "Main" tag and stores nothing.
 */
package com.daltevio.hidephotovideo;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Logs the push token this install got.
 */
public class InstanceIdSuccessListener implements OnSuccessListener<InstanceIdResult> {
    private final MainActivity activity;

    public InstanceIdSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InstanceIdResult result) {
        Log.d("Main", activity.getPackageName() + " push token: " + result.getToken());
    }
}
