package uk.co.dalsanor.imagitechlibrary.model;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;

import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.mathete.model.CategoryScore;
import uk.co.dalsanor.mathete.model.Session;

/**
 * Overview page for exams
 *
 */
public class ExamResultsOverviewFragment extends PracticeResultsOverviewFragment {

    public TextView mTv_time;

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Looked up before calling super, so the field is already set if the superclass reaches
        // updateUi during onViewCreated.
        mTv_time = view.findViewById(R.id.results_time);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Fills in the results and then shows the elapsed time of the exam.
     *
     * @param categoryScores the scores per category
     * @param session the test result object
     */
    @Override public void updateUi(Collection<CategoryScore> categoryScores, Session session) {

        // Skips the update when the fragment is not attached.
        if (!isAdded()) {
            return;
        }

        super.updateUi(categoryScores, session);

        modelProvider.onModel(model -> {
            // The "overview" key and the argument key must match those used by
            // ExamResultOverviewPage, or the time text is read from the wrong page.
            String elapsedTimeHumanReadable = model.findByKey("overview").getData()
                    .getString(ExamResultOverviewPage.ARG_ELAPSED_TIME_HUMAN_READABLE);
            mTv_time.setText(elapsedTimeHumanReadable);
            mTv_time.setVisibility(View.VISIBLE);
            return null;
        });
    }
}
