/*
 * Result overview page for exams, registered under the key "overview" and shown by
 * ExamResultsOverviewFragment, which reads the elapsed time text stored in this page's data under
 * ARG_ELAPSED_TIME_HUMAN_READABLE.
 */
package uk.co.dalsanor.imagitechlibrary.model;

import androidx.fragment.app.Fragment;

import com.example.android.wizardpager.wizard.model.ModelCallbacks;

import uk.co.dalsanor.mathete.model.TestSessionPage;

public class ExamResultOverviewPage extends ResultOverviewPage {

    public static final String ARG_ELAPSED_TIME_HUMAN_READABLE = "elapsed_time";

    public ExamResultOverviewPage(ModelCallbacks<TestSessionPage> callbacks) {
        super(callbacks, "overview");
    }

    @Override public Fragment createFragment() {
        return new ExamResultsOverviewFragment();
    }
}
