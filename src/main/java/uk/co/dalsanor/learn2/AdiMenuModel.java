/*
 * Defines the three menus' item tables as enums, plus the progress figures derived from them. Each
 * constant carries a name string resource, an icon resource (0 throughout) and per-menu flags such
 * as a progress key, a top separator, default lockdown or analytics. The fragments read these
 * through IMenuItem and related interfaces. The Info and Reference progress keys are gathered once
 * when the class loads, and the two progress getters pass those key arrays to MenuItemsProgress to
 * work out progress from the seen flags.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class AdiMenuModel {

    // Progress keys
    public static final String[] sReferenceProgressKeys;
    public static final String[] sInfoProgressKeys;

    static {

        // Built once, on class load, from the enum constants. Practice gets no key array because
        // it does not implement IProgressItem.
        sReferenceProgressKeys = MenuModelHelper.initProgressKeys(Reference.values());
        sInfoProgressKeys = MenuModelHelper.initProgressKeys(Info.values());
    }

    public static void setSeenItem(Context context, String progressKey, boolean seen) {
        // Writes the flag with apply(), so the disk write is queued and the call returns at once.
        // A later getBoolean on the same preferences still sees the new value.
        CoreUserPreferences.getPreferences(context).edit().putBoolean(progressKey, seen).apply();
    }

    public static float getProgress_info(Context context) {

        return MenuItemsProgress.getProgressFromSeen(context, sInfoProgressKeys);
    }

    /**
     * Reports progress over the Reference items' keys; the Info items are covered by
     * getProgress_info.
     */
    public static float getProgress_learn(Context context) {

        return MenuItemsProgress.getProgressFromSeen(context, sReferenceProgressKeys);
    }

    /**
     * Enum definitions-------------------------------------------------------------------------------
     */

    public enum Reference implements IMenuItem<Reference>, IProgressItem, IMenuItemWithSeparator {
        /**
         * Declaration order is what values() returns, and so sets the order of the progress keys.
         * DVSA_BOOKING_PAGE uses the four-argument constructor to set a top separator, which
         * divides the documents from the booking and test-centre links after it. All other rows
         * take false from the three-argument constructor.
         */
        TRAINING_STANDARD(R.string.doc_label_training_standard, 0, "seen_training_standard"),
        VEHICLE_SYLLABUS(R.string.doc_label_driving_syllabus, 0, "menu_seen_syllabus"),
        VEHICLE_STANDARD(R.string.doc_label_driving_standard, 0, "menu_seen_standard"),
        DEVELOPED_DRIVING(R.string.doc_label_developed_driving, 0, "menu_seen_developed_driving"),
        ECOSAFE_DRIVING(R.string.ecosafe_driving, 0, "menu_seen_ecosafe"),
        ROAD_TO_SUCCESS(R.string.doc_label_road_to_success, 0, "menu_seen_road_to_success"),
        HELPING_YOUNG_DRIVE_SAFELY(R.string.doc_label_helping_young_drive_safely, 0, "menu_seen_helping_young_drivers"),
        SAFER_DRIVING_PARENTS(R.string.doc_label_safer_driving_parents, 0, "menu_seen_safer_driving"),
        CHOOSING_SAFER_VEHICLES(R.string.doc_label_choosing_safer_vehicles, 0, "menu_seen_choosing_safer_vehicles"),

        DVSA_BOOKING_PAGE(R.string.doc_label_dvsa_booking_page, 0, "menu_seen_booking_page", true),
        THEORY_TEST_CENTRES(R.string.doc_label_theory_test_centres, 0, "menu_seen_theory_test_centres"),
        PRACTICAL_TEST_CENTRES(R.string.doc_label_practical_test_centres, 0, "menu_seen_practical_test_centres"),
        DALSANOR_LEARNING(R.string.doc_label_dalsanor_learning, 0, "menu_seen_dalsanor_learning"),
        ;

        public final int nameRes;
        public final int iconRes;
        public final String progressKey;
        public final boolean hasTopSeparator;

        @Override
        public int getNameRes() {
            return nameRes;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        /**
         * Ignores the context and returns the same resource as getNameRes.
         */
        public int getCurrentNameRes(Context context) {
            return nameRes;
        }

        @Override
        public String getProgressKey() {
            return progressKey;
        }

        Reference(@StringRes int nameRes, @DrawableRes int iconRes, String progressKey) {
            this(nameRes, iconRes, progressKey, false);
        }

        Reference(@StringRes int nameRes, @DrawableRes int iconRes, String progressKey, boolean hasTopSeparator) {
            this.nameRes = nameRes;
            this.iconRes = iconRes;
            this.progressKey = progressKey;
            this.hasTopSeparator = hasTopSeparator;
        }

        @Override
        public boolean hasTopSeparator() {
            return hasTopSeparator;
        }

        /**
         * Returns the constant itself, so the enum is both the menu item and its payload. Practice
         * items, by contrast, are wrapped in MenuItem by AdiMenuPracticeFragment.
         */
        @Override
        public Reference getRawItem() {
            return this;
        }

        @Override
        public boolean isAnalyticsEnabled() {
            return true;
        }
    }

    /**
     * GUIDED_STUDY is the only Info item with a null progress key and the only one locked down by
     * default; both are set through the four-argument constructor.
     */
    public enum Info implements IMenuItem<Info>, IProgressItem {

        // Menu items without progress
        GUIDED_STUDY(R.string.menu_quick_guided_study, 0, null, true),
        HIGHWAY_CODE(R.string.highway_code, 0, "menu_seen_highway_code"),

        // Menu items with progress
        ABOUT_THEORY_TEST(R.string.about_theory_test, 0, "menu_seen_intro_theory_test"),
        ABOUT_HAZARD_PERCEPTION(R.string.about_hazard_perception_test, 0, "menu_seen_about_hazard_perception"),
        ABOUT_SHOW_ME_TELL_ME_ADI(R.string.about_practical_test_adi, 0, "menu_seen_about_practical_test_adi"),
        ABOUT_SHOW_ME_TELL_ME_CAR(R.string.about_practical_test_car, 0, "menu_seen_about_practical_test_car"),
        RECORD(R.string.doc_label_record_driver, 0, "menu_seen_record"),
        STOPPING_DISTANCES(R.string.stopping_distances, 0, "menu_seen_stopping_distances"),
        ;

        public final int nameRes;
        public final int iconRes;
        public final String progressKey;
        public final boolean lockedByDefault;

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

        @Override
        public boolean isLockedDownByDefault() {
            return lockedByDefault;
        }

        Info(@StringRes int name, @DrawableRes int iconRes, String progressKey) {
            this(name, iconRes, progressKey, false);
        }

        Info(@StringRes int name, @DrawableRes int iconRes, String progressKey, boolean lockedByDefault) {
            this.nameRes = name;
            this.iconRes = iconRes;
            this.progressKey = progressKey;
            this.lockedByDefault = lockedByDefault;
        }

        @Override
        public Info getRawItem() {
            return this;
        }

        @Override
        public boolean isAnalyticsEnabled() {
            return true;
        }
    }

    /**
     * Practice constructors take their flags by position: analytics, then top separator, then
     * locked down by default, with any omitted trailing flags false. For example, EXAM(…, true,
     * true, true) has analytics, a separator and default lockdown, while BOOK(…, false, true) has
     * no analytics, a separator and no lockdown.
     */
    public enum Practice implements IMenuItem<Practice>, IMenuItemWithSeparator {

        QUICK_TEST(R.string.menu_quick_test, 0, true),
        TEST_BY_CATEGORY(R.string.menu_test_by_category_adi, 0, false),
        FLAGGED_PRACTICE(R.string.menu_quick_practice_flagged, 0, true, false, true),
        PRACTICE_LEAST_SEEN(R.string.title_activity_least_seen, 0, true, false, false),
        MY_PROBLEM_QUESTIONS(R.string.menu_my_problem_questions, 0, false, false, true),
        EXAM(R.string.menu_simulation_exam, 0, true, true, true),
        BOOK(R.string.menu_question_book, 0, false, true),
        SEARCH(R.string.menu_question_search, 0, true, true, true),
        ;

        public final int nameRes;
        public final int iconRes;
        public final boolean hasTopSeparator;
        public final boolean lockedDownByDefault;
        /**
         * Unlike the other fields this one is not final, so it can be reassigned on the shared
         * enum constant, and isAnalyticsEnabled reports whatever value it holds at the time.
         */
        public boolean analyticsEnabled;

        @Override
        public int getNameRes() {
            return nameRes;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public boolean isAnalyticsEnabled() {
            return analyticsEnabled;
        }

        @Override
        public boolean isLockedDownByDefault() {
            return lockedDownByDefault;
        }

        Practice(@StringRes int nameRes, @DrawableRes int iconRes, boolean analyticsEnabled) {
            this(nameRes, iconRes, analyticsEnabled, false);
        }

        Practice(@StringRes int nameRes, @DrawableRes int iconRes, boolean analyticsEnabled, boolean separator) {
            this(nameRes, iconRes, analyticsEnabled, separator, false);
        }

        Practice(@StringRes int nameRes, @DrawableRes int iconRes, boolean analyticsEnabled, boolean separator, boolean lockedDownByDefault) {
            this.nameRes = nameRes;
            this.iconRes = iconRes;
            this.hasTopSeparator = separator;
            this.analyticsEnabled = analyticsEnabled;
            this.lockedDownByDefault = lockedDownByDefault;
        }

        @Override
        public boolean hasTopSeparator() {
            return hasTopSeparator;
        }

        @Override
        public Practice getRawItem() {
            return this;
        }
    }
}
