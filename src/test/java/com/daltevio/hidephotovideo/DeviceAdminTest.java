/*
 * Checks the device admin receiver. Its manifest entry must be guarded by the bind-admin
 * permission and declare force-lock, and each admin broadcast must show a toast in the language
 * saved in MyApp.prefs.
 */
package com.daltevio.hidephotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.admin.DeviceAdminInfo;
import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceAdminTest {

    private static String toastFor(String action) {
        Context context = RuntimeEnvironment.getApplication();
        // The receiver is called directly with a bare action intent, so the test covers how
        // onReceive dispatches on the action, not how the system delivers it.
        new HideDeviceAdminReceiver().onReceive(context, new Intent(action));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void adminChangesShowToastsInSavedLanguage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Finds the app's receiver for the enable action along with its metadata, which
        // DeviceAdminInfo needs to read the declared policies.
        ResolveInfo admin = context.getPackageManager().queryBroadcastReceivers(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED)
                .setPackage(context.getPackageName()), PackageManager.GET_META_DATA).get(0);
        assertEquals(Manifest.permission.BIND_DEVICE_ADMIN, admin.activityInfo.permission);
        assertTrue(new DeviceAdminInfo(context, admin).usesPolicy(DeviceAdminInfo.USES_POLICY_FORCE_LOCK));
        MyApp.prefs.putString("mylanguage", "en");
        assertEquals(context.getString(R.string.toast_admin1), toastFor(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
        assertEquals(context.getString(R.string.toast_admin2), toastFor(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLE_REQUESTED));
        assertEquals(context.getString(R.string.toast_admin), toastFor(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED));
        // Changing the saved language to fa with no restart shows the receiver reads it on each
        // broadcast; only a Farsi prefix is compared.
        MyApp.prefs.putString("mylanguage", "fa");
        assertTrue(toastFor(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).startsWith("\u062f\u0633\u062a\u0631\u0633"));
    }
}
