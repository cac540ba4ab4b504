/*
 * Shows the Learn video list. Its items come from the MenuProgressManager of the host
 * MainActivity, and a VideoMenuAdapter draws them with a play icon at a chosen position. Taps go
 * to the superclass first. If the superclass does not handle a tap, a video item is played by
 * MainActivity and a non-video item is marked seen. Saved state holds the list's first visible row
 * and its pixel offset.
 */
package uk.co.dalsanor.learn2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uk.co.dalsanor.learn2.menu.TCTListMenuVideoFragment;
import uk.co.dalsanor.learn2.menu.VideoMenuAdapter;

public class CpcMenuLearnFragment extends TCTListMenuVideoFragment<MenuItem<CpcMenuModel.Learn>> {

    public static final String TITLE = "Learn";

    public MenuProgressManager progressManager;
    public MenuItem<CpcMenuModel.Learn>[] items;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a MainActivity, or the cast throws ClassCastException.
        MainActivity mainActivity = (MainActivity) requireActivity();
        progressManager = mainActivity.provideMenuProgressManager();
        if (progressManager != null) {
            items = progressManager.getLearnItems(getActivity());
        }
    	// If the manager is null, items keeps its previous value, which is null on first creation,
    	// and that value goes to the adapter.
    	setMenuItems(items);
    }

    @Override
	public boolean onMenuItemClick(MenuItem<CpcMenuModel.Learn> item) {
        Activity activity = requireActivity();
        // When the superclass handles the tap, the method returns early and skips the playback and
        // seen-marking below.
        if (super.onMenuItemClick(item)) {
            return true;
        }

		boolean result = false;
		
		CpcMenuModel.Learn rawItem = item.getRawItem();
		if (rawItem.isVideo()) {
			((MainActivity)activity).onPlayVideo(rawItem);
			result = true;
		}
		
		if (!rawItem.isVideo()) {
			// Video items are not marked seen here; marking applies only to non-video entries.
			MenuItemsProgress.setSeenItem(activity, rawItem.getProgressKey(), true);
		}
		
		if (result) {
            activity.overridePendingTransition(R.anim.slide_right_enter, R.anim.scale_down_exit);
        }

		return result;
	}
    
    @Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);

		// Save the scroll position
    	int firstVisiblePosition = mListView.getFirstVisiblePosition();
		outState.putInt("first_visible_pos", firstVisiblePosition);
		View view = mListView.getChildAt(0);
		if (view != null) {
			// Stores the top child's offset from the list padding. For example, a child top of -40
			// with padding 10 saves -50.
			outState.putInt("scrolled_pos", (view.getTop() - mListView.getPaddingTop()));
		}
	}

    @Override
    public void setMenuItems(MenuItem<CpcMenuModel.Learn>[] items) {
        // Builds a new adapter on every call, passing the play-icon position and the app's in-app
        // purchase model.
        mAdapter = new VideoMenuAdapter<>(
                requireActivity(),
                items,
                getPlayIconLocation(),
                ((MyApplication) requireContext().getApplicationContext()).inAppPurchaseComponent.inAppPurchaseModel()
        );
        mListView.setAdapter((VideoMenuAdapter) mAdapter);
    }

    @Override
    public int getPlayIconLocation() {
        Bundle args = getArguments();
        // A position passed in the fragment arguments takes priority over the computed one.
        if (args != null && args.containsKey("item_now_playing_or_queued")) {
            return args.getInt("item_now_playing_or_queued");
        }
        // Otherwise the position comes from the current items and the manager's next Learn video,
        // fetched with argument false.
        return getPlayIconLocation(items, progressManager.getNextLearnVideo(false));
    }
    
}
