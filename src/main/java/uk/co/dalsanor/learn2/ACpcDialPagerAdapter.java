package uk.co.dalsanor.learn2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Arrays;

import uk.co.dalsanor.learn2.menu.VideoThumbnailFragment;
import uk.co.dalsanor.mathete.widget.ManipulatingViewPager;

/**
 * Provides an abstract view pager adapter for the dial menu selection screen that
 * shows a Learn video thumbnail amongst the options shown on the dial
 */
public abstract class ACpcDialPagerAdapter extends DialPagerAdapter {

    /**
     * Computed once when the class loads and shared by every instance.
     */
    public static final String[] TITLES = CpcMenuModel.getTitles();

    public final int learnIndex;

    public final CpcMainActivityBase mainActivity;

    /**
     * Constructor for the dial pager adapter that contains the Learn video thumbnail
     *
     * @param fm              fragment manager instance currently in use
     * @param viewPager       the manipulating view pager instance currently in use
     * @param context         the current context
     * @param mainActivity    the main activity we're currently in
     */
    public ACpcDialPagerAdapter(FragmentManager fm, ManipulatingViewPager viewPager,
                                Context context, CpcMainActivityBase mainActivity) {
        super(fm, viewPager, context, TITLES);
        this.mainActivity = mainActivity;

        // Index of the Learn title, where a video thumbnail is shown instead of the usual fragment
        learnIndex = Arrays.asList(TITLES).indexOf(getLearnTitle());
    }

    /**
     * Called from the constructor before subclass fields are assigned, so it must not depend on
     * subclass instance state. If the title is not in TITLES, learnIndex is -1.
     */
    public abstract String getLearnTitle();

    /**
     * Returns the requested fragment
     *
     * @param position position index of the fragment that's required
     *
     * @return the requested fragment
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        // See if the requested fragment is the Learn one, in which case we need to return
        // VideoThumbnailFragment and not the usual fragment
        if (getUniqueIdAtPosition(position) == learnIndex) {
            // Determine the next video that the user must play then add a fragment displaying it
            return VideoThumbnailFragment.newInstance(mainActivity.
                    provideMenuProgressManager()
                    .getNextLearnVideo(false));
        } else {
            // The Learn page never reaches here. It gets a new VideoThumbnailFragment on each
            // getItem call, holding the next Learn video as of that moment.
            return super.getItem(position);
        }
    }
}
