/*
 * Stores and reads the app's per-user settings through static helpers, mostly over the
 * SharedPreferences store that CoreUserPreferences returns, with the getters falling back to a
 * matching *_DEF constant or an inline default when a key is absent. Most values use fixed keys. A
 * few, such as voiceover language and additional time, are scoped per test type: when VariantUtils
 * reports a test type id is available, the key gets a "testType<id>_" prefix built from the stored
 * current test type id, and the setters refuse to write until that id is stored. Timestamps are
 * saved as ISO-8601 Instant strings and parsed back, with parse failures turned into null or the
 * current time rather than thrown. Every write uses apply(), so the in-memory value changes at
 * once and the disk write happens in the background.
 */
package uk.co.dalsanor.learn2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.threeten.bp.Instant;
import org.threeten.bp.temporal.ChronoUnit;

import timber.log.Timber;

/**
 * Has only static members and keeps no instance state; each method takes a Context and fetches the
 * preferences afresh, so callers can use it from any component without setup.
 */
public class UserPreferences {

    /**
     * Key names for stored values; lookups match the exact string, so renaming one leaves values
     * already saved under the old name unreachable.
     */
    public static final String PREF_SUBSET_MASK = "subset_mask";
    public static final String PREF_SOUND_EFFECTS = "sound_effects";
    public static final String PREF_LAST_SELECTED_QU_COUNT = "last_selected_qu_count";
    public static final String PREF_NEVER_SHOW_RATING = "never_show_rating";
    public static final String PREF_LAST_SESSION_SHOWN_RATING = "last_session_shown_rating";
    public static final String PREF_ADDITIONAL_TIME = "additional_time";
    public static final String PREF_TEST_DATE = "test_date";
    /**
     * A null default, so getRawTestDate returns null when no test date has been chosen, and
     * removeTimeOfDay passes that null through.
     */
    public static final String PREF_TEST_DATE_DEF = null;
    public static final String PREF_DATA_CONNECTION_ALLOW_FOR_SESSION = "data_connection_allow_for_session";
    public static final String PREF_APP_RAN_BEFORE = "app_ran_before";
    public static final String PREF_DATA_ALWAYS_ALLOW_METERED_CONNECTION = "data_always_allow_metered_connection";
    public static final String PREF_AUTO_ACCESSIBILITY_ACTION = "auto_voiceovers";
    public static final String PREF_AUTO_EXPLANATIONS = "auto_explanations";
    public static final String PREF_VOICEOVER_LANGUAGE_ID = "voiceover_language_id";
    public static final String PREF_CPC_PREAMBLE_SEEN_COUNT = "cpc_preamble_seen";
    public static final String PREF_CPC_PREAMBLE_DO_NOT_SHOW_AGAIN = "cpc_preamble_do_not_show_again";
    public static final String PREF_CPC_PREAMBLE_SHOWN_IN_SESSION = "cpc_preamble_shown_in_session";
    public static final String PREF_STORE_LAST_BOOK_PAGE = "store_last_book_page";
    public static final String PRAC_KNOWLEDGE_TEST_FIRST_RUN = "practice_test_first_run";
    public static final String PREF_LAST_SELECTED_CATEGORY_POS = "last_selected_category";
    public static final String PREF_CURRENT_TEST_TYPE_ID = "current_test_type_id";
    public static final String PREF_USERNAME = "username";
    public static final String PREF_EMAIL = "user_email";
    public static final String PREF_TEST_IS_CHANGING_DONT_SHOW_AGAIN = "test_is_changing_dont_show_again";

    /**
     * Defaults returned by getters for absent keys; they are never written, so presence checks
     * such as hasSetSubsetMask stay false until a setter runs.
     */
    public static final int PREF_SUBSET_MASK_DEF = 1;
    public static final boolean PREF_SOUND_EFFECTS_DEF = true;
    public static final boolean PREF_NEVER_SHOW_RATING_DEF = false;
    public static final boolean PREF_ADDITIONAL_TIME_DEF = false;
    public static final int PREF_LAST_SESSION_SHOWN_RATING_DEF = 0;
    public static final boolean PREF_DATA_CONNECTION_ALLOW_FOR_SESSION_DEF = false;
    public static final boolean PREF_APP_RAN_BEFORE_DEF = false;
    public static final boolean PREF_DATA_ALWAYS_ALLOW_METERED_CONNECTION_DEF = false;
    public static final String PREF_VOICEOVER_LANGUAGE_ID_DEF = "en";
    public static final boolean PREF_AUTO_ACCESSIBILITY_ACTION_DEF = false;
    public static final boolean PREF_AUTO_EXPLANATIONS_DEF = true;
    public static final int PREF_CPC_PREAMBLE_SEEN_COUNT_DEF = 0;
    public static final boolean PREF_CPC_PREAMBLE_DO_NOT_SHOW_AGAIN_DEF = false;
    public static final boolean PREF_STORE_LAST_BOOK_PAGE_DEF = true;
    public static final boolean PRAC_KNOWLEDGE_TEST_FIRST_RUN_DEF = true;
    public static final boolean PREF_LEADERBOARD_DEF = false;
    public static final boolean PREF_CPC_PREAMBLE_SHOWN_IN_SESSION_DEF = false;
    public static final int PREF_LAST_SELECTED_CATEGORY_POS_DEF = 0;
    /**
     * -1 marks that no test type has been chosen; getCurrentTestTypeId returns the same -1 for a
     * missing key, which produces the prefix testType-1_.
     */
    public static final int PREF_CURRENT_TEST_TYPE_ID_DEF = -1;

