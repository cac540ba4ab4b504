package uk.co.dalsanor.learn2;

import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity;

/**
 * Implemented by whatever handles a request from the question session to change the sequence type.
 */
public interface SwitchSequenceCallbacks {
    /**
     *
     * Switches the sequence
     *
     * @param switchTo the sequence to switch to
     * @return true if we are actually switching sequence, false if we cancelled the request.
     */
    boolean onSwitchSequence(QuestionSessionActivity.SequenceType switchTo);
}
