/*
 * Starts an accessibility action for a question at a given index, and stops it.
 */
package uk.co.dalsanor.mathete.app;

import androidx.annotation.NonNull;

import uk.co.dalsanor.mathete.question.IQuestion;

public interface IQuestionAccessibilityActions<Q extends IQuestion> {
    void playAccessibilityAction(final int qIdx, final @NonNull Q question);

    void stopAccessibilityAction();
}
