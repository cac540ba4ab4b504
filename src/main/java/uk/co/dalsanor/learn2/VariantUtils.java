/*
 * Answers build-variant and dataset questions for the rest of the app as static checks. Most
 * checks are fixed returns or combinations of other checks, so with isAllInOne false and
 * isUkLgvpcv and isOnlineSubscription true, the derived flags are settled when the app is built.
 * The checks that take a Context read the selected dataset key from UserPreferences on each call,
 * so their answers follow the user's current dataset choice.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.text.TextUtils;

import uk.co.dalsanor.learn2.questionsession.accessibility.AccessibilityMode;

public class VariantUtils {

    /**
     * Dataset keys ending with this suffix switch the app into sign language mode; see
     * getCurrentAccessibilityMode.
     */
    public static final String DATASET_SIGN_LANGUAGE_SUFFIX_ISL = "_isl";

    /**
     * Evaluated once at class load; isAllInOne returns false, so this is true.
     */
    public static final boolean FEATURE_REGISTRATION_ON_LAUNCH = !isAllInOne();

    public static boolean isAllInOne() {
        return false;
    }

    public static boolean isAdi(Context context) {
        return "adi".equals(UserPreferences.getSelectedDataset(context));
    }

    public static boolean isUkLgvpcv() {
        return true;
    }

    public static boolean isOnlineSubscription() {
        return true;
    }

    public static boolean isVoiceoverEnabled(Context context) {
        return getCurrentAccessibilityMode(context) == AccessibilityMode.VOICEOVER;
    }

    public static boolean isVoiceoverSelectionEnabled(Context context) {
        String selectedDataset = UserPreferences.getSelectedDataset(context);
        // the all-in-one ADI and LGV/PCV datasets have no voiceover language choice
        if (isAllInOne() && ("adi".equals(selectedDataset) || "lgvpcv".equals(selectedDataset))) {
            return false;
        }
        // Selection is offered only when more than one language exists; VoiceoverLanguage has just
        // ENGLISH, so this returns false.
        return VoiceoverLanguage.values().length > 1;
    }

    public static AccessibilityMode getCurrentAccessibilityMode(Context context) {
        String selectedDataset = UserPreferences.getSelectedDataset(context);
        // A null or empty dataset falls through to VOICEOVER; for example "abc_isl" gives
        // SIGN_LANGUAGE while "abc" gives VOICEOVER.
        if (!TextUtils.isEmpty(selectedDataset) && selectedDataset.endsWith(DATASET_SIGN_LANGUAGE_SUFFIX_ISL)) {
            return AccessibilityMode.SIGN_LANGUAGE;
        }
        return AccessibilityMode.VOICEOVER;
    }

    public static boolean isSignLanguageVideosEnabled(Context context) {
        // Needs both the camera variant and sign language mode; isTodttCam returns false, so this
        // is false whatever the dataset.
        return isTodttCam()
                && getCurrentAccessibilityMode(context) == AccessibilityMode.SIGN_LANGUAGE;
    }

    public static boolean isTodttCam() {
        return false;
    }

    public static boolean isTodtt() {
        return false;
    }

    public static boolean isTodttTruckAndBus() {
        return false;
    }

    public static boolean isTopscore() {
        return false;
    }

    public static boolean isLightUi() {
        return isTodtt();
    }

    public static boolean isLearn2() {
        // True here because isTodtt and isTheCompleteEverything, which mirrors isAllInOne, both
        // return false.
        return !isTodtt() && !isTheCompleteEverything();
    }

    public static boolean isTheCompleteEverything() {
        return isAllInOne();
    }

    public static boolean isExplanationVoiceoversEnabled(Context context) {
        return isTodtt() || "car_and_bike".equals(UserPreferences.getSelectedDataset(context));
    }

    public static boolean isHintVoiceoversEnabled(Context context) {
        return "car_and_bike".equals(UserPreferences.getSelectedDataset(context));
    }

    public static boolean isUsageTrackingEnabled() {
        return isOnlineSubscription() || isAllInOne();
    }

    public static boolean isStoreLastBookPageEnabled(Context context) {
        return !isCpc(context);
    }

    public static boolean isQuestionActionBarOnBottom() {
        return false;
    }

    public static boolean isShowAllBookEnabled() {
        return isAllInOne();
    }

    public static boolean isFlagIndicatorCornerInQuestionPage() {
        return !isAllInOne();
    }

    public static boolean hasUkCam() {
        if (isAllInOne()) {
            return true;
        }
        return false;
    }

    public static boolean isCurrentTestTypeIdAvailable() {
        return isAllInOne();
    }

    public static boolean requiresInAppTrackingSet() {
        return !isAllInOne();
    }

    public static boolean hasMobileDataSwitch(Context context) {
        // && binds tighter than ||, so a CPC dataset is enough on its own; the vehicle test
        // matches the CAR constant by name, ignoring case, and runs only when hasUkCam is true.
        return isCpc(context)
                || hasUkCam() && VehiclePreferences.getVehicleType(context).name().equalsIgnoreCase("car");
    }

    public static boolean hasHazardPerception() {
        return isAllInOne();
    }

    public static boolean isFlagIndicatorInAppBar() {
        return isAllInOne();
    }

    public static boolean isQuestionActionBarMarkAccentColour() {
        return isAllInOne();
    }

    public static boolean areTestTypeGroupButtonsEnabled() {
        return VariantInfo.FEATURE_COMBINED_TEST_TYPE
                && !isOnlineSubscription() && !isTodttCam();
    }

    public static boolean isDtslProduct(Context context) {
        // Parsed as (!isAllInOne() && isDtsaPro()) || isCpc(context) || isUkLgvpcv(); the first
        // part is already true, so this returns true for any dataset.
        return !isAllInOne() && isDtsaPro() || isCpc(context) || isUkLgvpcv();
    }

    public static boolean isDtsaPro() {
        return isUkLgvpcv() && isOnlineSubscription();
    }

    public static boolean isTestIsChangingOldApp() {
        isTodtt();
        return false;
    }

    public static boolean isCpc(Context context) {
        // The dataset comparison is case-sensitive and gives false for a null key.
        return isCpcStandalone() || "cpc".equals(UserPreferences.getSelectedDataset(context));
    }

    public static boolean isCpcStandalone() {
        return false;
    }

    public static boolean isIapEnabled() {
        return false;
    }
}
