/*
 * Base for result pages in the session wizard. getThis returns the page itself, and navigation is
 * allowed both left and right, so result pages never block paging.
 */
package uk.co.dalsanor.imagitechlibrary.model;

import com.example.android.wizardpager.wizard.model.ModelCallbacks;

import uk.co.dalsanor.mathete.model.TestSessionPage;

public abstract class ResultPage extends TestSessionPage {

        public ResultPage(ModelCallbacks<TestSessionPage> callbacks, String title) {
            super(callbacks, title);
        }

        @Override
        public ResultPage getThis() {
            return this;
        }


        @Override
        public boolean canGoRight() {
            return true;
        }

        @Override
        public boolean canGoLeft() {
            return true;
        }


}
