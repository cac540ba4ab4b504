/*
 * Holds the feature flags for this variant as public static final booleans that other code reads.
 * Most are compile-time constants, but FEATURE_TRACK_CASE_STUDY_PROGRESS and
 * FEATURE_COMBINED_TEST_TYPE come from VariantUtils.isDtsaPro() and are fixed once when the class
 * initializes.
 */
package uk.co.dalsanor.learn2;

/**
 * Feature flags for this variant.
 */
public class VariantInfo {
    public static final boolean FEATURE_QUESTION_SHOW_EXTERNAL_ID = false;
    public static final boolean FEATURE_REGISTRATION = true;

    // Show info in the action bar on the question feature
    public static final boolean FEATURE_QUESTION_ACTION_BAR_INFO_ENABLED = true;

    public static final boolean FEATURE_MENU_VIDEO = false;

    public static final boolean FEATURE_QUESTION_BOOK_LINKS = true;

    /**
     * Enable toggling of the action bar's visibility
     */
    public static final boolean FEATURE_QUESTION_ACTION_BAR_VISIBILITY_TOGGLE = true;

    public static final boolean FEATURE_MARKING_ANIMATIONS = true;

    public static final boolean FEATURE_GUIDED_STUDY = true;
    /**
     * UserDatabaseHelper checks this flag when creating, dropping and clearing the case study
     * progress table.
     */
    public static final boolean FEATURE_TRACK_CASE_STUDY_PROGRESS = VariantUtils.isDtsaPro();
    public static final boolean FEATURE_ADDITIONAL_TIME = true;
    public static final boolean FEATURE_DOCUMENTS = true;

    public static final boolean FEATURE_SEARCH_WITH_CASE_STUDY = false;

    public static final boolean FEATURE_SOUND_EFFECTS = true;

    public static final boolean FEATURE_COMBINED_TEST_TYPE = VariantUtils.isDtsaPro();
    public static final boolean FEATURE_ACCESSIBILITY_ACTION_ENABLED = true;

    public static final boolean FEATURE_ADS = false;
}
