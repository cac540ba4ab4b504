package uk.co.dalsanor.learn2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

/**
 * Leaves the app's storage as a portal login does (WebApiDataSourceImpl: tokens and the cached
 * subscriptions JSON in the "web" preferences; the email in the "user" preferences), for the
 * subscriptions named here (ids 1, 2, ... in order, valid until 2099).
 */
public final class LoggedInUserAccess {
    private LoggedInUserAccess() {
    }

    public static void seed(Context context, String... subscriptionNames) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < subscriptionNames.length; i++) {
            String name = subscriptionNames[i];
            String category = name.contains("ADI") ? "ADI" : name.contains("PCV") ? "PCV" : "LGV";
            json.append(i == 0 ? "" : ",").append("{\"Id\":").append(i + 1).append(",\"Name\":\"").append(name)
                    .append("\",\"Category\":\"").append(category).append("\",\"Locality\":\"GB\",\"TestType\":\"")
                    .append(name.contains("CPC") ? "CPC" : "Theory").append("\",\"Expires\":\"2099-01-01T00:00:00Z\",")
                    .append("\"TestsCompleted\":0,\"TheoryEnabled\":true,\"HazardPerceptionEnabled\":false,\"PracticalEnabled\":false}");
        }
        context.getSharedPreferences("web", Context.MODE_PRIVATE).edit()
                .putString("refreshToken", "refresh").putString("accessToken", "access")
                .putString("refreshTokenExpires", "2099-01-01T00:00:00Z").putString("accessTokenExpires", "2099-01-01T00:00:00Z")
                .putString("subscriptions", json.append("]").toString()).commit();
        CoreUserPreferences.getPreferences(context).edit().putString("user_email", "learner@example.com").commit();
    }

    /**
     * The dataset and mask a subscription choice leaves, past the first-run help videos. Sound effects
     * are off: under Robolectric MediaPlayer.create gives null, and the main menu's start sound then
     * throws (L2MainBaseActivity.onCreate).
     */
    public static void chose(Context context, String dataset, int subsetMask) {
        CoreUserPreferences.getPreferences(context).edit().putString("selected_dataset", dataset)
                .putInt("subset_mask", subsetMask).putBoolean("app_ran_before", true)
                .putBoolean("sound_effects", false).commit();
    }

    public static void idle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
