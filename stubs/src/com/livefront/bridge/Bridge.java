// Stand-in for Livefront's Bridge library (com.livefront.bridge), which no registry here serves: only the members this app calls.
package com.livefront.bridge;

import android.content.Context;

/**
 * Holds the handler that saves and restores object state. The app only initialises it.
 */
public final class Bridge {

    private static Context applicationContext;
    private static SavedStateHandler savedStateHandler;

    private Bridge() {
    }

    /** Sets the handler used for saving and restoring state; a later call replaces it. */
    public static synchronized void initialize(Context context, SavedStateHandler handler) {
        if (context == null || handler == null) {
            throw new IllegalArgumentException("context and handler must not be null");
        }
        applicationContext = context.getApplicationContext();
        savedStateHandler = handler;
    }
}
