/*
 * Builds the Practice menu from the Practice enum and routes clicks to practice, test and
 * question-list activities. Each constant is wrapped in a MenuItem. The flagged-practice row
 * starts disabled and is switched by a shared view model's flagged-questions LiveData, which also
 * forces the list to redraw. Clicks are gated on the ABOUT_THEORY_TEST seen flag: until that
 * document has been marked seen, every click shows a dialog instead of starting anything.
 */
package uk.co.dalsanor.learn2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import timber.log.Timber;

import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessions;
import uk.co.dalsanor.learn2.telemetry.TelemetryHelperKt;

public class AdiMenuPracticeFragment extends AListMenuFragment<MenuItem<AdiMenuModel.Practice>> {

    public static final String TITLE = "Practice";

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // items and practices have the same length and indexing, so row i wraps practices[i].
        MenuItem<AdiMenuModel.Practice>[] items = new MenuItem[AdiMenuModel.Practice.values().length];
        AdiMenuModel.Practice[] practices = AdiMenuModel.Practice.values();
        MenuItem<AdiMenuModel.Practice> flaggedPracticeMenuItem = null;

        for (int i = 0; i < practices.length; i++) {
            AdiMenuModel.Practice practice = practices[i];
            MenuItem menuItem = new MenuItem<AdiMenuModel.Practice>(
                    practice.getNameRes(),
                    practice.getIconRes(),
                    practice
            );

            items[i] = menuItem;

            if (AdiMenuModel.Practice.FLAGGED_PRACTICE == practice) {
                flaggedPracticeMenuItem = menuItem;
                // Starts disabled until the view model reports whether flagged questions are
                // available.
                menuItem.setEnabled(false);
            }
        }

        setMenuItems(items);

        if (flaggedPracticeMenuItem != null) {
            // The view model is scoped to the activity, so the fragment shares the activity's
            // instance. The observer is tied to the view lifecycle, so it stops when this
            // fragment's view is destroyed.
            MainBaseActivity.MainViewModel viewModel =
                    ViewModelProviders.of(requireActivity()).get(MainBaseActivity.MainViewModel.class);

            // Effectively final copy for the lambda, needed because flaggedPracticeMenuItem is
            // reassigned in the loop.
            MenuItem<AdiMenuModel.Practice> practiceFlaggedMenuItem = flaggedPracticeMenuItem;
            viewModel.getFlaggedQuestionsAvailable().observe(getViewLifecycleOwner(),
                    isAvailable -> {
                        Timber.d("Flagged questions available: %b", isAvailable);
                        practiceFlaggedMenuItem.setEnabled(isAvailable);

                        // notifyDataSetChanged makes the list rebind its rows so the new enabled
                        // state is shown. Adapters that are not a BaseAdapter are not notified.
                        ListAdapter adapter = mListView.getAdapter();
                        if (adapter instanceof BaseAdapter) {
                            ((BaseAdapter) adapter).notifyDataSetChanged();
                        }
                    }
            );
        } else {
            Timber.w("No flagged practice item found");
        }
    }

    /**
     * @param item The menu item associated with the click
     * @return True if this click was handled, false otherwise
     */
    @Override
    public boolean onMenuItemClick(MenuItem<AdiMenuModel.Practice> item) {
        final FragmentActivity activity = requireActivity();
        final AdiMenuModel.Practice rawItem = item.getRawItem();
        Intent intent;
        boolean consume = true; // All items consume by default for this fragment.
        // Reads the seen flag straight from CoreUserPreferences with a default of false, so a user
        // who never opened that document counts as not having read it.
        boolean uriSeen = CoreUserPreferences.getPreferences(activity.getApplicationContext())
                .getBoolean(AdiMenuModel.Info.ABOUT_THEORY_TEST.getProgressKey(), false);
        if (!uriSeen) {
            // If the user has not read the document, they cannot access the practice menu
            FragmentManager fm = getParentFragmentManager();
            // consume stays true here, so the click counts as handled even though only the dialog
            // is shown.
            new AdiAboutTheoryDocDialogFragment().show(fm, "adi_about_theory_doc_message");

        } else {
            // Each branch sets the enter and exit animation straight after startActivity, which is
            // when overridePendingTransition takes effect.
            if (rawItem == AdiMenuModel.Practice.QUICK_TEST) {
                startActivity(QuestionSessions.quickTest(activity));
                activity.overridePendingTransition(
                        R.anim.slide_right_enter,
                        R.anim.scale_down_exit
                );

            } else if (rawItem == AdiMenuModel.Practice.TEST_BY_CATEGORY) {
                intent = new Intent(activity, CustomiseTestActivity.class);

                startActivity(intent);

                // Apply animation to the activity
                activity.overridePendingTransition(
                        R.anim.slide_right_enter,
                        R.anim.slide_left_exit
                );

            } else if (rawItem == AdiMenuModel.Practice.BOOK) {
                intent = new Intent(activity, QuestionBookActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(
                        R.anim.slide_right_enter,
                        R.anim.slide_left_exit
                );

            } else if (rawItem == AdiMenuModel.Practice.SEARCH) {
                intent = new Intent(activity, QuestionSearchActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(
                        R.anim.slide_right_enter,
                        R.anim.scale_down_exit
                );
            } else if (rawItem == AdiMenuModel.Practice.EXAM) {
                // The exam starts with no transition override, unlike the other branches.
                startActivity(QuestionSessions.exam(activity));
            } else if (rawItem == AdiMenuModel.Practice.MY_PROBLEM_QUESTIONS) {
                startActivity(QuestionListActivityKt.incorrectQuestions(activity));
                activity.overridePendingTransition(
                        R.anim.slide_right_enter,
                        R.anim.scale_down_exit
                );
            } else if (rawItem == AdiMenuModel.Practice.PRACTICE_LEAST_SEEN) {
                startActivity(QuestionListActivityKt.leastSeenQuestions(activity));
                // Log analytics to show user has used the least seen practice
                TelemetryHelperKt.logNavigationEvent(activity, "unseen_practice", "");
                activity.overridePendingTransition(
                        R.anim.slide_right_enter,
                        R.anim.scale_down_exit
                );
            } else if (rawItem == AdiMenuModel.Practice.FLAGGED_PRACTICE) {
                startActivity(QuestionSessions.flaggedPractice(activity));
                activity.overridePendingTransition(
                        R.anim.slide_right_enter,
                        R.anim.scale_down_exit
                );
            } else {
                // Every Practice constant has a branch above, so this is reached only when the raw
                // item matches none of them, such as null.
                consume = false;
            }
        }
        return consume;
    }
}
