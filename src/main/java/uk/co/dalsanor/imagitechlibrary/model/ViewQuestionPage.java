/*
 * A practice question page for viewing questions, where each overridden check returns true. The
 * page therefore always counts as ready to mark, completed and able to move right, and its flag is
 * kept per question.
 */
package uk.co.dalsanor.imagitechlibrary.model;

import com.example.android.wizardpager.wizard.model.ModelCallbacks;

import uk.co.dalsanor.mathete.model.MVQuestion;
import uk.co.dalsanor.mathete.model.QuestionPageActions;
import uk.co.dalsanor.mathete.model.TestSessionPage;

public class ViewQuestionPage<Q extends MVQuestion> extends PracticeQuestionPage<Q> {

    public ViewQuestionPage( ModelCallbacks<TestSessionPage> parent, QuestionPageActions actions, String title) {
        super(parent, actions, title);
    }

    @Override
    public boolean isFlagPersistedPerQuestion() {
        return true;
    }

    @Override
    public boolean isReadyToMark() {
        return true;
    }

    @Override
    public boolean isCompleted() {
        return true;
    }

    @Override
    public boolean canGoRight() {
        return true;
    }
}
