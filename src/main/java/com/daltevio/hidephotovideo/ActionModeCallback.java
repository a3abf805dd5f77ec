/*
 * Runs the vault's contextual action mode. Its menu comes from menu_vault_action, the unhide item
 * starts an UnhideMediaTask on the adapter's selected ids, and every end of the mode clears the
 * adapter's selection and tells VaultActivity the mode is over.
 */
package com.daltevio.hidephotovideo;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

/**
 * Selection mode of the vault: its Unhide action moves the selected files out of the vault.
 * Leaving the mode clears the selection.
 */
public class ActionModeCallback implements ActionMode.Callback {
    private final VaultActivity activity;

    public ActionModeCallback(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_vault_action, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the mode the menu needed no update.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.menu_unhide) {
            activity.showInterstitialAd();
            // The selected ids are read before mode.finish(), because finishing leads to
            // onDestroyActionMode, which clears the selection.
            new VaultActivity.UnhideMediaTask(activity, activity.adapter.getSelectedIds()).execute();
            mode.finish();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        activity.adapter.removeSelection();
        activity.finishActionMode();
    }
}
