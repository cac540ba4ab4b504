/*
 * Exam variant of a question page. createFragment picks a video case study, text case study or
 * plain exam fragment from the question type, and passes getKey() to each. A page counts as
 * completed once it is flagged, has the required number of answers selected or is marked, and only
 * then can the user move right. Marking is never held back. An attached video trigger lets
 * playVideo start the case study video, and flags persist both per attempt and per question.
 */
package uk.co.dalsanor.imagitechlibrary.model;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.android.wizardpager.wizard.model.ModelCallbacks;

import uk.co.dalsanor.learn2.questionsession.CaseStudyQuestion;
import uk.co.dalsanor.mathete.model.MVQuestion;
import uk.co.dalsanor.mathete.model.QuestionPageActions;
import uk.co.dalsanor.mathete.model.TestSessionPage;

public class ExamQuestionPage<Q extends MVQuestion> extends NormalQuestionPage<Q> {

    public static final String KEY_CS_VIDEO_AUTOPLAY = "csVideoAutoplay";
    @Nullable
    public VideoCaseStudyQuestionFragment.VideoCallbacks videoTrigger = null;

    public ExamQuestionPage(ModelCallbacks<TestSessionPage> callbacks, QuestionPageActions<?> actions, String title) {
        super(callbacks, actions, title);
    }

    @Override public Fragment createFragment() {

        Q question = getQuestion();
        if (question instanceof CaseStudyQuestion) {
            CaseStudyQuestion caseStudyQuestion = (CaseStudyQuestion) question;
            // Only the type string "tcstVideo" selects the video fragment; any other case study
            // type, including a null type, gets the text fragment.
            if("tcstVideo".equals(caseStudyQuestion.getCaseStudy().getType())) {
                return ExamVideoCaseStudyQuestionFragment.create(getKey());
            }else {
                return ExamTextCaseStudyQuestionFragment.create(getKey());
            }
        }
        return ExamNormalQuestionFragment.create(getKey());
    }

    @Override public boolean isCompleted() {
        // no need to mark in exams: a selected answer, a flag or a mark completes the page
        return isFlagged() || isRequiredAmountSelected() || isMarked();
    }

    @Override
    public boolean isReadyToMark() {
        // Always true, unlike the practice page, which waits for the required number of
        // selections.
        return true;
    }


    @Override
    public boolean canGoRight() {
        // Gated on isCompleted, so an exam question with no selection, flag or mark blocks moving
        // forward.
        return isCompleted();
    }

    public void setVideoTrigger(VideoCaseStudyQuestionFragment.VideoCallbacks videoTrigger) {
        this.videoTrigger = videoTrigger;
    }

    public void playVideo() {
        if (this.videoTrigger != null) {
            this.videoTrigger.playVideo();
        }
    }

    @Override public boolean isFlagPersistedPerAttempt() {
        return true;
    }

    @Override public boolean isFlagPersistedPerQuestion() {
        return true;
    }
}
