package uk.co.dalsanor.learn2;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import uk.co.dalsanor.learn2.menu.AListMenuVideoFragment;
import uk.co.dalsanor.learn2.menu.IVideoMenuItem;

/**
 * Base class for pager adapters that need to set up their initial states to indicate
 * whether we need to jump to a video
 */
public abstract class ACpcMenuContentPagerAdapter extends AMenuContentPagerAdapter {

    /**
     * Constructor for adapter that must create a looped pager adapter for the menu
     * selection options where only the menu content item classes are supplied
     *
     * @param fm                    fragment manager instance to use
     * @param menuContentItemClasses the fragment classes that we'll need to create
     *                               a fragment from
     */
    public ACpcMenuContentPagerAdapter(FragmentManager fm,
                                       Class[] menuContentItemClasses) {
        // No jump state is set up. Each state bundle stays as the base constructor leaves it.
        super(fm, menuContentItemClasses);
    }

    /**
     * Constructor for adapter that must create a looped pager adapter for the menu
     * selection options, and the screen will be pre-prepared for the requested menu
     * and item we need to jump to
     *
     * @param fm                    fragment manager instance to use
     * @param pendingId             menu progress id for a video that we may need to jump to
     * @param jumpToVideo           whether to jump to the video
     * @param menuContentItemClasses the fragment classes that we'll need to create
     */
    public ACpcMenuContentPagerAdapter(FragmentManager fm,
                                       @Nullable Enum<? extends IVideoMenuItem<?>> pendingId,
                                       boolean jumpToVideo, Class[] menuContentItemClasses) {
        super(fm, menuContentItemClasses);
        // Must follow super, which creates mMenuListStates.
        setUpStates(pendingId, jumpToVideo, menuContentItemClasses);
    }

    /**
     * Initializes the states of the selection lists so that we may start straight
     * away from a requested video as per the item set
     *
     * @param pendingId             menu progress id for a video that we may need to jump to
     * @param jumpToVideo           whether to jump to the video
     * @param menuContentItemClasses the fragment classes that we'll need to create
     */
    public void setUpStates(Enum<? extends IVideoMenuItem<?>> pendingId, boolean jumpToVideo,
                               Class<?>[] menuContentItemClasses) {
        // Indices of mMenuListStates and menuContentItemClasses correspond one to one. The array
        // must be at least as long as the classes passed here.
        for (int i = 0; i < menuContentItemClasses.length; i++) {
            // Get hold of the state bundle for this item
            Bundle bundle = mMenuListStates[i];
            // A freshly created bundle is only stored back for list video fragments. Other
            // positions keep null.
            if (bundle == null) {
                bundle = new Bundle();
            }

            // Provide the pending ID and jump to the item if the next fragment is a list
            // where we can select a video
            if (AListMenuVideoFragment.class.isAssignableFrom(menuContentItemClasses[i])) {
                // Do NOT set to jump to video if the item that it's for is not a Learn item
                boolean jumpToLearnVideo = (pendingId instanceof CpcMenuModel.Learn) && jumpToVideo;
                // Read by the list fragment under this key. The flag is false unless the pending
                // id is a Learn item, even when jumpToVideo is true.
                bundle.putBoolean("jump_to_video", jumpToLearnVideo);

                // Set the video to jump to if requested
                if (pendingId != null) {
                    // Stores the enum ordinal, which is only meaningful against the same enum's
                    // ordering. Without a pending id, any earlier value in the bundle is kept.
                    bundle.putInt("item_now_playing_or_queued",
                            pendingId.ordinal());
                }
                mMenuListStates[i] = bundle;
            }
        }
    }
}
