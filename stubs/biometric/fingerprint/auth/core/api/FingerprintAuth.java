// Stand-in for a fingerprint helper library: a thin wrapper that hands authentication on to the
// platform FingerprintManager and reports the outcome through a small callback.
package biometric.fingerprint.auth.core.api;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Hands authentication to the platform FingerprintManager, which is only looked up from API 23.
 * initialize must run before authenticate, or authenticate reports "hardware not available" at
 * once. Each authenticate replaces the stored signal, so cancelAuthentication cancels only the
 * newest attempt, and that attempt's cancel error is not reported.
 */
public final class FingerprintAuth {

    public interface Callback {
        void onAuthenticated();

        void onFailed(String message);
    }

    private static FingerprintManager fingerprintManager;
    private static CancellationSignal cancellationSignal;

    private FingerprintAuth() {
    }

    public static void initialize(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) context.getApplicationContext()
                    .getSystemService(Context.FINGERPRINT_SERVICE);
        } else {
            fingerprintManager = null;
        }
    }

    public static void authenticate(final Callback callback) {
        if (fingerprintManager == null) {
            callback.onFailed("Fingerprint hardware not available");
            return;
        }
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        fingerprintManager.authenticate(null, signal, 0,
                new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        callback.onAuthenticated();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        callback.onFailed("Fingerprint not recognized");
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        // An error caused by our own cancelAuthentication() is not a failure.
                        if (!signal.isCanceled()) {
                            callback.onFailed(String.valueOf(errString));
                        }
                    }
                }, null);
    }

    public static void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
