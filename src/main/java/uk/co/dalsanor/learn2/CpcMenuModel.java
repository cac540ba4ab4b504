/*
 * Static menu model for the CPC screens. Four enums define the entries of the Info, Practice,
 * Reference and Learn tabs. Each entry has a name string, an icon resource (0 for every entry
 * here) and tab-specific data: progress keys, top separators, analytics flags, or video titles,
 * paths and thumbnails. Every getRawItem returns the constant itself, so one value serves as both
 * menu item and raw item. Parallel five-element arrays give tab icons, glow icons and titles in
 * the pager's fragment order. Progress-key arrays are built from the enums when the class is
 * initialized.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import uk.co.dalsanor.learn2.menu.IVideoMenuItem;

public class CpcMenuModel {

	// - Menu model

	public enum Info implements IMenuItem<Info>, IProgressItem {
		/**
		 * The Info fragment lists these values in declaration order, so moving a constant moves
		 * its row.
		 */
		CPC_GUIDE_PART_1(R.string.doc_label_guide_cpc_part1, 0, "menu_seen_cpc_guide_part_1"),
        CPC_GUIDE_PART_2(R.string.doc_label_guide_cpc_part2, 0, "menu_seen_cpc_guide_part_2"),
        CPC_GUIDE_PART_3(R.string.doc_label_guide_cpc_part3, 0, "menu_seen_cpc_guide_part_3"),
        CPC_GUIDE_INDEX(R.string.doc_label_guide_cpc_index, 0, "menu_seen_cpc_guide_index"),
		/**
		 * The only Info entry with a null progress key; that null is still passed on when the
		 * entry is marked seen.
		 */
		GUIDED_STUDY(R.string.menu_quick_guided_study, 0, null),
		HIGHWAY_CODE(R.string.highway_code, 0, "menu_seen_highway_code"),
		BECOMING_A_LORRY_OR_BUS_DRIVER(R.string.becoming_lorry_bus_driver, 0, "menu_seen_becoming_lorry_bus_driver"),
        /**
         * Progress is looked up by this string, which need not mirror the constant name.
         */
        OBTAINING_CPC(R.string.doc_label_obtaining_cpc, 0, "menu_seen_licence_survival"),
        INTRO_THEORY_TEST(R.string.about_theory_test, 0, "menu_seen_intro_theory_test"),
        ABOUT_HAZARD_PERCEPTION(R.string.about_hazard_perception_test, 0, "menu_seen_about_hazard_perception"),
		ABOUT_SHOW_ME_TELL_ME(R.string.about_show_me_tell_me_test, 0, "menu_about_seen_show_me_tell_me");

		@StringRes
		public final int nameRes;
		@DrawableRes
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
		 * Ignores the context and always returns the fixed name resource.
		 */
		public int getCurrentNameRes(Context context) {
			return nameRes;
		}

		@Override
		public String getProgressKey() {
			return progressKey;
		}

		@Override
		public boolean isAnalyticsEnabled() {
			// Analytics is on for every Info entry.
			return true;
		}

		Info(@StringRes int nameRes, @DrawableRes int iconRes, String progressKey) {
			this.nameRes = nameRes;
			this.iconRes = iconRes;
			this.progressKey = progressKey;
		}

		@Override
		public Info getRawItem() {
			// Lets callers compare getRawItem results against these constants, as the Info
			// fragment does.
			return this;
		}

	}

	public enum Practice implements IMenuItem<Practice>, IMenuItemWithSeparator {
		/**
		 * The three-argument constructor leaves hasTopSeparator false.
		 */
		QUICK_TEST(R.string.menu_quick_test, 0, true),
		FLAGGED_PRACTICE(R.string.menu_quick_practice_flagged, 0, true),
        // Note: first item after separator
		EXAM(R.string.menu_simulation_exam, 0, true, true),
        /**
         * The only Practice entry with analytics turned off.
         */
        BOOK(R.string.menu_question_book, 0, false, true),
        SEARCH(R.string.menu_question_search, 0, true);

		@StringRes
		public final int nameRes;
		@DrawableRes
		public final int iconRes;
		/**
		 * Non-final and public, so the separator flag can be changed at runtime for every user of
		 * this constant.
		 */
		public boolean hasTopSeparator;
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

		private Practice(@StringRes int nameRes, @DrawableRes int iconRes, boolean isAnalyticsEnabled) {
			// Delegates with hasTopSeparator set to false.
			this(nameRes, iconRes, isAnalyticsEnabled, false);
		}

		private Practice(@StringRes int nameRes, @DrawableRes int iconRes, boolean isAnalyticsEnabled, boolean hasTopSeparator) {
			this.nameRes = nameRes;
			this.iconRes = iconRes;
			this.hasTopSeparator = hasTopSeparator;
            this.analyticsEnabled = isAnalyticsEnabled;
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

	public enum Reference implements IMenuItem<Reference>, IProgressItem, IMenuItemWithSeparator {
		VEHICLE_STANDARD(R.string.doc_label_driving_standard, 0, "menu_seen_standard"),
        /**
         * Carries the only top separator among Reference entries.
         */
        DVSA_BOOKING_PAGE(R.string.doc_label_dvsa_booking_page, 0, "menu_seen_booking_page", true),
        THEORY_TEST_CENTRES(R.string.doc_label_theory_test_centres, 0, "menu_seen_theory_test_centres"),
		PRACTICAL_TEST_CENTRES(R.string.doc_label_practical_test_centres, 0, "menu_seen_practical_test_centres"),
		DALSANOR_LEARNING(R.string.doc_label_dalsanor_learning, 0, "menu_seen_dalsanor_learning"),
        /**
         * The key is used as given, in the same way as the other entries' keys.
         */
        GLOSSARY(R.string.doc_label_glossary_for_lgv_pcv_drivers, 0, "theory/learning/glossarylgv");

		@StringRes
		public final int nameRes;
		@DrawableRes
		public final int iconRes;
		public final String progressKey;
		public boolean hasTopSeparator;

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
			return true;
		}

		private Reference(@StringRes int nameRes, @DrawableRes int iconRes, String progressKey) {
			// Delegates with no top separator.
			this(nameRes, iconRes, progressKey, false);
		}

        private Reference(@StringRes int nameRes, @DrawableRes int iconRes, String progressKey, boolean hasTopSeparator) {
			this.nameRes = nameRes;
			this.iconRes = iconRes;
			this.progressKey = progressKey;
			this.hasTopSeparator = hasTopSeparator;
		}

		@Override
		public String getProgressKey() {
			return progressKey;
		}

		@Override
		public boolean hasTopSeparator() {
			return hasTopSeparator;
		}

		@Override
		public Reference getRawItem() {
			return this;
		}

	}

	/**
	 * Video menu items {@link IVideoMenuItem}
	 */
	public enum Learn implements IVideoMenuItem<Learn>, IProgressItem {

		/**
		 * Arguments in order: label, icon (0), title, video flag, video path, progress key and
		 * thumbnail. This differs from the order in which the fields are declared below. Every
		 * Learn constant sets the video flag to true.
		 */
		VIDEO_DRIVERS_DAILY_WALKAROUND_CHECKS_1(
				R.string.menu_video_label_daily_walkaround_checks_1, 0,
				R.string.menu_video_title_daily_walkaround_checks_1, 
				true, "/Videos/CPC/cpc_drivers_daily_walkaround_checks_1.mp4", 
				"menu_seen_video_daily_walkaround_checks_1",
				R.drawable.thumb_drivers_daily_walkaround_checks_1),
		VIDEO_DRIVERS_DAILY_WALKAROUND_CHECKS_2(
				R.string.menu_video_label_daily_walkaround_checks_2, 0,
				R.string.menu_video_title_daily_walkaround_checks_2, 
				true, "/Videos/CPC/cpc_drivers_daily_walkaround_checks_2.mp4", 
				"menu_seen_video_drivers_daily_walkaround_checks_2",
				R.drawable.thumb_drivers_daily_walkaround_checks_2),
		VIDEO_DRIVERS_DAILY_WALKAROUND_CHECKS_3(
				R.string.menu_video_label_daily_walkaround_checks_3, 0,
				R.string.menu_video_title_daily_walkaround_checks_3, 
				true, "/Videos/CPC/cpc_drivers_daily_walkaround_checks_3.mp4", 
				"menu_seen_video_drivers_daily_walkaround_checks_3",
				R.drawable.thumb_drivers_daily_walkaround_checks_3),
		VIDEO_DRIVERS_DAILY_WALKAROUND_CHECKS_4(
				R.string.menu_video_label_daily_walkaround_checks_4, 0,
				R.string.menu_video_title_daily_walkaround_checks_4, 
				true, "/Videos/CPC/cpc_drivers_daily_walkaround_checks_4.mp4", 
				"menu_seen_video_drivers_daily_walkaround_checks_4",
				R.drawable.thumb_drivers_daily_walkaround_checks_4),

		/**
		 * Second group of four videos, after the four walkaround checks.
		 */
		VIDEO_DRIVERS_HOURS_1(
				R.string.menu_video_label_drivers_hours_1, 0,
				R.string.menu_video_title_drivers_hours_1, 
				true, "/Videos/CPC/cpc_drivers_hours_1.mp4",
				"menu_seen_video_drivers_hours_1",
				R.drawable.thumb_drivers_hours_1),
		VIDEO_DRIVERS_HOURS_2_DAILY_REST(
				R.string.menu_video_label_drivers_hours_2, 0,
				R.string.menu_video_title_drivers_hours_2, 
				true, "/Videos/CPC/cpc_drivers_hours_2_daily_rest.mp4",
				"menu_seen_video_drivers_hours_2_daily_rest",
				R.drawable.thumb_drivers_hours_2),
		VIDEO_DRIVERS_HOURS_3_MULTI(
				R.string.menu_video_label_drivers_hours_3, 0,
				R.string.menu_video_title_drivers_hours_3, 
				true, "/Videos/CPC/cpc_drivers_hours_3_multi-manning.mp4",
				"menu_seen_video_drivers_hours_3_multi", 
				R.drawable.thumb_drivers_hours_3),
		VIDEO_DRIVERS_HOURS_4_WORKING_TIME_DIRECTIVE(
				R.string.menu_video_label_drivers_hours_4, 0,
				R.string.menu_video_title_drivers_hours_4, 
				true, "/Videos/CPC/cpc_drivers_hours_4_working_time_directive.mp4",
				"menu_seen_video_drivers_hours_4_working_time_directive", 
				R.drawable.thumb_drivers_hours_4),

		/**
		 * Final group of three videos, making eleven Learn entries in all.
		 */
		VIDEO_USE_OF_THE_TACHOGRAPH_1(
				R.string.menu_video_label_use_of_the_tachograph_1, 0,
				R.string.menu_video_title_use_of_the_tachograph_1, 
				true, "/Videos/CPC/cpc_use_of_the_tachograph_1.mp4",
				"menu_seen_video_use_of_the_tachograph_1",
				R.drawable.thumb_use_of_the_tachograph_1),
		VIDEO_USE_OF_THE_TACHOGRAPH_2(
				R.string.menu_video_label_use_of_the_tachograph_2, 0,
				R.string.menu_video_title_use_of_the_tachograph_2, 
				true, "/Videos/CPC/cpc_use_of_the_tachograph_2.mp4",
				"menu_seen_video_use_of_the_tachograph_2",
				R.drawable.thumb_use_of_the_tachograph_2),
		VIDEO_USE_OF_THE_TACHOGRAPH_3(
				R.string.menu_video_label_use_of_the_tachograph_3, 0,
				R.string.menu_video_title_use_of_the_tachograph_3, 
				true, "/Videos/CPC/cpc_use_of_the_tachograph_3.mp4",
				"menu_seen_video_use_of_the_tachograph_3",
				R.drawable.thumb_use_of_the_tachograph_3);

		@StringRes
		public final int nameRes;
		@DrawableRes
		public final int iconRes;
		public final int titleRes;
		/**
		 * Returned unchanged by getVideoRelativeUrl; each path here begins with a slash.
		 */
		public final String videoRelativeUrl;
		public final int videoThumbnail;
		public final String progressKey;
		public final boolean video;

        @Override
        public int getNameRes() {
            return nameRes;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

		@Override
		public boolean isVideo() {
			return video;
		}

		@Override
		public String getVideoRelativeUrl() {
			return videoRelativeUrl;
		}

		@Override
		public int getTitleRes() {
			return titleRes;
		}

		@Override
		public int getVideoThumbnail() {
			return videoThumbnail;
		}

        @Override
        public String getProgressKey() {
            return progressKey;
        }

        @Override
		public boolean isAnalyticsEnabled() {
			return true;
		}

		/**
		 * Parameter order matches the constant arguments above, not the field order, so a new
		 * constant must follow this signature.
		 */
		Learn(@StringRes int nameRes, @DrawableRes int iconRes, @StringRes int titleRes, boolean video, String videoRelativeUrl, String progressKey, int videoThumbnail) {
			this.titleRes = titleRes;
			this.video = video;
			this.nameRes =  nameRes;
			this.iconRes = iconRes;
			this.videoRelativeUrl = videoRelativeUrl;
			this.videoThumbnail = videoThumbnail;
			this.progressKey = progressKey;
		}

		@Override
		public Learn getRawItem() {
			return this;
		}
	}
	
	/**
	 * Built once when CpcMenuModel is initialized, from every Info value including GUIDED_STUDY
	 * with its null key; unlike the arrays below it is not final.
	 */
	public static String[] sInfoProgressKeys = MenuModelHelper.initProgressKeys(Info.values());

	/**
	 * Index i is the icon of tab i: 0 Info, 1 Learn, 2 Practice, 3 Progress, 4 Reference, matching
	 * the pager's fragment classes.
	 */
	public static final int[] ICONS = {
			R.drawable.ic_menu_info, R.drawable.ic_menu_video, R.drawable.ic_menu_practice, R.drawable.ic_menu_progress, R.drawable.ic_menu_learn
	};
	
	/**
	 * Same index order as ICONS, one glow variant per tab.
	 */
	public static final int[] ICONS_GLOW = {
			R.drawable.ic_menu_info_glow, R.drawable.ic_menu_video_glow, R.drawable.ic_menu_practice_glow, R.drawable.ic_menu_progress_glow, R.drawable.ic_menu_learn_glow
	};

	/**
	 * Index 3 is titled "Results" although its fragment is MenuProgressFragment.
	 */
	public static final String[] TITLES = {
		"Info", "Learn", "Practice", "Results", "Reference"
	};

	/**
	 * Returns the shared array itself, so a caller that writes into it changes it for all users.
	 */
	public static int[] getIcons() {
		return ICONS;
	}

	public static int[] getIconsGlow() {
		return ICONS_GLOW;
	}

	public static String[] getTitles() {
		return TITLES;
	}

	// - Menu progress model

    public static final String[] sLearnProgressKeys = MenuModelHelper.initProgressKeys(Learn.values());
	/**
	 * Like sInfoProgressKeys, these are computed during static initialization, when the enum
	 * constants already exist.
	 */
	public static final String[] sReferenceProgressKeys = MenuModelHelper.initProgressKeys(Reference.values());

}
