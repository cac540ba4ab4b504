/*
 * Shows the LGV/PCV practice menu and, on a tap, starts the matching question screen. Each
 * Practice value is wrapped in a MenuItem to give it a leading icon and an enabled flag. The
 * flagged-practice row starts disabled. The flagged-questions LiveData of the activity-scoped
 * MainViewModel then switches it on or off and makes the list redraw. Clicks are dispatched on the
 * wrapped enum value.
 */
package uk.co.dalsanor.learn2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import timber.log.Timber;

import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessions;
import uk.co.dalsanor.learn2.telemetry.TelemetryHelperKt;

public class MenuPracticeFragment extends AListMenuFragment<MenuItem<LgvpcvMenuModel.Practice>> {

    public static final String TITLE = "Practice";

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Wrap menu enums in MenuItem wrapper to get leading icon and enable/disable functionality
        LgvpcvMenuModel.Practice[] menuEnums = LgvpcvMenuModel.Practice.values();
        // A raw array is created because Java cannot create generic arrays, which is why the
        // constructor call below is unchecked.
        MenuItem<LgvpcvMenuModel.Practice>[] menuItems = new MenuItem[menuEnums.length];
        // Variable to hold flagged practice menu item for programmatic enabling
        final MenuItem<LgvpcvMenuModel.Practice> flaggedPracticeMenuItem;
        // The loop assigns this variable conditionally, so it is not effectively final; the lambda
        // captures the final copy declared above instead.
        MenuItem<LgvpcvMenuModel.Practice> tempFlaggedPracticeMenuItem = null;
        for (int i = 0;  i < menuEnums.length; i++) {
            LgvpcvMenuModel.Practice menuEnum = menuEnums[i];
            //noinspection unchecked
            MenuItem<LgvpcvMenuModel.Practice> menuItem = new MenuItem(
                    menuEnum.nameRes, menuEnum.iconRes, menuEnum);
            menuItems[i] = menuItem;
            if (menuEnum == LgvpcvMenuModel.Practice.FLAGGED_PRACTICE) {
                // Starts disabled, so the adapter dims the row until the LiveData reports whether
                // flagged questions exist.
                menuItem.setEnabled(false);
                tempFlaggedPracticeMenuItem = menuItem;
            }
        }

        setMenuItems(menuItems);

        // setEnabled at runtime
        if (tempFlaggedPracticeMenuItem != null) {
            flaggedPracticeMenuItem = tempFlaggedPracticeMenuItem;
            // The view model is scoped to the activity, so its flag state is shared with the
            // activity; observing with the view lifecycle owner stops the updates once this
            // fragment's view is destroyed.
            ViewModelProviders.of(requireActivity()).get(MainBaseActivity.MainViewModel.class)
                    .getFlaggedQuestionsAvailable().observe(getViewLifecycleOwner(),
                            flaggedQuestionsExist -> {
                            Timber.d("Flagged questions available: %b", flaggedQuestionsExist);
                            flaggedPracticeMenuItem.setEnabled(flaggedQuestionsExist);
                            // Changing the flag does not redraw rows by itself;
                            // notifyDataSetChanged makes the list call getView and isEnabled
                            // again.
                            ListAdapter adapter = mListView.getAdapter();
                            if (adapter instanceof BaseAdapter) {
                                ((BaseAdapter) adapter).notifyDataSetChanged();
                            }
            });
        } else {
            // Without a flagged item no observer is attached, and the case is only logged.
            Timber.w("No flagged practice item found");
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem<LgvpcvMenuModel.Practice> menuItem) {
        final FragmentActivity activity = requireActivity();
        // Dispatch compares the wrapped enum value, not the wrapper.
        LgvpcvMenuModel.Practice item = menuItem.getRawItem();
        if (item == LgvpcvMenuModel.Practice.QUICK_TEST) {
            Intent intent = QuestionSessions.quickTest(activity);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_right_enter, R.anim.scale_down_exit);
            return true;
        }
        else if (item == LgvpcvMenuModel.Practice.TEST_BY_CATEGORY) {
            Intent intent = new Intent(activity, CustomiseTestActivity.class);
            startActivity(intent);
            // Category selection and the question book use a slide-left exit; the other screens
            // use a scale-down exit.
            activity.overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_left_exit);
            return true;
        }
        else if (item == LgvpcvMenuModel.Practice.BOOK) {
            Intent intent = new Intent(activity, QuestionBookActivity.class);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_left_exit);
            return true;
        }
        else if (item == LgvpcvMenuModel.Practice.SEARCH) {
            Intent intent = new Intent(activity, QuestionSearchActivity.class);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_right_enter, R.anim.scale_down_exit);
            return true;
        }
        else if (item == LgvpcvMenuModel.Practice.EXAM) {
            Intent intent = QuestionSessions.exam(activity);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_right_enter, R.anim.scale_down_exit);
            return true;
        }
        else if (item == LgvpcvMenuModel.Practice.PRACTICE_LEAST_SEEN) {
            Intent intent = QuestionListActivityKt.leastSeenQuestions(activity);
            startActivity(intent);
            // Only least-seen practice logs a navigation event, named unseen_practice with an
            // empty detail.
            TelemetryHelperKt.logNavigationEvent(activity, "unseen_practice", "");
            activity.overridePendingTransition(R.anim.slide_right_enter, R.anim.scale_down_exit);
            return true;
        }
        else if (item == LgvpcvMenuModel.Practice.MY_PROBLEM_QUESTIONS) {
            Intent intent = QuestionListActivityKt.incorrectQuestions(activity);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_right_enter, R.anim.scale_down_exit);
            return true;
        }
        else if (item == LgvpcvMenuModel.Practice.ROAD_SIGNS) {
            Intent intent = QuestionSessions.byCategory(activity,
                    activity.getString(R.string.category_name_road_signs_lgv));
            startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_right_enter, R.anim.scale_down_exit);
            return true;
        }
        else if (item == LgvpcvMenuModel.Practice.FLAGGED_PRACTICE) {
            Intent intent = QuestionSessions.flaggedPractice(activity);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_right_enter, R.anim.scale_down_exit);
            return true;
        }

        // False tells the caller that no item was handled, which happens for any Practice value
        // without a branch here.
        return false;
    }
}
