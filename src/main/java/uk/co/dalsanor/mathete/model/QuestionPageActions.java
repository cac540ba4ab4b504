package uk.co.dalsanor.mathete.model;

/**
 * This interface is used to allow the implementer to decide what happens when actions on a
 * question page are interacted with by the user.
 */
public interface QuestionPageActions<P extends AQuestionPage<?>> {
    /**
     * Prompts the implementer to act on a mark-clicked event from the question page
     */
    void onActionMark(P questionPage);

    /**
     * Prompts the implementer to act on an action-flag-clicked event from the question page
     */
    void onActionFlag(P questionPage);

    /**
     * Prompts the implementer to act on a show-explanation event from the question page
     */
    void onActionShowExplanation(P questionPage);
}
