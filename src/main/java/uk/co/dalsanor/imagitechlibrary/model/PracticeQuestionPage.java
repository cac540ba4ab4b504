/*
 * Practice variant of a question page. createFragment chooses a video case study, text case study
 * or plain practice fragment from the question type. A page is ready to mark once the required
 * number of answers is selected, and completed only when an answer array is stored, the required
 * amount is selected and the page is marked. onActionMarkUi fires a single live event for the UI
 * to observe, and flags persist per question.
 */
package uk.co.dalsanor.imagitechlibrary.model;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.example.android.architecture.blueprints.todoapp.SingleLiveEvent;
import com.example.android.wizardpager.wizard.model.ModelCallbacks;

import uk.co.dalsanor.learn2.questionsession.CaseStudyQuestion;
import uk.co.dalsanor.mathete.model.MVQuestion;
import uk.co.dalsanor.mathete.model.QuestionPageActions;
import uk.co.dalsanor.mathete.model.TestSessionPage;

public class PracticeQuestionPage<Q extends MVQuestion> extends NormalQuestionPage<Q> {

    public final SingleLiveEvent<Void> _onActionMarkUiEvent = new SingleLiveEvent<>();
    public LiveData<Void> onActionMarkUiEvent = _onActionMarkUiEvent;

    public PracticeQuestionPage(ModelCallbacks<TestSessionPage> callbacks, QuestionPageActions actions, String title) {
        super(callbacks, actions, title);

    }

    @Override
    public Fragment createFragment() {

        Q question = getQuestion();
        if (question instanceof CaseStudyQuestion) {
            CaseStudyQuestion caseStudyQuestion = (CaseStudyQuestion) question;
            // Only the type "tcstVideo" selects the video fragment; any other case study type gets
            // the text fragment.
            if("tcstVideo".equals(caseStudyQuestion.getCaseStudy().getType())) {
                return PracticeVideoCaseStudyQuestionFragment.create(getKey());
            }else {
                return PracticeTextCaseStudyQuestionFragment.create(getKey());
            }

        }
        return PracticeNormalQuestionFragment.create(getKey());
    }

    /**
     * With no "selected_answers" array stored, the page is incomplete before the selection count
     * or the mark is even checked.
     */
    @Override
    public boolean isCompleted() {
        // incomplete if an option isn't selected, or if not marked
        return mData.getBooleanArray("selected_answers") != null &&
                isRequiredAmountSelected() && isMarked();

    }

    @Override
    public boolean isReadyToMark() {
        return isRequiredAmountSelected();
    }

    public void onActionMarkUi() {
        _onActionMarkUiEvent.call();
    }


    @Override public boolean isFlagPersistedPerQuestion() {
        return true;
    }
}
