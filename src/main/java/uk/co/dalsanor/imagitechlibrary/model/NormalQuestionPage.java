/*
 * Base question page shared by the exam and practice pages. It builds a ResultItem from the
 * question's category, correctness and unique id, prefixes the key with "cs-" for case study
 * questions, and keeps the flag as a boolean in the page data. A flag change sets mFlagChanging,
 * which stays set until the next notifyDataChanged. Accessibility playback and reset requests are
 * published as single live events for the UI to observe. Subclasses decide whether flags persist
 * per attempt or per question.
 */
package uk.co.dalsanor.imagitechlibrary.model;

import androidx.lifecycle.LiveData;

import com.example.android.architecture.blueprints.todoapp.SingleLiveEvent;
import com.example.android.wizardpager.wizard.model.ModelCallbacks;

import uk.co.dalsanor.learn2.questionsession.CaseStudyQuestion;
import uk.co.dalsanor.mathete.model.AQuestionPage;
import uk.co.dalsanor.mathete.model.MVQuestion;
import uk.co.dalsanor.mathete.model.QuestionPageActions;
import uk.co.dalsanor.mathete.model.ResultItem;
import uk.co.dalsanor.mathete.model.TestSessionPage;

public abstract class NormalQuestionPage<Q extends MVQuestion> extends AQuestionPage<Q> {

    public static final String KEY_EXPAND_CS_TEXT = "expand_cs_text";

    public static final String KEY_FLAGGED = "flagged";

    public static final String KEY_INITIALISED_CASE_STUDY_BOX_STATE = "initialised_case_study_box_state";

    public static final String KEY_PREFIX_CASE_STUDY = "cs-";

    public static final String KEY_SHOW_QUESTION_ID = "show_question_id";

    /**
     * Mutable event for this class to fire; the LiveData field below refers to the same object for
     * observers.
     */
    public final SingleLiveEvent<Void> _onAccessibilityResetEvent = new SingleLiveEvent<>();
    public LiveData<Void> onAccessibilityResetEvent = _onAccessibilityResetEvent;

    public final SingleLiveEvent<Integer> _onAccessibilityPlaybackEvent = new SingleLiveEvent<>();
    public LiveData<Integer> onAccessibilityPlaybackEvent = _onAccessibilityPlaybackEvent;


    public NormalQuestionPage(ModelCallbacks<TestSessionPage> callbacks, QuestionPageActions<?> actions, String title) {
        super(callbacks, actions, title);
    }

    @Override public ResultItem getResult() {

        ResultItem result = new ResultItem();
        result.setCategory(getQuestion().getCategoryName());
        result.setCorrect(isCorrect());
        result.setQuestionID(getQuestion().getUniqueID());
        return result;
    }

    @Override public String getKey() {
        if (getQuestion() instanceof CaseStudyQuestion) {
            // For example, a parent key "q12" becomes "cs-q12", so case study pages get keys
            // distinct from plain question pages.
            return KEY_PREFIX_CASE_STUDY + super.getKey();
        }
        return super.getKey();
    }

    public void onAccessibilityPlayback(int value) {
        _onAccessibilityPlaybackEvent.setValue(value);
    }

    public void onAccessibilityReset() {
        _onAccessibilityResetEvent.call();
    }

    /**
     * Return the position of an answer index within the question's answer ordering.
     *
     * @param index the answer index
     * @return the ordered index
     */
    public Integer getOrderedIndex(int index) {
        // Returns -1 when the index is not in the ordering; with ordering [2, 0, 1], index 0 maps
        // to 1.
        return getQuestion().getAnswerOrdering().indexOf(index);
    }

    public boolean isFlagged() {
        // An absent flag key reads as false, so a new page starts unflagged.
        return getData().getBoolean(KEY_FLAGGED);
    }

    public void setFlagged(boolean flagged) {

        // Only a real change sets the marker; setting the same value again leaves it as it was.
        if (flagged != isFlagged()) {
            mFlagChanging = true;
        }

        getData().putBoolean(KEY_FLAGGED, flagged);
    }

    /**
     * Set when the flag status changes, cleared once the data change is notified.
     */
    public boolean mFlagChanging;

    public boolean isFlagChanging() {
        return mFlagChanging;
    }

    @Override public void notifyDataChanged() {
        super.notifyDataChanged();
        // Cleared after the parent notification, so anything reacting during
        // super.notifyDataChanged still sees isFlagChanging as true.
        mFlagChanging = false;
    }

    @Override public boolean canGoLeft() {
        // Moving back is always allowed.
        return true;
    }

    @Override public AQuestionPage<Q> getThis() {
        return this;
    }

    /**
     * Whether the flag status is persisted per attempt.
     *
     * @return true if persisted per attempt
     */
    public boolean isFlagPersistedPerAttempt() {
        return true;
    }

    /**
     * Whether the flag status is persisted per question.
     *
     * @return true if persisted per question
     */
    public boolean isFlagPersistedPerQuestion() {
        return false;
    }

}
