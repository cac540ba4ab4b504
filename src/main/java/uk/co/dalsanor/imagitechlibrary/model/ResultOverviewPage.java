/*
 * Base for the results overview page. It holds the key the page is found under and the bundle keys
 * under which the session and its category scores are stored.
 */
package uk.co.dalsanor.imagitechlibrary.model;

import com.example.android.wizardpager.wizard.model.ModelCallbacks;

import uk.co.dalsanor.mathete.model.TestSessionPage;

public abstract class ResultOverviewPage extends ResultPage {

        public static final String TITLE = "overview";

        public static final String ARG_CATEGORY_SCORE = "category_score";
        public static final String ARG_SESSION = "session";


        public ResultOverviewPage(ModelCallbacks<TestSessionPage> callbacks, String title) {
            super(callbacks, title);
    }
}
