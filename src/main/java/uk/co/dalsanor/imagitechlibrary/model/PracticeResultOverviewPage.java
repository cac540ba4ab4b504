/*
 * Result overview page for practice sessions, stored under the key "overview" and shown by a
 * PracticeResultsOverviewFragment; the exam overview uses the same key with its own fragment.
 */
package uk.co.dalsanor.imagitechlibrary.model;

import androidx.fragment.app.Fragment;

import com.example.android.wizardpager.wizard.model.ModelCallbacks;

import uk.co.dalsanor.mathete.model.TestSessionPage;

public class PracticeResultOverviewPage extends ResultOverviewPage {

    public PracticeResultOverviewPage(ModelCallbacks<TestSessionPage> callbacks) {
        super(callbacks, "overview");
    }


    @Override public Fragment createFragment() {
        return new PracticeResultsOverviewFragment();
    }

}
