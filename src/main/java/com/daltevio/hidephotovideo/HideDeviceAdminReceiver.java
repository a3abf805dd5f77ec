/*
 * Shows a toast when device admin rights for the app are enabled, disabled, or about to be
 * disabled, choosing the message by the saved language. For "en" each message comes from string
 * resources; otherwise a fixed string literal is shown. The exception is a disable request when
 * the language is neither "en" nor "fa", which shows no toast at all. Each callback then hands
 * over to the base class.
 */
package com.daltevio.hidephotovideo;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class HideDeviceAdminReceiver extends DeviceAdminReceiver {

    /**
     * Read once, when the receiver object is created, so MyApp.prefs must be set up by then. A
     * null value falls through to the non-"en" branches.
     */
    String language = MyApp.prefs.getString("mylanguage");

    @Override
    public CharSequence onDisableRequested(Context context, Intent intent)
    {
        if (language != null && language.equals("en"))
        {
            String message = context.getResources().getString(R.string.toast_admin2);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

        }
        else if (language != null && language.equals("fa"))
        {
            String message = "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u063a\u064a\u0631\u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u064a \u062f\u0633\u062a\u0631\u0633\u064a \u0627\u062f\u0645\u064a\u0646";
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

        }
        // Whatever the base class returns is passed back as the text the system shows when it asks
        // the user to confirm the disable.
        return super.onDisableRequested(context, intent);
    }

    @Override
    public void onDisabled(Context context, Intent intent)
    {
        if (language != null && language.equals("en"))
        {
            String message = context.getResources().getString(R.string.toast_admin);

            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

        }
        else {
            String message = "\u062f\u0633\u062a\u0631\u0633\u064a \u0627\u062f\u0645\u064a\u0646 \u063a\u064a\u0631 \u0641\u0639\u0627\u0644 \u0634\u062f.\u0647\u0645 \u0627\u06a9\u0646\u0648\u0646 \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0648 \u062d\u0630\u0641 \u0646\u0645\u0627\u06cc\u06cc\u062f";

            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

        }
        super.onDisabled(context, intent);
    }

    @Override
    public void onEnabled(Context context, Intent intent)
    {
        if (language != null && language.equals("en"))
        {
            String message = context.getResources().getString(R.string.toast_admin1);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

        }
        else {
            String message = "\u062f\u0633\u062a\u0631\u0633\u064a \u0627\u062f\u0645\u064a\u0646 \u0641\u0639\u0627\u0644 \u0634\u062f";

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

        }
        super.onEnabled(context, intent);
    }
}
