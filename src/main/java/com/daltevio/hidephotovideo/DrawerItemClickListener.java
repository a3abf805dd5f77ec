/*
 * Maps MainActivity's drawer item identifiers to actions. 1 opens the store page, 2 and 4 show the
 * help or privacy text in a dialog, and 3 shares share_text followed by the store link through a
 * chooser. Any other identifier does nothing.
 */
package com.daltevio.hidephotovideo;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daltevio.hidephotovideo.utils.AppUtils;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

/**
 * The drawer's items by identifier: 1 rate, 2 help, 3 recommend, 4 privacy.
 */
public class DrawerItemClickListener implements Drawer.OnDrawerItemClickListener {
    private final MainActivity activity;

    public DrawerItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
        long identifier = drawerItem.getIdentifier();
        if (identifier == 1L) {
            AppUtils.openStorePage(activity);
        } else if (identifier == 2L) {
            showText(R.string.navigation_help, R.string.help_text);
        } else if (identifier == 3L) {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text) + " " + AppUtils.getStoreLink(activity));
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.navigation_recommend)));
        } else if (identifier == 4L) {
            showText(R.string.navigation_privacy, R.string.privacy_text);
        }
        // Always false, for every identifier, so the drawer library carries on with its own
        // handling after the click.
        return false;
    }

    /**
     * Both the title and content typefaces are activity.typeface, and the single OK button closes
     * the dialog.
     */
    private void showText(int title, int text) {
        new MaterialDialog.Builder(activity)
                .title(title)
                .content(text)
                .typeface(activity.typeface, activity.typeface)
                .positiveText(android.R.string.ok)
                .show();
    }
}
