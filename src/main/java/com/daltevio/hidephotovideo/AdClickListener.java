/*
 * Opens the link_vpn string as an ACTION_VIEW intent from MainActivity. When no installed app can
 * handle it, a short no_app toast appears instead of the activity-not-found exception escaping.
 */
package com.daltevio.hidephotovideo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the store link of the advertised VPN app.
 */
public class AdClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public AdClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.link_vpn))));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_app, Toast.LENGTH_SHORT).show();
        }
    }
}
