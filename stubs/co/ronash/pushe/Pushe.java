// Stand-in for the Pushe push-notification service: there is no push server; initializing does
// nothing.
package co.ronash.pushe;

import android.content.Context;

public final class Pushe {

    private Pushe() {
    }

    public static void initialize(Context context, boolean showDialog) {
    }
}
