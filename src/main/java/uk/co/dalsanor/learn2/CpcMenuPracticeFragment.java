/*
 * Builds the practice menu by wrapping every CpcMenuModel.Practice value in a MenuItem, and starts
 * the matching screen when an item is clicked. The flagged-practice entry starts disabled. Its
 * enabled state then follows the flagged-questions-available LiveData on the activity-scoped
 * MainViewModel, and each change tells the list adapter to redraw. Each recognised value starts an
 * activity and applies the same slide/scale transition; any other value returns false.
 */
package uk.co.dalsanor.learn2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import timber.log.Timber;

import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessions;

public class CpcMenuPracticeFragment extends AListMenuFragment<MenuItem<CpcMenuModel.Practice>> {

    public static final String TITLE = "Practice";

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CpcMenuModel.Practice[] practices = CpcMenuModel.Practice.values();
        // A raw array is used because Java cannot create a generic array directly; there is one
        // slot per enum value, in declaration order, so menu order follows the enum.
        MenuItem<CpcMenuModel.Practice>[] menuItems = new MenuItem[practices.length];

        // Stays null if the enum has no FLAGGED_PRACTICE value; the else branch below then only
        // logs a warning.
        MenuItem<CpcMenuModel.Practice> flaggedPracticeItem = null;
        for (int i=0; i<practices.length; i++) {
            CpcMenuModel.Practice rawItem = practices[i];
            MenuItem<CpcMenuModel.Practice> menuItem = new MenuItem<>(rawItem.nameRes, rawItem.iconRes, rawItem);
            menuItems[i] = menuItem;
            if (rawItem == CpcMenuModel.Practice.FLAGGED_PRACTICE) {
                // Kept disabled until the LiveData reports a value, so the item can't be tapped
                // before availability is known.
                menuItem.setEnabled(false);
                flaggedPracticeItem = menuItem;
            }
        }
        setMenuItems(menuItems);

        // Scoped to the activity, so this fragment reads the same view model instance as the
        // activity and its other fragments.
        MainBaseActivity.MainViewModel mainViewModel = ViewModelProviders.of(requireActivity()).get(MainBaseActivity.MainViewModel.class);
        // Use FLAGGED_PRACTICE as a marker
        if (flaggedPracticeItem != null) {
            // Copied into an effectively final local so the lambda can capture it.
            MenuItem<CpcMenuModel.Practice> finalFlaggedPracticeItem = flaggedPracticeItem;
            // Observing with the view lifecycle owner stops updates once the view is destroyed and
            // avoids stacking observers when the view is recreated.
            mainViewModel.getFlaggedQuestionsAvailable().observe(getViewLifecycleOwner(), flaggedQuestionsAvailable -> {
                finalFlaggedPracticeItem.setEnabled(flaggedQuestionsAvailable);
                // Only a BaseAdapter exposes notifyDataSetChanged; with any other adapter the list
                // is not notified of the enabled-state change.
                ListAdapter adapter = mListView.getAdapter();
                if (adapter instanceof BaseAdapter) {
                    ((BaseAdapter)adapter).notifyDataSetChanged();
                }
            });
        } else {
            Timber.w("No flagged practice item found");
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem<CpcMenuModel.Practice> menuItem) {
        // Stays false for a Practice value not matched below, so the caller can treat the click as
        // unhandled.
        boolean handled = false;

        Activity activity = requireActivity();

        CpcMenuModel.Practice rawItem = menuItem.getRawItem();
        if (rawItem == CpcMenuModel.Practice.QUICK_TEST) {
            // START PRACTICE SESSION!
            startActivity(QuestionSessions.quickTest(activity));
            // Called right after startActivity so the custom animation applies to that transition.
            activity.overridePendingTransition(R.anim.slide_right_enter, R.anim.scale_down_exit);
            handled = true;
        } else if (rawItem == CpcMenuModel.Practice.BOOK) {
            // Open book
            startActivity(new Intent(activity, QuestionBookActivity.class));
            activity.overridePendingTransition(R.anim.slide_right_enter, R.anim.scale_down_exit);
            handled = true;
        } else if (rawItem == CpcMenuModel.Practice.SEARCH) {
            // Open search
            startActivity(new Intent(activity, QuestionSearchActivity.class));
            activity.overridePendingTransition(R.anim.slide_right_enter, R.anim.scale_down_exit);
            handled = true;
        } else if (rawItem == CpcMenuModel.Practice.EXAM) {
            // Start exam session
            startActivity(QuestionSessions.exam(activity));
            activity.overridePendingTransition(R.anim.slide_right_enter, R.anim.scale_down_exit);
            handled = true;
        } else if (rawItem == CpcMenuModel.Practice.FLAGGED_PRACTICE) {
            // Start flagged practice session
            startActivity(QuestionSessions.flaggedPractice(activity));
            activity.overridePendingTransition(R.anim.slide_right_enter, R.anim.scale_down_exit);
            handled = true;
        }

        return handled;
    }

}
