package uk.co.dalsanor.mathete.model;

/**
 * Marks the given argument and returns the result of marking.
 */

public interface IMarker<Argument, Result> {
    /**
     * AQuestionWizardModel ignores the returned result when marking.
     */
    Result mark(Argument question);
}
