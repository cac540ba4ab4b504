/*
 * Static helpers that set an Activity's requested orientation: a default lock chosen by screen
 * size, a reset that consults the user's preference, and a forced lock to one axis. A device
 * counts as a phone when its smallest width is under 600dp.
 */
package uk.co.dalsanor.learn2.utils;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Deprecated
public class Orientation {
    public static void resetOrientationLock(Activity activity, boolean userPrefOrientationAuto) {
        if (activity != null) {
            // When the flag is false the result is always SCREEN_ORIENTATION_USER. When it is
            // true, a phone gets portrait and a larger device still gets USER.
            int orientation = !userPrefOrientationAuto
                    ? SCREEN_ORIENTATION_USER
                    : getDefaultOrientation(activity, SCREEN_ORIENTATION_USER);

            activity.setRequestedOrientation(orientation);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public static int getDefaultOrientation(Activity activity, @ScreenOrientation int nonPhoneOrientation) {
        // Assuming TVs won't be running the app
        return isPhone(activity)
                ? SCREEN_ORIENTATION_PORTRAIT
                : nonPhoneOrientation;
    }

    public static boolean isPhone(Activity activity) {
        // Uses the smallest width, so rotating the device does not change the answer: a 360dp
        // phone gives true, a 600dp tablet false.
        return activity.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    public static void forceOrientationLock(Activity activity, boolean landscape) {
        // The sensor variants let the device flip 180 degrees within the chosen axis.
        activity.setRequestedOrientation(
                landscape
                        ? SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        : SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /**
     * @see android.content.pm.ActivityInfo
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenOrientation {}
}
