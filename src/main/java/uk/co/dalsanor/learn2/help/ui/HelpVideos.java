/*
 * Catalogue of the onboarding help pages. Each factory returns a fresh HelpVideoFragment that
 * pairs one of the video file names below with a title and either a single caption or a list of
 * timed captions. HelpVideosFragmentPagerAdapter calls these factories in a fixed order to fill
 * the pager.
 */
package uk.co.dalsanor.learn2.help.ui;

import android.util.Pair;

import java.util.Arrays;

public class HelpVideos {

    /**
     * File names are passed unchanged as the videoFilename argument, so they must match the stored
     * video names exactly, spaces and parentheses included.
     */
    public static final String VIDEO_MENU_NAVIGATION = "menu animation.mov";
    public static final String VIDEO_MENU_DIALS = "progress dial.mov";
    public static final String VIDEO_MENU_INFO_AND_LEARNING = "menu animation to information.mov";
    public static final String VIDEO_MENU_PRACTICE_AND_MOCK = "menu animation to test (no marking).mov";
    public static final String VIDEO_IN_TEST_MENU = "menu animation in-test menu.mov";
    public static final String VIDEO_REVIEW_PROGRESS = "menu animation to progress.mov";


    /**
     * Untimed page: one caption stays for the whole video.
     */
    public static HelpVideoFragment newMenuNavigation() {
        return HelpVideoFragment.newInstance(VIDEO_MENU_NAVIGATION, "Menu use",
                "Swipe or tap to navigate the menu");
    }

    public static HelpVideoFragment newMenuDials() {
        return HelpVideoFragment.newInstance(VIDEO_MENU_DIALS, "Dial info",
                "Dials show your progress for the current menu’s items");
    }

    /**
     * Timed pages start one caption at 0 and switch to the second at the later value, here 3000;
     * the other timed pages use 5000, 3000 and 4000.
     */
    public static HelpVideoFragment newMenuInfoAndLearn() {
        return HelpVideoFragment.newInstanceWithTimings(VIDEO_MENU_INFO_AND_LEARNING, "Use information and learning menus to prepare", Arrays.asList(
                Pair.create(0, "Select the information menu to access in-depth learning content"),
                Pair.create(3000, "Select and review the material you need to revise")
        ));
    }

    public static HelpVideoFragment newMenuPracticeAndMock() {
        return HelpVideoFragment.newInstanceWithTimings(VIDEO_MENU_PRACTICE_AND_MOCK, "Use mock test menu to simulate test conditions", Arrays.asList(
                Pair.create(0, "Choose the Practice menu to learn, or Tests menu to check readiness"),
                Pair.create(5000, "Answer questions and review your results")
        ));
    }

    /**
     * The two captions read as one sentence, with the second continuing the first after the later
     * timing.
     */
    public static HelpVideoFragment newInTestMenu() {
        return HelpVideoFragment.newInstanceWithTimings(VIDEO_IN_TEST_MENU, "Access advanced features in learning mode", Arrays.asList(
                Pair.create(0, "In mock test and learning sessions – access the menu"),
                Pair.create(3000, "… to show additional useful options")
        ));
    }

    public static HelpVideoFragment newReviewProgress() {
        return HelpVideoFragment.newInstanceWithTimings(VIDEO_REVIEW_PROGRESS, "Use progress monitor to check if you are test ready", Arrays.asList(
                Pair.create(0, "Select the progress menu to see how you are getting on"),
                Pair.create(4000, "and check to see if you are ready to sit the real test.")
        ));
    }
}
