package uk.co.dalsanor.learn2;

import android.os.Build;

/**
 * App and device facts sent with ratings and feedback.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Manufacturer and model, e.g. "Google Pixel 7"; the manufacturer is left out when the model
     * already starts with it.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER : "";
        String model = Build.MODEL != null ? Build.MODEL : "";
        String name = model.toLowerCase(java.util.Locale.US).startsWith(manufacturer.toLowerCase(java.util.Locale.US))
                ? model
                : manufacturer + " " + model;
        name = name.trim();
        if (name.isEmpty()) {
            return name;
        }
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
