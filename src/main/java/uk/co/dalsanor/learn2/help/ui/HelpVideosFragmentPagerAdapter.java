/*
 * Supplies the pages of the help pager: seven fixed slots, filled with the HelpVideos pages in
 * order plus one text page whose place depends on the mode. In a test session, slot 0 shows the
 * passed help text and the six videos follow. Otherwise the six videos come first and slot 6 shows
 * the main help string.
 */
package uk.co.dalsanor.learn2.help.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.onboardingvideos.ui.AHelpVideoVideoPagerAdapter;

public class HelpVideosFragmentPagerAdapter extends AHelpVideoVideoPagerAdapter {

    public final boolean inTestSession;
    public final CharSequence helpText;
    public PagingHelpVideoFragment pagingHelpVideoFragment;
    /**
     * Fits both layouts: six videos plus one text page.
     */
    public static final int COUNT_DEFAULT = 7;

    public HelpVideosFragmentPagerAdapter(@NonNull PagingHelpVideoFragment pagingHelpVideoFragment,
                                          CharSequence helpText, boolean inTestSession) {
        super(pagingHelpVideoFragment.getChildFragmentManager());
        this.pagingHelpVideoFragment = pagingHelpVideoFragment;
        this.helpText = helpText;
        this.inTestSession = inTestSession;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Context context = pagingHelpVideoFragment.getActivity();

        // Positions 1 to 6 map to the videos here, with 6 and anything beyond falling into the
        // final else, so the code below is reached only outside a test session.
        if (inTestSession) {
            // in test session, the first screen shows the given help text
            if (position == 0) {
                return TextFragment.newInstance(helpText);
            } else if (position == 1) {
                return HelpVideos.newMenuNavigation();
            } else if (position == 2) {
                return HelpVideos.newMenuDials();
            } else if (position == 3) {
                return HelpVideos.newMenuInfoAndLearn();
            } else if (position == 4) {
                return HelpVideos.newMenuPracticeAndMock();
            } else if (position == 5) {
                return HelpVideos.newInTestMenu();
            } else {
                return HelpVideos.newReviewProgress();
            }
        } else {
            if (position == 0) {
                return HelpVideos.newMenuNavigation();
            } else if (position == 1) {
                return HelpVideos.newMenuDials();
            } else if (position == 2) {
                return HelpVideos.newMenuInfoAndLearn();
            } else if (position == 3) {
                return HelpVideos.newMenuPracticeAndMock();
            } else if (position == 4) {
                return HelpVideos.newInTestMenu();
            } else if (position == 5) {
                return HelpVideos.newReviewProgress();
            }
        }

        // Reached only for position 6 or above outside a test session; it needs the fragment to be
        // attached so that getActivity supplies a context.
        return TextFragment.newInstance(context.getString(R.string.help_content_main));
    }

    @Override
    public int getCount() {
        return COUNT_DEFAULT;
    }
}
