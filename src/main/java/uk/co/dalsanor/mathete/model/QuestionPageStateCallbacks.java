package uk.co.dalsanor.mathete.model;

/**
 * This interface is used to send callbacks from the stateful parts of the question page to the
 * containing fragment, so that views can be detached at the correct point
 * @param <P> QuestionPage Type
 * @param <Q> Question Type P is parent of
 */
public interface QuestionPageStateCallbacks<P extends AQuestionPage<Q>, Q extends MVQuestion> {
    /**
     * This is called when the user has partially selected all the correct answers, but has not completed
     * the question yet. The fragment must remove the "Submit" FAB from view as a result.
     */
    void onChoicesPartiallySelected(P questionPage);

    /**
     * This is called as soon as the user fully selects all the correct answers. They may still subsequently
     * partially select incorrect answers, or remove/unselect answers, after which {@link #onChoicesPartiallySelected(AQuestionPage)}
     * will be called.
     * The fragment must put the "Submit" FAB into view as a result.
     */
    void onChoicesFullySelected(P questionPage);

    /**
     * This is called as soon as marking has completed.
     * Fragment should detach the Submit FAB at this point.
      */
    void onPostMarked(P questionPage);
}
