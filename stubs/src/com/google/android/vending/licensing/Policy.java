// Stand-in for the Google Play Licensing Library (LVL), which no registry here serves: only the members this app calls.
package com.google.android.vending.licensing;

/**
 * Decides from licence server responses whether the app may be used.
 */
public interface Policy {

    /** The server says the user holds a licence. */
    int LICENSED = 0x100;

    /** The server says the user holds no licence. */
    int NOT_LICENSED = 0x231;

    /** No answer could be had from the server; the check should be tried again. */
    int RETRY = 0x123;

    /** Records a response ({@link #LICENSED}, {@link #NOT_LICENSED} or {@link #RETRY}). */
    void processServerResponse(int response);

    /** Whether the responses recorded so far allow use of the app. */
    boolean allowAccess();
}
