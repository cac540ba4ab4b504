/*
 * Holds the static data behind the lorry and bus main menu: four tab titles with normal and
 * glowing icons, and one enum per menu section. Each constant carries a name string and an icon,
 * and some also carry a progress key or a top separator. Info and Reference keys are read as
 * booleans from SharedPreferences. The key arrays are built from the enum constants when the class
 * loads and are handed to MenuItemsProgress by the progress getters. Practice has no keys, and
 * learn progress is fixed at zero.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.ReturnThis;
import androidx.annotation.StringRes;

public class LgvpcvMenuModel {
    /**
     * Filled in the static block below; indexes 0 to 3 line up with ICONS, ICONS_GLOW and the
     * info, practice, progress and reference pages of LgvpcvMenuContentPagerAdapter.
     */
    public static final String[] TITLES = new String[4];
    static {
            TITLES[0] = "Info";
            TITLES[1] = "Practice";
            TITLES[2] = "Results";
            TITLES[3] = "Reference";
    }


    public static final int[] ICONS = new int[] {
            R.drawable.ic_menu_info,
            R.drawable.ic_menu_practice,
            R.drawable.ic_menu_progress,
            R.drawable.ic_menu_learn
    };
    public static final int[] ICONS_GLOW = new int[] {
            R.drawable.ic_menu_info_glow,
            R.drawable.ic_menu_practice_glow,
            R.drawable.ic_menu_progress_glow,
            R.drawable.ic_menu_learn_glow
    };


    /**
     * Returns the shared array itself, not a copy, so a caller writing into it changes the titles
     * for every other caller; the same holds for the two icon getters.
     */
    public static String[] getTitles() {
        return TITLES;
    }

    public static int[] getIcons() {
        return ICONS;
    }

    public static int[] getIconsGlow() {
        return ICONS_GLOW;
    }

    // START menu item progress keys
    public static String[] sInfoProgressKeys = MenuModelHelper.initProgressKeys(Info.values());
    public static final String[] sReferenceProgressKeys = MenuModelHelper.initProgressKeys(Reference.values());

    @NonNull
    public static Info[] getInfoItems(@Nullable Context context) {
        return Info.values();
    }

    /**
     * Reads the item's key as a boolean; a key never written counts as not seen.
     */
    public static boolean isSeen(SharedPreferences preferences, IProgressItem item) {
        return preferences.getBoolean(item.getProgressKey(), false);
    }

    // batch progress getters
    public static float getProgress_info(Context context) {
        return MenuItemsProgress.getProgressFromSeen(context, sInfoProgressKeys);
    }

    public static float getProgress_reference(Context context) {
        return MenuItemsProgress.getProgressFromSeen(context, sReferenceProgressKeys);
    }

    /**
     * Always returns 0, whatever the stored state.
     */
    public static float getProgress_learn(Context context) {
        return 0;
    }

    /**
     * Every Info constant has icon 0 and analytics enabled; GUIDED_STUDY is the only one with a
     * null progress key.
     */
    public enum Info implements IMenuItem<Info>, IProgressItem {
        GUIDED_STUDY (R.string.menu_quick_guided_study, 0, null),
        HIGHWAY_CODE (R.string.highway_code,            0, "menu_seen_highway_code"),
        ABOUT_THEORY_TEST (R.string.about_theory_test,  0, "menu_seen_intro_theory_test"),
        ABOUT_HAZARD_PERCEPTION (R.string.about_hazard_perception_test, 0, "menu_seen_about_hazard_perception"),
        ABOUT_SHOW_ME_TELL_ME (R.string.about_show_me_tell_me_test, 0, "menu_about_seen_show_me_tell_me"),
        BECOMING_A_LORRY_OR_BUS_DRIVER (R.string.becoming_lorry_bus_driver, 0, "menu_seen_becoming_lorry_bus_driver"),
        OBTAINING_CPC (R.string.doc_label_obtaining_cpc, 0, "menu_seen_licence_survival"),
        STOPPING_DISTANCES (R.string.stopping_distances, 0, "menu_seen_stopping_distances"),;

        public final int nameRes;
        public final int iconRes;
        public final String progressKey;

        @Override
        public int getNameRes() {
            return nameRes;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public String getProgressKey() {
            return progressKey;
        }

        Info(@StringRes int nameId, @DrawableRes int iconRes, String progressKey) {
            this.nameRes = nameId;
            this.iconRes = iconRes;
            this.progressKey = progressKey;
        }

        /**
         * Returns the constant itself, giving code that holds the generic IMenuItem the concrete
         * enum value.
         */
        @Override
        public Info getRawItem() {
            return this;
        }

        @Override
        public boolean isAnalyticsEnabled() { return true; }

    }

    /**
     * Practice items carry no progress key. The three-argument constructor leaves hasTopSeparator
     * false, so only MY_PROBLEM_QUESTIONS, EXAM and BOOK draw a separator above them.
     * TEST_BY_CATEGORY, MY_PROBLEM_QUESTIONS and BOOK report analytics disabled.
     */
    public enum Practice implements IMenuItem<Practice>, IMenuItemWithSeparator {
        QUICK_TEST(R.string.menu_quick_test, 0, true),
        TEST_BY_CATEGORY(R.string.menu_test_by_category, 0, false),
        ROAD_SIGNS(R.string.menu_quick_practice_road_signs, 0, true),
        FLAGGED_PRACTICE(R.string.menu_quick_practice_flagged, 0, true),
        MY_PROBLEM_QUESTIONS(R.string.menu_my_problem_questions, 0, false, true),
        PRACTICE_LEAST_SEEN(R.string.menu_exam_least_seen, 0, true, false),
        EXAM(R.string.menu_simulation_exam, 0, true, true),
        BOOK(R.string.menu_question_book, 0, false, true),
        SEARCH(R.string.menu_question_search, 0, true),;

        public final int nameRes;
        public final boolean hasTopSeparator;
        public final int iconRes;
        public boolean analyticsEnabled;

        Practice(@StringRes int nameId, @DrawableRes int iconRes, boolean analyticsEnabled) {
            this(nameId, iconRes, analyticsEnabled, false);
        }

        Practice(@StringRes int nameId, @DrawableRes int iconRes, boolean analyticsEnabled, boolean hasTopSeparator) {
            this.nameRes = nameId;
            this.iconRes = iconRes;
            this.hasTopSeparator = hasTopSeparator;
            this.analyticsEnabled = analyticsEnabled;
        }

        @Override
        public int getNameRes() {
            return nameRes;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public boolean isAnalyticsEnabled() { return analyticsEnabled; }

        @Override
        public boolean hasTopSeparator() { return hasTopSeparator; }

        @Override
        public Practice getRawItem() {
            return this;
        }

    }

    /**
     * Each constant name matches a DrivingDocument constant in LgvpcvDrivingDocuments;
     * DVSA_BOOKING_PAGE is the only one with a top separator, and all report analytics enabled.
     */
    public enum Reference implements IMenuItem<Reference>, IProgressItem, IMenuItemWithSeparator {
        VEHICLE_STANDARD(R.string.doc_label_driving_standard, 0, "menu_seen_standard"),
        DVSA_BOOKING_PAGE(R.string.doc_label_dvsa_booking_page, 0, "menu_seen_booking_page", true),
        THEORY_TEST_CENTRES(R.string.doc_label_theory_test_centres, 0, "menu_seen_theory_test_centres"),
        PRACTICAL_TEST_CENTRES(R.string.doc_label_practical_test_centres, 0, "menu_seen_practical_test_centres"),
        DALSANOR_LEARNING(R.string.doc_label_dalsanor_learning, 0, "menu_seen_dalsanor_learning"),
        GLOSSARY(R.string.doc_label_glossary_for_lgv_pcv_drivers, 0, "menu_seen_glossary");

        public final int nameRes;
        public final boolean hasTopSeparator;
        public final int iconRes;
        public final String progressKey;

        @Override
        public int getNameRes() {
            return nameRes;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        /**
         * Ignores the context and returns the same id as getNameRes.
         */
        public int getCurrentNameRes(Context context) {
            return nameRes;
        }

        @Override
        public String getProgressKey() {
            return progressKey;
        }

        Reference(@StringRes int nameId, @DrawableRes int iconRes, String progressKey) {
            this(nameId, iconRes, progressKey, false);
        }

        Reference(@StringRes int nameId, @DrawableRes int iconRes, String progressKey, boolean hasTopSeparator) {
            this.nameRes = nameId;
            this.iconRes = iconRes;
            this.progressKey = progressKey;
            this.hasTopSeparator = hasTopSeparator;
        }

        @Override
        public boolean isAnalyticsEnabled() { return true; }

        @Override
        public boolean hasTopSeparator() { return hasTopSeparator; }

        @Override
        @ReturnThis
        public Reference getRawItem() { return this; }

    }



}
