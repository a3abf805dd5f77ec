/*
 * Completion callback for MainActivity's remote config fetch, working on the activity's public
 * remoteConfig field.
 */
package com.daltevio.hidephotovideo;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Once the remote config fetch completes, activates what it fetched and copies the values, or the
 * defaults where nothing came, into AdConfig.
 */
public class RemoteConfigCompleteListener implements OnCompleteListener<Void> {
    private final MainActivity activity;

    public RemoteConfigCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            activity.remoteConfig.activateFetched();
        }
        // Runs after success and failure alike; after a failed fetch the read sees only values
        // activated before or the in-app defaults.
        activity.fetchRemoteConfigValues();
    }
}
