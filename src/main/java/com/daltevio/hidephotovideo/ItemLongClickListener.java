/*
 * Long-press handler for the vault grid that hands the pressed position to
 * VaultActivity.updateSelection.
 */
package com.daltevio.hidephotovideo;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press selects the file, which starts selection mode.
 */
public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final VaultActivity activity;

    public ItemLongClickListener(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.updateSelection(position);
        // Returning true consumes the press, so the short-click listener does not also fire and
        // open a viewer.
        return true;
    }
}
