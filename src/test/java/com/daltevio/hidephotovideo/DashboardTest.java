/*
 * Robolectric tests of the dashboard. Each test starts it with a stored security answer, then
 * drives the home grid, the permission request, the start dialog, the navigation drawer or the
 * rate dialog on back press, and checks the intents, dialogs and toasts that result. The helpers
 * idle the main looper before reading a dialog, so queued work runs first. They answer the
 * permission request by feeding a result back the way the system would.
 */
package com.daltevio.hidephotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daltevio.hidephotovideo.utils.AppUtils;
import com.daltevio.hidephotovideo.utils.ServiceSendNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Expected data of the store intent: the market scheme with the app's package id, which is the
     * first target AppUtils.openStorePage tries.
     */
    private static final String STORE = "market://details?id=com.daltevio.hidephotovideo";

    private MainActivity start() {
        // Every test here stores the same answer before launch; setup() then takes the activity
        // through create, start and resume.
        AppUtils.setSecurityQuestion(RuntimeEnvironment.getApplication(), 0, "Rex");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static MaterialDialog latestDialog() {
        // Running pending main-thread work first makes sure a dialog shown from a posted task
        // exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static String dataOf(MainActivity main) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // launch in order.
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    @Test
    public void photosTileOpensVault() {
        // Clearing the token first proves that starting the dashboard sets it to the test banner
        // value.
        com.daltevio.hidephotovideo.ads.AdConfig.bannerToken5 = null;
        MainActivity main = start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.daltevio.hidephotovideo.ads.AdConfig.TEST_BANNER, com.daltevio.hidephotovideo.ads.AdConfig.bannerToken5);
        GridView grid = main.findViewById(R.id.gridViewHome);
        // Position 0 is the photos tile; the click goes through the grid's item listener as a real
        // tap would.
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VaultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(main.getString(R.string.type_image), next.getStringExtra("Type"));
        // Opening the vault also starts the notification service, read here as the next started
        // service.
        assertEquals(ServiceSendNotification.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());
        // Videos is checked under external storage but Images under the app's private files
        // directory, so the two media types live in different places.
        File root = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.root_directory));
        assertTrue(new File(root, "Videos").isDirectory());
        assertTrue(new File(main.getFilesDir(), root.getName() + "/Images").isDirectory());
    }

    /** FileProvider keeps the folders of the first test that used it, but each test has new ones. */
    static void forgetFileProviderRoots() throws Exception {
        // The field is private, so access is forced; clearing the shared map makes the next lookup
        // build its roots from this test's directories.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void intruderTileShowsLatestPictureOrSaysNone() throws Exception {
        // This must run before the activity starts, so the intruder tile's provider lookup uses
        // this test's paths.
        forgetFileProviderRoots();
        // On a phone the public Pictures folder lies under external storage; the host puts it elsewhere.
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        MainActivity main = start();
        GridView grid = main.findViewById(R.id.gridViewHome);
        // Position 3 is the intruder tile; with no picture saved yet, it only shows a toast.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(main.getString(R.string.no_intruders), ShadowToast.getTextOfLatestToast());

        // An empty file at the path the lock screen writes to is enough for the tile to find a
        // latest picture.
        File picture = PasscodeActivity.getOutputMediaFile();
        assertTrue(picture.createNewFile());
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The picture is shared through the app's FileProvider authority, not as a raw file path.
        assertEquals("com.daltevio.hidephotovideo.provider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith(picture.getName()));
    }

    /** Answers the app's pending permission request as the system does, all granted or all denied. */
    private static Intent answer(MainActivity main, int result) {
        // The permission request shows up as an activity started for a result; the same intent is
        // sent back with every permission given the one result.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // The results array is as long as the names, so every permission asked gets an answer.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        return request;
    }

    @Test
    public void grantedShowsStartDialogOnce() {
        MainActivity main = start();
        String[] asked = answer(main, PackageManager.PERMISSION_GRANTED)
                .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Exactly two permissions are asked, storage write and then camera, in that order.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), Arrays.asList(asked));
        MaterialDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        // After the dialog has been confirmed, a second launch shows no new one: the latest dialog
        // is still the first, and granting raises no toast.
        answer(start(), PackageManager.PERMISSION_GRANTED);
        assertEquals(dialog, latestDialog());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void deniedShowsStartDialogAndToastsAndAsksAgain() {
        MainActivity main = start();
        answer(main, PackageManager.PERMISSION_DENIED);
        // Each denied permission gets its own toast.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.toast_permission_write)));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.toast_permission_camera)));
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();

        // Confirming after a denial asks again; a second denial shows the dialog again, so there
        // are two, and the flag stays unset.
        answer(main, PackageManager.PERMISSION_DENIED);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(AppUtils.shouldShowStartDialog(main));
    }

    @Test
    public void drawerItems() {
        MainActivity main = start();
        RecyclerView list = main.getWindow().getDecorView().findViewById(R.id.material_drawer_recycler_view);
        // Drawer positions used: 1 opens the store, 2 shows help, 3 shares, 4 shows the privacy
        // text.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(STORE, dataOf(main));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(main.getString(R.string.help_text), latestDialog().getContentView().getText().toString());

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Sharing goes through a chooser, so the actual share intent is the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.daltevio.hidephotovideo"));

        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(main.getString(R.string.privacy_text), latestDialog().getContentView().getText().toString());
    }

    @Test
    public void backShowsRateDialog() {
        MainActivity main = start();
        // Each back press shows the rate dialog: positive opens the store, negative only closes
        // the dialog, neutral exits the app.
        main.onBackPressed();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(STORE, dataOf(main));

        main.onBackPressed();
        MaterialDialog later = latestDialog();
        later.getActionButton(DialogAction.NEGATIVE).performClick();
        // A single assert covers both: the dialog is gone and the activity is still running.
        assertFalse(later.isShowing() || main.isFinishing());

        main.onBackPressed();
        latestDialog().getActionButton(DialogAction.NEUTRAL).performClick();
        assertTrue(main.isFinishing());
    }
}
