/*
 * Extends the list menu fragment for video menus in two ways. On restore it can replace the saved
 * scroll position with the play icon's position. Clicks on video items are stopped with an offline
 * dialog when the activity reports no connection. The jump hint is read from the saved state
 * first, then from the fragment arguments, and is written back on save. Subclasses supply where
 * the play icon sits.
 */
package uk.co.dalsanor.learn2.menu;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import uk.co.dalsanor.learn2.AListMenuFragment;
import uk.co.dalsanor.learn2.CpcMainActivityBase;
import uk.co.dalsanor.learn2.IMenuItem;
import uk.co.dalsanor.learn2.MenuItem;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.connectivity.OfflineDialogFragment;

abstract public class AListMenuVideoFragment<M extends IMenuItem<?>>
        extends AListMenuFragment<M> {

    public static final String ARG_POSITION_NOW_PLAYING_OR_QUEUED = "item_now_playing_or_queued";
    /**
     * Bundle key used in both the fragment arguments and the saved state for the jump hint.
     */
    public static final String ARG_JUMP_TO_VIDEO_HINT = "jump_to_video";
    /**
     * Set from the bundles in onRestorePositions and cleared there once it has been acted on, so a
     * save after a jump stores false.
     */
    public boolean jumpToNextVideoHint;

    /**
     * Should return the playIconLocation in order to scroll to the play icon
     * @return The playIconLocation
     */
    abstract public int getPlayIconLocation();

    /**
     * Finds the position of the play icon for the given item within the menu items
     * @return The playIconLocation
     */
    abstract public int getPlayIconLocation(MenuItem<?>[] menuItems, IMenuItem<?> menuItem);

    @Override
    public void onRestorePositions(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            jumpToNextVideoHint = savedInstanceState.getBoolean(ARG_JUMP_TO_VIDEO_HINT);
        } else if (getArguments() != null) {
            jumpToNextVideoHint = getArguments().getBoolean(ARG_JUMP_TO_VIDEO_HINT);
        } else {
            jumpToNextVideoHint = false;
        }

        // When the hint is set, the first visible row becomes the play icon's row with no offset
        // from the top. The parent restore is skipped so it cannot overwrite that position.
        if (jumpToNextVideoHint) {
            firstVisiblePosition = getPlayIconLocation();
            fromTop = 0;
            jumpToNextVideoHint = false;
        } else {
            super.onRestorePositions(savedInstanceState);
        }
    }

    @Override
    public boolean onMenuItemClick(M menuItem) {
        FragmentActivity activity = requireActivity();

        // Only a video item clicked while offline is consumed here: the dialog is shown and true
        // is returned. Every other click returns false. The host activity must be a
        // CpcMainActivityBase, or the cast throws ClassCastException.
        if (menuItem instanceof IVideoMenuItem) {
            IVideoMenuItem<?> videoItem = (IVideoMenuItem<?>) menuItem;
            if (videoItem.isVideo() && !((CpcMainActivityBase)activity).isConnected()) {
                OfflineDialogFragment
                        .newInstance(R.string.dialog_message_menu_offline)
                        .show(activity.getSupportFragmentManager(), "offline_menu_item");
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ARG_JUMP_TO_VIDEO_HINT, jumpToNextVideoHint);
    }

}
