package uk.co.dalsanor.mathete.model;

import com.example.android.wizardpager.wizard.model.ModelCallbacks;

import java.util.Objects;

import uk.co.dalsanor.imagitechlibrary.util.BooleanUtils;

/**
 * A page offering the user a number of choices.
 */
public abstract class AQuestionPage<Q extends MVQuestion> extends TestSessionPage implements Resultable {


    public static final int STATE_PARTIALLY_SELECTED = 1;
    public static final int STATE_FULLY_SELECTED = 2;
    public static final int STATE_MARKED = 3;
    public static final String KEY_SELECTED_ANSWERS = "selected_answers";
    public static final String KEY_QUESTION_STATE = "question_state";
    public static final String KEY_MARKED = "marked";
    public static final String KEY_CORRECT = "correct";
    public Q mQuestion;
    public final QuestionPageActions<AQuestionPage<Q>> mPageActionsCallbacks;

    /**
     * Construct a new page
     * @param callbacks            {@link ModelCallbacks}
     * @param questionPageActions {@link QuestionPageActions}
     * @param title                The title of the page
     */
    public AQuestionPage(ModelCallbacks<TestSessionPage> callbacks,
                            QuestionPageActions questionPageActions,
                            String title) {
        super(callbacks, title);
        mPageActionsCallbacks = questionPageActions;
    }


    /**
     * Sets the question
     * @param question to use in this page
     */
    public AQuestionPage<Q> setQuestion(Q question) {
        // Returns this page so calls can be chained.
        mQuestion = question;
        return getThis();
    }

    /**
     * @return The question associated with this page
     */
    public Q getQuestion() {
        return mQuestion;
    }

    /**
     * @return whether the page is marked as correct or not
     */
    public boolean isCorrect() {
        return getData().getBoolean(KEY_CORRECT, false);
    }

    /**
     * Sets the page to correct
     *
     * @param correct Whether the question is correct or not
     */
    public void setCorrect(boolean correct) {
        // Setting a result always marks the page too, which unlocks it in both directions.
        getData().putBoolean(KEY_CORRECT, correct);
        setMarked(true);
    }

    /**
     * Returns whether the currently selected answers match the question
     *
     * @return true if the number of selected answers equals the number of correct answers
     */
    public boolean isRequiredAmountSelected() {

        boolean[] selectedAnswers = mData.getBooleanArray(KEY_SELECTED_ANSWERS);
        int nCorrect = BooleanUtils.count(selectedAnswers);

        // Only the number ticked is compared, not which answers. For example, two answers ticked
        // on a question with two correct answers gives true even if both are wrong. A page with no
        // stored selection always gives false.
        return selectedAnswers != null && nCorrect == getQuestion().getCorrectAnswerCount();
    }

    /**
     * Called by the View when ready to leave the page
     */
    public abstract boolean isReadyToMark();

    /**
     * When implemented in a child class lets subclasses override behaviour of when this page can be left
     * @return true if this page can be moved left
     */
    @Override
    public boolean canGoLeft() {
        // Moving left is locked until the page has been marked.
        return isMarked();
    }

    /**
     * When implemented in a child class lets subclasses override behaviour of when this page can be left right
     * @return false if this page cannot be moved right
     */
    @Override
    public boolean canGoRight() {
        // Moving right is locked until the page has been marked.
        return isMarked();
    }


    public boolean isMarked() {
        // Reads as false when the flag was never stored.
        return getData().getBoolean(KEY_MARKED);
    }

    public void setMarked(boolean marked) {
        getData().putBoolean(KEY_MARKED, marked);
    }

    /**
     * Only forwards to the callbacks given at construction; the page data is not changed here.
     */
    public void onActionMark() {
        mPageActionsCallbacks.onActionMark(this);
    }

    public void onActionFlag() {
        mPageActionsCallbacks.onActionFlag(this);
    }

    public void onActionShowExplanation() {
        mPageActionsCallbacks.onActionShowExplanation(this);
    }

    @Override
    public AQuestionPage<Q> getThis() {
        return this;
    }

    @Override
    public String toString() {
        return "key: " + getKey() + ", isRequiredAmountSelected: " +
                isRequiredAmountSelected() + ", isCorrect: " +
                isCorrect() + ", isRequired: " +
                isRequired() + ", isMarked: " + isMarked() + ", isCompleted: " + isCompleted();
    }

    /**
     * Equality uses only the question and the callbacks. Two pages with the same question are
     * equal whatever their selection or marked state, and the model's indexOf and sequence
     * comparisons rely on this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AQuestionPage)) return false;
        AQuestionPage<?> that = (AQuestionPage<?>) o;
        return Objects.equals(mQuestion, that.mQuestion) &&
                Objects.equals(mPageActionsCallbacks, that.mPageActionsCallbacks);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mQuestion, mPageActionsCallbacks);
    }
}
