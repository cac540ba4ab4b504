/*
 * Builds a results menu with one item per MenuModel.Progress value and keeps the past-results item
 * enabled or disabled to match the activity-scoped MainViewModel. It also opens the matching
 * activity when an item is clicked. onViewCreated wraps the enum values, registers a LiveData
 * observer tied to the view lifecycle, then hands the items to the base class. onMenuItemClick
 * maps the clicked value to an activity and returns whether it handled it.
 */
package uk.co.dalsanor.learn2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import timber.log.Timber;

import uk.co.dalsanor.learn2.menu.pastresults.PastResultsActivity;

public class MenuProgressFragment extends AListMenuFragment<MenuItem<MenuModel.Progress>> {
		
	public static final String  TITLE = "Results";
	
	@Override 
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		MenuModel.Progress [] values = MenuModel.Progress.values();
		
		@SuppressWarnings("unchecked")
		final MenuItem<MenuModel.Progress> [] items = new MenuItem[values.length];
		
		MenuItem<MenuModel.Progress> pastResults = null;
		for (int i = 0; i < values.length; i++) {
			MenuModel.Progress value = values[i];
			MenuItem<MenuModel.Progress> item = new MenuItem<>(value);
			// The match is made on getRawItem() rather than on the value itself; if no value
			// matches, pastResults stays null and the observer below only refreshes the list.
			if (value.getRawItem() == MenuModel.Progress.PAST_RESULTS) {
				pastResults = item;
			}
			items[i] = item;
		}
		
		{
			// The observer lambda needs an effectively final copy, because pastResults is
			// reassigned inside the loop.
			final MenuItem<MenuModel.Progress> finalPastResults = pastResults;
			MainBaseActivity.MainViewModel viewModel = ViewModelProviders.of(requireActivity()).get(MainBaseActivity.MainViewModel.class);
			// Observing with the view lifecycle owner stops updates once the view is destroyed.
			viewModel.getPastResultsAvailable().observe(getViewLifecycleOwner(), available -> {
				Timber.d("Flagged questions available: %b", available);
				if (finalPastResults != null) {
					finalPastResults.setEnabled(available);
				}
				// After the enabled flag changes, notifyDataSetChanged makes the list redraw the
				// item in its new state.
				ListAdapter adapter = mListView.getAdapter();
				if (adapter instanceof BaseAdapter) {
					((BaseAdapter)adapter).notifyDataSetChanged();
				}
			});
		}
								  
		setMenuItems(items);
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem<MenuModel.Progress> item) {
		FragmentActivity activity = getActivity();
		boolean return_value = true;
	
		if (item.getRawItem() == MenuModel.Progress.PROGRESS) {
			startActivity(new Intent(activity, ProgressActivity.class));
		}
		else if (item.getRawItem() == MenuModel.Progress.PAST_RESULTS) {
			startActivity(new Intent(requireContext(), PastResultsActivity.class));
		}
		else {
			return_value = false;
		}
		
		// The transition is overridden only when an activity was started, so an unhandled item
		// returns false with no animation.
		if (return_value) {
			requireActivity().overridePendingTransition(R.anim.slide_right_enter, R.anim.scale_down_exit);
		}
		return return_value;
	}
}
