/*
 * Shows the score summary for a marked practice session: counts of right and wrong answers, a
 * verdict line and a share button that is visible only on a pass. Data comes from the model's
 * overview page. onPageTreeChanged looks that page up by its key and hands it to
 * onPageDataChanged. Once the model reports the session as marked, onPageDataChanged takes the
 * session and category scores from the page's bundle and calls updateUi. updateUi writes to the
 * three text views, so it relies on onViewCreated having bound them first.
 */
package uk.co.dalsanor.imagitechlibrary.model;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.VariantUtils;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity;
import uk.co.dalsanor.mathete.model.CategoryScore;
import uk.co.dalsanor.mathete.model.Session;
import uk.co.dalsanor.mathete.model.TestSessionPage;

public class PracticeResultsOverviewFragment extends ResultsOverviewFragment {
    public TextView mTv_correctCount;
    public TextView mTv_wrongCount;
    public TextView mTv_verdictText;

    @Nullable
    public View buttonShare;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam_overview_results, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mTv_correctCount = view.findViewById(R.id.results_overview_correct_count);
        mTv_wrongCount = view.findViewById(R.id.results_overview_wrong_count);
        mTv_verdictText = view.findViewById(R.id.results_verdict_text);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void updateUi(Collection<CategoryScore> categoryScore, Session session) {
        // A detached fragment cannot resolve strings or its context, so the whole update is
        // skipped until it is added.
        if (isAdded()) {
            super.updateUi(categoryScore, session);

            if (session != null) {
                int correctCount = session.getCorrectQuestions();
                // Wrong is whatever is not correct: 30 total with 26 correct shows 4 wrong.
                int wrongCount = session.getTotalQuestions() - correctCount;
                mTv_correctCount.setText(Integer.toString(correctCount));
                mTv_wrongCount.setText(Integer.toString(wrongCount));

                // Upper-casing with a fixed locale keeps the word the same on every device,
                // whatever that device's case rules are.
                String passStatus = getString(session.isPassed() ? R.string.pass : R.string.fail).toUpperCase(Locale.US);
                // When VariantUtils.isTodtt() is true the verdict is just the pass or fail word.
                // Otherwise the percentage is truncated to an int before formatting, so 86.7 shows
                // as 86.
                String verdictText = !VariantUtils.isTodtt() ? getString(R.string.verdict_full, Integer.toString((int) session.getPercentage()), passStatus) : passStatus;
                mTv_verdictText.setText(verdictText);

                // The footer count check makes sure repeated updateUi calls add the footer only
                // once.
                if (VariantUtils.isTodtt() && session.isPassed() && getListView().getFooterViewsCount() == 0) {
                    LayoutInflater inflater = LayoutInflater.from(requireContext());
                    View footer = inflater.inflate(R.layout.footer_results, getListView(), false);
                    getListView().addFooterView(footer);
                }

                // The button is looked up in the whole fragment view on each update, so a button
                // inside a footer added just above is found too. If there is no view, the earlier
                // reference is kept.
                if (getView() != null) {
                    buttonShare = getView().findViewById(R.id.buttonShare);
                }

                if (buttonShare != null) {
                    if (session.isPassed())
                        buttonShare.setVisibility(View.VISIBLE);
                    else
                        buttonShare.setVisibility(View.GONE);
                }

                if (buttonShare != null) {
                    // The handler casts the host, so this fragment must live in a
                    // QuestionSessionActivity or a click throws ClassCastException.
                    buttonShare.setOnClickListener(view -> ((QuestionSessionActivity) requireActivity()).onShare());
                }
            }
        }
    }

    @Override
    public void onPageTreeChanged() {
        // Re-reads the overview page by its key after a tree change, so the summary follows the
        // rebuilt model.
        modelProvider.onModel(model -> {
            onPageDataChanged(model.findByKey(ResultOverviewPage.TITLE));
            return null;
        });
    }

    @Override
    public void onPageDataChanged(TestSessionPage page) {
        if (page instanceof ResultOverviewPage && modelProvider != null) {
            modelProvider.onModel(model -> {
                // Before marking has finished, the page's bundle is not read and the UI is left as
                // it was.
                if (model instanceof QuestionWizardModel && ((QuestionWizardModel) model).isSessionMarked()) {
                    Session session = page.getData().getParcelable(ResultOverviewPage.ARG_SESSION);
                    ArrayList<CategoryScore> categoryScore = page.getData().getParcelableArrayList(ResultOverviewPage.ARG_CATEGORY_SCORE);
                    updateUi(categoryScore, session);
                }
                return null;
            });
        }
    }

}
