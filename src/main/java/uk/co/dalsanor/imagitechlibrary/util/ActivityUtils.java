/*
 * Reports whether an activity is finishing or already destroyed, so callers can avoid touching its
 * UI.
 */
package uk.co.dalsanor.imagitechlibrary.util;

import android.app.Activity;

/**
 * utils for activity
 */
public class ActivityUtils {

    private ActivityUtils() {
    }

    public static boolean isNotActive( Activity activity ) {
        return activity.isFinishing()
                || activity.isDestroyed();
    }
}