    /**
     * Returned by getSubscriptionId when the separate "web" preferences file holds no
     * currentSubscriptionId.
     */
    public static final long NO_SUBSCRIPTION = -1L;

    public static final String PREF_FIRST_TIME_LAUNCH_TIMESTAMP = "first_time_launch_timestamp";

    public static final String PREF_LAUNCH_COUNT = "launch_count";
    public static final String PREF_IN_APP_TRACKING = "in_app_tracking";
    public static final boolean PREF_IN_APP_TRACKING_DEF = false;
    public static final String PREF_LEADERBOARD = "leaderboard";
    public static final String PREF_PASS_GUARANTEE = "pass_guarantee";
    public static final boolean PREF_PASS_GUARANTEE_DEF = false;
    public static final String PREF_NAME = "registration_name";
    public static final String PREF_NAME_FALLBACK = "user_name";
    public static final String PREF_FIRST_TIME_DATASET_CLEARED = "first_time_dataset_cleared";
    public static final String PREF_SELECTED_DATASET = "selected_dataset";
    public static final String PREF_LAST_PRIZE_OPEN_TIME = "last_prize_open_time";
    /**
     * Key for the Base64 text written by setIapEncryptionKey and decoded by getIapEncryptionKey.
     */
    public static final String PREF_IAP_ENCRYPTION_KEY = "robots";
    public static final String PREF_EXPIRED_DIALOG_SHOWN_THIS_SESSION = "expired_dialog_shown_per_session";
    public static final String PREF_LAST_REGISTERED_TEST_DATE = "lastRegisteredTestDate";
    public static final String PREF_LAST_PAID_SUBSCRIPTION_ACTIVE = "lastPaidSubscriptionActive";

    public static int getSubsetMask(Context context) {
        // Returns 1 until a mask is stored; hasSetSubsetMask tells the stored case apart from this
        // default.
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        return prefs.getInt(PREF_SUBSET_MASK, PREF_SUBSET_MASK_DEF);
    }

