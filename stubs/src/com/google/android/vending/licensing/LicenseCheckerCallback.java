// Stand-in for the Google Play Licensing Library (LVL), which no registry here serves: only the members this app calls.
package com.google.android.vending.licensing;

/**
 * Receives the outcome of {@link LicenseChecker#checkAccess}. Every method is called on the main
 * thread.
 */
public interface LicenseCheckerCallback {

    /** Access is allowed; {@code reason} is a {@link Policy} response code. */
    void allow(int reason);

    /** Access is denied; {@code reason} is a {@link Policy} response code, e.g. RETRY. */
    void dontAllow(int reason);

    /** The check itself could not be made. */
    void applicationError(int errorCode);
}
