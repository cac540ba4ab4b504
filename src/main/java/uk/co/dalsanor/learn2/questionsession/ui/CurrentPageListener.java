package uk.co.dalsanor.learn2.questionsession.ui;

import uk.co.dalsanor.mathete.model.TestSessionPage;

/**
 * A listener for changes in the currently selected page.
 */
public interface CurrentPageListener {
    /**
     * Called with the page that has just become current.
     */
    void onCurrentPageSelected(TestSessionPage page);
}
