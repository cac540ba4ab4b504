/*
 * Decides whether an activity counts as a phone from the R.bool.is_small resource, and can lock
 * such activities to portrait.
 */
package uk.co.dalsanor.learn2;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class DeviceUtils {

    @Deprecated
    public static void lockToPortraitIfSmall(Activity activity) {
        if (isPhone(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static boolean isPhone(Activity activity) {
        // The value comes from whichever resource set matches the device's current configuration.
        return activity.getResources().getBoolean(R.bool.is_small);
    }
}