    /**
     * Get most recently selected number of questions
     */
    public static int getLastSelectedQuestionsCount(Context context, int quAvailableCount) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        // The caller's available count is the default, so before any choice is saved the full set
        // is offered; a stored value comes back unchanged even when larger, e.g. stored 50 with 30
        // available still yields 50.
        return prefs.getInt(PREF_LAST_SELECTED_QU_COUNT, quAvailableCount);
    }

    public static void setLastSelectedQuestionsCount(Context context, int value) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        prefs.edit().putInt(PREF_LAST_SELECTED_QU_COUNT, value).apply();
    }

    public static boolean getPracticeKnowledgeTestFirstRun(Context context) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        // Defaults to true, so every call reports a first run until false is stored by
        // setPracticeKnowledgeTestFirstRun.
        return prefs.getBoolean(PRAC_KNOWLEDGE_TEST_FIRST_RUN, PRAC_KNOWLEDGE_TEST_FIRST_RUN_DEF);
    }

    public static void setPracticeKnowledgeTestFirstRun(Context context, boolean value) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        prefs.edit().putBoolean(PRAC_KNOWLEDGE_TEST_FIRST_RUN, value).apply();
    }

    public static void setSoundEffectsEnabled(Context context, boolean enabled) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        prefs.edit().putBoolean(PREF_SOUND_EFFECTS, enabled).apply();
    }

    public static boolean getSoundEffectsEnabled(Context context) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        return prefs.getBoolean(PREF_SOUND_EFFECTS, PREF_SOUND_EFFECTS_DEF);
    }

    public static void setAutoAccessibilityActionEnabled(Context context, boolean enabled) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        prefs.edit().putBoolean(PREF_AUTO_ACCESSIBILITY_ACTION, enabled).apply();
    }

    public static boolean isAutoAccessibilityActionEnabled(Context context) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        return prefs.getBoolean(PREF_AUTO_ACCESSIBILITY_ACTION, PREF_AUTO_ACCESSIBILITY_ACTION_DEF);
    }

    public static void setAutoExplanationsEnabled(Context context, boolean enabled) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        prefs.edit().putBoolean(PREF_AUTO_EXPLANATIONS, enabled).apply();
    }

    public static boolean isAutoExplanationsEnabled(Context context) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        return prefs.getBoolean(PREF_AUTO_EXPLANATIONS, PREF_AUTO_EXPLANATIONS_DEF);
    }

    /**
     * Store the last selected category position
     */
    public static void setLastSelectedCategory(Context context, int position) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        prefs.edit().putInt(PREF_LAST_SELECTED_CATEGORY_POS, position).apply();
    }

    public static int getLastSelectedCategory(Context context) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        return prefs.getInt(PREF_LAST_SELECTED_CATEGORY_POS, PREF_LAST_SELECTED_CATEGORY_POS_DEF);
    }

    public static String getCurrentTestTypePrefix(Context context) {
        // Reads the stored id on each call; id 3 gives testType3_, and with no id stored it gives
        // testType-1_. Throws through getCurrentTestTypeId on variants that are not all-in-one.
        return "testType" + getCurrentTestTypeId(context) + "_";
    }

    public static void setVoiceoverLanguageId(Context context, String languageId) {
        // Goes through the per-test-type path, so this throws IllegalStateException when test type
        // ids apply but none has been stored yet.
        UserPreferences.setStringPerTestType(context, PREF_VOICEOVER_LANGUAGE_ID, languageId);
    }

    public static void setStringPerTestType(Context context, String keyName, String keyVal) {
        // A scoped write with no stored test type would land under the testType-1_ prefix, so it
        // fails fast instead.
        if (VariantUtils.isCurrentTestTypeIdAvailable()) {
            if (!hasSetCurrentTestType(context)) {
                throw new IllegalStateException("Need to set the test type ID first");
            }

            // e.g. voiceover_language_id with test type 2 becomes testType2_voiceover_language_id.
            keyName = getCurrentKeyForTestType(context, keyName);
            CoreUserPreferences.getPreferences(context).edit()
                    .putString(keyName, keyVal)
                    .apply();
        }
        else {
            // Variants without test type ids use the bare key, so one value serves the whole app.
            CoreUserPreferences.getPreferences(context).edit()
                    .putString(keyName, keyVal)
                    .apply();
        }
    }

    @NonNull
    public static String getCurrentKeyForTestType(Context context, String keyName) {
        // Because the id is read on every call, changing the current test type makes the same
        // keyName reach a different value, and values saved under the earlier prefix stay in
        // place.
        String testTypePrefix = getCurrentTestTypePrefix(context);
        return testTypePrefix + keyName;
    }

    public static void setBooleanPerTestType(Context context, String keyName, boolean val) {
        if (VariantUtils.isCurrentTestTypeIdAvailable()) {
            if (!hasSetCurrentTestType(context)) {
                throw new IllegalStateException("Need to set the test type ID first");
            }

            keyName = getCurrentKeyForTestType(context, keyName);
            // Logging happens only on the scoped path, showing the full prefixed key that was
            // written.
            Timber.d("set shared pref: %s %b", keyName, val);
            CoreUserPreferences.getPreferences(context).edit()
                    .putBoolean(keyName, val)
                    .apply();
        }
        else {
            CoreUserPreferences.getPreferences(context).edit()
                    .putBoolean(keyName, val)
                    .apply();
        }
    }

    public static String getVoiceoverLanguageId(Context context) {
        // Reads through the scoped path, so each test type has its own language, defaulting to
        // "en" when none is stored for it.
        return UserPreferences.getStringPerTestType(context, PREF_VOICEOVER_LANGUAGE_ID, PREF_VOICEOVER_LANGUAGE_ID_DEF);
    }

    public static String getStringPerTestType(Context context, String keyName, String defVal) {
        SharedPreferences preferences = CoreUserPreferences.getPreferences(context);
        // Unlike the setter, reading does not check hasSetCurrentTestType; with no id stored the
        // lookup uses a testType-1_ key and then returns defVal if that key is absent.
        if (VariantUtils.isCurrentTestTypeIdAvailable()) {
            keyName = getCurrentKeyForTestType(context, keyName);
            return preferences.getString(keyName, defVal);
        }
        else {
            return preferences.getString(keyName, defVal);
        }
    }

    /**
     * @param keyName A key name that will be prefixed with the current test type to identify
     *                it. When getting the value the prefix is used to find the correct value.
     */
    public static boolean getBooleanPerTestType(Context context, String keyName, boolean defVal) {
        SharedPreferences preferences = CoreUserPreferences.getPreferences(context);

        // Same rule as getStringPerTestType: no stored-test-type check, so an unset id reads the
        // testType-1_ key.
        if (VariantUtils.isCurrentTestTypeIdAvailable()) {
            keyName = getCurrentKeyForTestType(context, keyName);
            boolean val = preferences.getBoolean(keyName, defVal);
            Timber.d("get shared pref: %s %b", keyName, val);
            return val;
        }
        else {
            return preferences.getBoolean(keyName, defVal);
        }
    }

    public static void setNeverShowRating(Context context, boolean isEnabled) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        prefs.edit().putBoolean(PREF_NEVER_SHOW_RATING, isEnabled).apply();
    }

    public static boolean getNeverShowRating(Context context) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        return prefs.getBoolean(PREF_NEVER_SHOW_RATING, PREF_NEVER_SHOW_RATING_DEF);
    }

    public static void setLastSessionShownRating(Context context, int sessionIndex) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        prefs.edit().putInt(PREF_LAST_SESSION_SHOWN_RATING, sessionIndex).apply();
    }

    /**
     * Stored as an int and widened to long on return.
     */
    public static long getLastSessionShownRating(Context context) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        return prefs.getInt(PREF_LAST_SESSION_SHOWN_RATING, PREF_LAST_SESSION_SHOWN_RATING_DEF);
    }

    @SuppressLint("CommitPrefEdits")
    public static void setDataAlwaysAllowMeteredConnection(Context context, boolean enable) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        prefs.edit().putBoolean(PREF_DATA_ALWAYS_ALLOW_METERED_CONNECTION, enable).apply();
    }

    public static boolean getDataAlwaysAllowMeteredConnection(Context context) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        return prefs.getBoolean(PREF_DATA_ALWAYS_ALLOW_METERED_CONNECTION, PREF_DATA_ALWAYS_ALLOW_METERED_CONNECTION_DEF);
    }

    public static void setDataAllowOnceMeteredConnection(Context context, boolean enable) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        // Held in persistent storage like the other flags; nothing here resets it, so it stays
        // across restarts until false is stored.
        prefs.edit().putBoolean(PREF_DATA_CONNECTION_ALLOW_FOR_SESSION, enable).apply();
    }

    public static SharedPreferences getSharedPreference(Context context) {
        // Obtained directly from PreferenceManager's default file via the application context, not
        // through CoreUserPreferences.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static boolean getDataAllowOnceMeteredConnection(Context context) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        return prefs.getBoolean(PREF_DATA_CONNECTION_ALLOW_FOR_SESSION, PREF_DATA_CONNECTION_ALLOW_FOR_SESSION_DEF);
    }

    public static boolean getAdditionalTimeEnabled(Context context) {
        // Scoped per test type, so each test type keeps its own additional-time choice, false
        // until set.
        return getBooleanPerTestType(context, PREF_ADDITIONAL_TIME, PREF_ADDITIONAL_TIME_DEF);
    }

    public static void setAdditionalTimeEnabled(Context context, boolean value) {
        setBooleanPerTestType(context, PREF_ADDITIONAL_TIME, value);
    }

    public static boolean hasVoiceoverSelected(Context context) {
        // When test types apply but none is stored, this falls back to the unscoped key;
        // hasSetVoiceoverLanguage instead checks a testType-1_ key in that case.
        if (VariantUtils.isCurrentTestTypeIdAvailable() && hasSetCurrentTestType(context)) {
            String keyName = getCurrentKeyForTestType(context, PREF_VOICEOVER_LANGUAGE_ID);
            return CoreUserPreferences.getPreferences(context).contains(keyName);
        }
        else {
            return CoreUserPreferences.getPreferences(context).contains(PREF_VOICEOVER_LANGUAGE_ID);
        }
    }

    /**
     * The number of times user has seen the CPC preamble.
     */
    public static void setCpcPreambleSeenCount(Context context, int value) {
        CoreUserPreferences.getPreferences(context)
                .edit()
                .putInt(UserPreferences.PREF_CPC_PREAMBLE_SEEN_COUNT,value)
                .apply();
    }

    public static void addCpcPreambleSeenCount(Context context) {
        // Read then write: from the default 0 the first call stores 1, the next 2.
        int newValue = UserPreferences.getCpcPreambleSeenCount(context) + 1;
        UserPreferences.setCpcPreambleSeenCount(context, newValue);
    }

    public static int getCpcPreambleSeenCount(Context context) {
        return CoreUserPreferences.getPreferences(context)
                .getInt(UserPreferences.PREF_CPC_PREAMBLE_SEEN_COUNT, PREF_CPC_PREAMBLE_SEEN_COUNT_DEF);
    }

    /**
     *
     * @param value True if user clicks don't show again button.
     */
    public static void setCpcPreambleDoNotShowAgain(Context context, boolean value) {
        CoreUserPreferences.getPreferences(context)
                .edit()
                .putBoolean(UserPreferences.PREF_CPC_PREAMBLE_DO_NOT_SHOW_AGAIN,value)
                .apply();
    }

    public static boolean getCpcPreambleDoNotShowAgain(Context context) {
        return CoreUserPreferences.getPreferences(context)
                .getBoolean(UserPreferences.PREF_CPC_PREAMBLE_DO_NOT_SHOW_AGAIN, PREF_CPC_PREAMBLE_DO_NOT_SHOW_AGAIN_DEF);
    }

    public static boolean getInAppTrackingEnabled(Context context) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        return prefs.getBoolean(PREF_IN_APP_TRACKING, PREF_IN_APP_TRACKING_DEF);
    }

    public static void setInAppTrackingEnabled(Context context, boolean enable) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        prefs.edit().putBoolean(PREF_IN_APP_TRACKING, enable).apply();
    }

    public static boolean hasSetInAppTrackingConsent(Context context) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        // True once either true or false has been stored; clearInAppTrackingConsent removes the
        // key, so this turns false again and the getter falls back to false.
        return prefs.contains(PREF_IN_APP_TRACKING);
    }

    public static boolean hasSetSubsetMask(Context context) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        // Presence check only; a stored value equal to the default 1 still counts as set.
        return prefs.contains(PREF_SUBSET_MASK);
    }

    /**
     * Get user's last registered email address
     *
     * @return email address or empty string
     */
    public static String getEmail(Context context) {
        return CoreUserPreferences.getPreferences(context).getString(PREF_EMAIL, "");
    }

    /**
     * Get user's last registered username
     *
     * @return username or empty string
     */
    public static String getUsername(Context context) {
        return CoreUserPreferences.getPreferences(context).getString(PREF_USERNAME, "");
    }

    public static void setEmail(Context context, String email) {
        CoreUserPreferences.getPreferences(context).edit().putString(PREF_EMAIL, email).apply();
    }

    public static void clearInAppTrackingConsent(Context context) {
        SharedPreferences prefs = CoreUserPreferences.getPreferences(context);
        // Removing rather than storing false lets hasSetInAppTrackingConsent tell "never asked"
        // apart from "refused".
        prefs.edit().remove(PREF_IN_APP_TRACKING).apply();
    }

    public static boolean getCpcPreambleShownInSession(Context context) {
        return CoreUserPreferences.getPreferences(context)
                .getBoolean(UserPreferences.PREF_CPC_PREAMBLE_SHOWN_IN_SESSION, PREF_CPC_PREAMBLE_SHOWN_IN_SESSION_DEF);
    }

    /**
     * Keep track of whether preamble has been shown at least once this session
     */
    public static void setCpcPreambleShownInSession(Context context, boolean value) {
        // Stored persistently like other flags, so it stays true across restarts unless set false
        // again.
        CoreUserPreferences.getPreferences(context)
                .edit()
                .putBoolean(UserPreferences.PREF_CPC_PREAMBLE_SHOWN_IN_SESSION,value)
                .apply();
    }

    /**
     * Store the selected dataset
     */
    public static void setSelectedDataset(Context context, @NonNull String dataset) {
        CoreUserPreferences.getPreferences(context).edit()
                .putString(PREF_SELECTED_DATASET, dataset)
                .apply();
    }

    public static @Nullable String getSelectedDataset(Context context) {
        // Null means no dataset has been chosen; the setter takes a non-null value.
        return CoreUserPreferences.getPreferences(context).getString(PREF_SELECTED_DATASET, null);
    }

    public static boolean getAppRanBefore(Context context) {
        return CoreUserPreferences.getPreferences(context)
                .getBoolean(UserPreferences.PREF_APP_RAN_BEFORE, PREF_APP_RAN_BEFORE_DEF);
    }

    public static void setAppRanBefore(Context context, boolean value) {
        // Default false, so only an explicit true marks that the app has run.
        CoreUserPreferences.getPreferences(context)
                .edit()
                .putBoolean(UserPreferences.PREF_APP_RAN_BEFORE, value)
                .apply();
    }

    public static void clearLastSelectedCategory(Context context) {
        // After removal the getter returns position 0 again.
        CoreUserPreferences.getPreferences(context)
                .edit()
                .remove(UserPreferences.PREF_LAST_SELECTED_CATEGORY_POS)
                .apply();
    }

    /**
     * @return
     * {@value #NO_SUBSCRIPTION} if no subscription ID is stored
     */
    public static long getSubscriptionId(Context context) {
        // Reads a separate private preferences file named "web" rather than the
        // CoreUserPreferences store, so the setters in this class never affect it.
        return context.getSharedPreferences("web", Context.MODE_PRIVATE)
                .getLong("currentSubscriptionId", NO_SUBSCRIPTION);
    }

    public static boolean getStoreLastBookPageEnabled(Context context) {
        // Defaults to true, so the last page is stored unless the user turns this off.
        return CoreUserPreferences.getPreferences(context)
                .getBoolean(PREF_STORE_LAST_BOOK_PAGE, PREF_STORE_LAST_BOOK_PAGE_DEF);
    }

    public static void setStoreLastBookPageEnabled(Context context, boolean enable) {
        CoreUserPreferences.getPreferences(context)
                .edit()
                .putBoolean(PREF_STORE_LAST_BOOK_PAGE, enable)
                .apply();
    }

    /**
     * Get the ID of the test type the user has selected
     * @throws IllegalArgumentException If the variant is not all in one
     */
    public static int getCurrentTestTypeId(@NonNull Context context) {
        // The variant check comes first, so any caller that builds a per-test-type key gets this
        // IllegalArgumentException on other variants.
        if (!VariantUtils.isAllInOne()) {
            throw new IllegalArgumentException("getCurrentTestTypeId is not supported for this variant");
        }

        // The literal -1 matches PREF_CURRENT_TEST_TYPE_ID_DEF.
        return CoreUserPreferences.getPreferences(context).getInt(UserPreferences.PREF_CURRENT_TEST_TYPE_ID, -1);
    }

    /**
     * @return True if user has selected a test type.
     */
    public static boolean hasSetCurrentTestType(Context context) {
        // Checks presence only, so an explicitly stored -1 still counts as set.
        return CoreUserPreferences.getPreferences(context).contains(PREF_CURRENT_TEST_TYPE_ID);
    }

    public static boolean hasSetVoiceoverLanguage(Context context) {
        // Builds the scoped key without checking hasSetCurrentTestType, so with no test type
        // stored it checks testType-1_voiceover_language_id.
        if (VariantUtils.isCurrentTestTypeIdAvailable()) {
            String keyName = getCurrentKeyForTestType(context, PREF_VOICEOVER_LANGUAGE_ID);
            return CoreUserPreferences.getPreferences(context).contains(keyName);
        }
        else {
            return CoreUserPreferences.getPreferences(context).contains(PREF_VOICEOVER_LANGUAGE_ID);
        }
    }

    public static void incrementLaunchCount(Context context) {
        int currentCount = getLaunchCount(context);
        // Starts from 0, so the first launch stores 1.
        CoreUserPreferences.getPreferences(context).edit().putInt(PREF_LAUNCH_COUNT, currentCount + 1).apply();
    }

    public static int getLaunchCount(Context context) {
        return CoreUserPreferences.getPreferences(context).getInt(PREF_LAUNCH_COUNT, 0);
    }

    /**
     * @return Timestamp of when the app was first launched. If parsing fails then the current time
     * is returned as a fallback.
     */
    public static @NonNull Instant getFirstTimeLaunch(Context context) {
        // A missing key gives an empty string, which Instant.parse rejects, so until
        // setFirstTimeLaunch runs each call logs a warning and returns a fresh current time.
        String value = CoreUserPreferences.getPreferences(context).getString(PREF_FIRST_TIME_LAUNCH_TIMESTAMP, "");
        try {
            return Instant.parse(value);
        } catch (Exception e) {
            // Something went wrong and better to log the issue than throw an exception.
            Timber.w(e, "Couldn't get first time launch");
            return Instant.now();
        }
    }

    public static boolean isFirstTimeLaunch(Context context) {
        // Checks presence only; the stored text is not validated, so an unparsable value still
        // counts as not first while getFirstTimeLaunch returns now.
        return !CoreUserPreferences.getPreferences(context).contains(PREF_FIRST_TIME_LAUNCH_TIMESTAMP);
    }

    public static void setFirstTimeLaunch(Context context) {
        // Stores Instant.toString's ISO-8601 UTC form, which Instant.parse reads back; calling
        // again overwrites the earlier launch time.
        CoreUserPreferences.getPreferences(context)
                .edit()
                .putString(PREF_FIRST_TIME_LAUNCH_TIMESTAMP, Instant.now().toString())
                .apply();
    }

    /**
     * A day of the year chosen by the user on which they expect to take their test.
     *
     * @param instant Any time that will be truncated to the start of the day
     */
    public static void setTestDate(Context context, @NonNull Instant instant) {
        // Truncating an Instant to DAYS works in UTC, e.g. 00:30 local in a UTC+2 zone is 22:30
        // UTC and becomes the start of the previous UTC day.
        CoreUserPreferences.getPreferences(context)
                .edit()
                .putString(PREF_TEST_DATE, instant.truncatedTo(ChronoUnit.DAYS).toString())
                .apply();
    }

    /**
     * @return The test date or null if not set. The time of day is truncated to a value that is
     * only based on the date.
     */
    @Nullable
    public static Instant getTestDate(Context context) {
        final String test_date = getRawTestDate(CoreUserPreferences.getPreferences(context));
        // Truncates again on read, so any time of day in the stored text is dropped whichever way
        // it was written.
        return removeTimeOfDay(test_date);
    }

    public static String getRawTestDate(SharedPreferences prefs) {
        return prefs.getString(PREF_TEST_DATE, PREF_TEST_DATE_DEF);
    }

    /**
     * @param raw Raw date to parse
     * @return Normalised date without time of day
     */
    @Nullable
    public static Instant removeTimeOfDay(@Nullable String raw) {
        Instant instant = toInstant(raw);
        // A null from toInstant, whether missing or unparsable, passes through as null.
        return instant != null
                ? instant.truncatedTo(ChronoUnit.DAYS)
                : null;
    }

    /**
     * Parses the value, returning null if it is missing or can't be parsed.
     */
    @Nullable
    public static Instant toInstant(@Nullable String value) {
        // Null and empty strings return null without logging; only non-empty text that fails to
        // parse is logged as an error.
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return Instant.parse(value);
        } catch (Exception e) {
            // Something went wrong and better to log the issue than throw an exception
            Timber.e(e, "Couldn't get test date from storage: %s", value);
            return null;
        }
    }

    /**
     * The name the user gave when registering.
     * @return The name the user has registered for their account or null if not set
     */
    @Nullable
    public static String getName(@NonNull Context context) {
        String result = CoreUserPreferences.getPreferences(context).getString(PREF_NAME, null);
        // TextUtils.isEmpty treats null and "" alike, so an empty registration name also switches
        // to the fallback key, whose value may itself be null or empty.
        if (TextUtils.isEmpty(result)) {
            result = CoreUserPreferences.getPreferences(context).getString(PREF_NAME_FALLBACK, null);
        }
        return result;
    }

    public static void setName(@NonNull Context context, @Nullable String name) {
        // Per SharedPreferences.Editor, putting null removes the key, so getName then reads
        // PREF_NAME_FALLBACK.
        CoreUserPreferences.getPreferences(context)
                .edit()
                .putString(PREF_NAME, name)
                .apply();
    }

    /**
     * Records the current time as the point in time that the user was most recently reminded that
     * their email address needs to be verified.
     */
    public static void setEmailNotVerifiedLastReminder(Context context, @Nullable Instant dateTime) {
        CoreUserPreferences.getPreferences(context).edit()
                .putString("email_not_verified_last_reminder", Instant.now().toString())
                .apply();
    }

    /**
     * @return {@link Instant#EPOCH} if the user has never been reminded. Else returns time
     * when user was most recently reminded that their email address needs to be verified.
     */
    public static Instant getEmailNotVerifiedLastReminder(Context context) {
        // The default is EPOCH's own string form, so a never-set value parses back to EPOCH; an
        // unparsable stored value makes toInstant return null.
        String raw = CoreUserPreferences.getPreferences(context)
                .getString("email_not_verified_last_reminder", Instant.EPOCH.toString());
        return UserPreferences.toInstant(raw);
    }

    public static boolean hasSeenTraining(Context context) {
        // Inline key and default false; setHasSeenTraining only ever writes true.
        return CoreUserPreferences.getPreferences(context).getBoolean("has_seen_training", false);
    }

    public static void setHasSeenTraining(@NonNull Context context) {
        CoreUserPreferences.getPreferences(context)
                .edit()
                .putBoolean("has_seen_training", true)
                .apply();
    }

    public static void setLastPrizeOpenTimeShowDialog(@NonNull Context context, @NonNull Instant dateTime) {
        CoreUserPreferences.getPreferences(context)
                .edit()
                .putString(PREF_LAST_PRIZE_OPEN_TIME, dateTime.toString())
                .apply();
    }

    public static @Nullable Instant getLastPrizeOpenTimeShowDialog(@NonNull Context context) {
        String storage = CoreUserPreferences.getPreferences(context).getString(PREF_LAST_PRIZE_OPEN_TIME, null);
        // A missing key returns null straight away without attempting a parse.
        if (storage == null) {
            return null;
        }
        try {
            // Parse failures return null without logging, unlike toInstant.
            return Instant.parse(storage);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Whether the last registered paid subscription was active.
     */
    public static void setLastRegisteredSubscriptionActive(@NonNull Context context, boolean isActive) {
        CoreUserPreferences.getPreferences(context)
                .edit()
                .putBoolean(PREF_LAST_PAID_SUBSCRIPTION_ACTIVE, isActive)
                .apply();
    }

    public static boolean getLastRegisteredPaidSubscriptionActive(@NotNull Context context) {
        // Defaults to false when nothing has been registered.
        return CoreUserPreferences.getPreferences(context).getBoolean(PREF_LAST_PAID_SUBSCRIPTION_ACTIVE, false);
    }

    /**
     * @return The last registered test date or null
     */
    public static @Nullable Instant getLastRegisteredTestDate(@NotNull Context context) {
        // The setter stores the full instant; truncation to the UTC day happens only here, on
        // read.
        String raw = CoreUserPreferences.getPreferences(context)
                .getString(PREF_LAST_REGISTERED_TEST_DATE, UserPreferences.PREF_TEST_DATE_DEF);
        return UserPreferences.removeTimeOfDay(raw);
    }

    /**
     * @param testDate The test date the user registered with
     */
    public static void setLastRegisteredTestDate(@NotNull Context context, @NotNull Instant testDate) {
        CoreUserPreferences.getPreferences(context)
                .edit()
                .putString(PREF_LAST_REGISTERED_TEST_DATE, testDate.toString())
                .apply();
    }


    public static boolean getExpiredDialogShownThisSession (Context context) {
        return CoreUserPreferences.getPreferences(context)
                .getBoolean(UserPreferences.PREF_EXPIRED_DIALOG_SHOWN_THIS_SESSION, false);
    }

    public static void setExpiredDialogShownThisSession(Context context, boolean value) {
        CoreUserPreferences.getPreferences(context)
                .edit()
                .putBoolean(UserPreferences.PREF_EXPIRED_DIALOG_SHOWN_THIS_SESSION, value)
                .apply();
    }

    /**
     * @return The stored IAP encryption key, Base64-decoded, or null if not set
     */
    public static @Nullable String getIapEncryptionKey(@NotNull Context context) {
        String encodedValue = CoreUserPreferences.getPreferences(context).getString(PREF_IAP_ENCRYPTION_KEY, null);
        if (encodedValue == null) {
            return null;
        }

        // NO_WRAP matches the encoding flag in the setter; Base64.decode throws
        // IllegalArgumentException on bad padding, and that reaches the caller.
        byte[] decodedValue = Base64.decode(encodedValue.getBytes(Charsets.UTF_8), Base64.NO_WRAP);
        return new String(decodedValue, Charsets.UTF_8);
    }

    /**
     * Stores the IAP encryption key Base64-encoded.
     */
    public static void setIapEncryptionKey(@NotNull Context context, @NotNull String key) {
        // The key is encoded from its UTF-8 bytes, so the getter's UTF-8 decode returns the same
        // string; NO_WRAP keeps the stored text free of line breaks.
        byte[] rawKey = key.getBytes(Charsets.UTF_8);
        String encoded = new String(
                Base64.encode(rawKey, Base64.NO_WRAP),
                Charsets.UTF_8);
        CoreUserPreferences.getPreferences(context).edit()
                .putString(PREF_IAP_ENCRYPTION_KEY, encoded)
                .apply();
    }

    /**
     * Enable or disable the newsletter
     */
    public static void setNewsletterEnabled(Context context, boolean enable) {
        CoreUserPreferences.getPreferences(context).edit()
                .putBoolean("newsletter", enable)
                .apply();
    }

    public static @NotNull Boolean getNewsletterEnabled(@NotNull Context context) {
        // The primitive result is autoboxed, so the returned Boolean is never null.
        return CoreUserPreferences.getPreferences(context).getBoolean("newsletter", false);
    }


    /**
     * Enable or disable partner offers in the newsletter
     */
    public static void setNewsletterPartnerOffersEnabled(Context context, boolean enable) {
        CoreUserPreferences.getPreferences(context).edit()
                .putBoolean("newsletter_partners", enable)
                .apply();
    }

    public static @NotNull Boolean getNewsletterPartnerOffersEnabled(@NotNull Context context) {
        // Autoboxed from the primitive getter, so never null; defaults to false.
        return CoreUserPreferences.getPreferences(context).getBoolean("newsletter_partners", false);
    }

    public static void setTestIsChangingDontShowAgain(@NonNull Context context, boolean dontShowAgain) {
        CoreUserPreferences.getPreferences(context).edit()
                .putBoolean(UserPreferences.PREF_TEST_IS_CHANGING_DONT_SHOW_AGAIN, dontShowAgain)
                .apply();
    }

    public static boolean getTestIsChangingDontShowAgain(@NonNull Context context) {
        // Defaults to false, so the notice shows until the user opts out.
        return CoreUserPreferences.getPreferences(context).getBoolean(UserPreferences.PREF_TEST_IS_CHANGING_DONT_SHOW_AGAIN, false);
    }

    /**
     * @return True if user has seen the dataset cleared dialog
     */
    public static boolean isFirstTimeDatasetCleared(@NonNull Context context) {
        // Returns the stored flag, false until the setter writes true.
        return CoreUserPreferences.getPreferences(context).getBoolean(PREF_FIRST_TIME_DATASET_CLEARED, false);
    }

    public static void setFirstTimeDatasetCleared(MyApplicationBase context, boolean hasSeenDialog) {
        CoreUserPreferences.getPreferences(context)
                .edit()
                .putBoolean(PREF_FIRST_TIME_DATASET_CLEARED, hasSeenDialog)
                .apply();
    }
}
