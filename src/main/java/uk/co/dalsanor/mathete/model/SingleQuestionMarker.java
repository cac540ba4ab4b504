/*
 * Marks a multiple-choice question page by checking that each correct answer was selected. It
 * reads the selections from the page's data bundle, works out the verdict in markOne and stores it
 * on the page, returning a result code.
 */
package uk.co.dalsanor.mathete.model;

import java.util.ArrayList;

import timber.log.Timber;

public class SingleQuestionMarker<Q extends MVQuestion> implements IMarker<AQuestionPage<Q>, Integer> {



    public boolean markOne(boolean [] selectedAnswers , Q question) {
        ArrayList<Integer> ordering = question.getAnswerOrdering();
        int totalCorrect = question.getCorrectAnswerCount();
        boolean correct = true;
        if (selectedAnswers != null) {
            // Answers 0 to totalCorrect-1 in the question's own order count as correct, and
            // indexOf finds where each was shown. Example: ordering [2,0,1] with one correct
            // answer gives indexOf(0) = 1, so selectedAnswers[1] alone decides.
            for (int i = 0; i < totalCorrect; i++) {
                int actual = ordering.indexOf(i);
                correct &= selectedAnswers[actual];
            }
        } else {
            correct = false;
        }

        return correct;
    }

    @Override
    public Integer mark(AQuestionPage<Q> page) {

        final Q question = page.getQuestion();
        boolean[] data = page.getData().getBooleanArray("selected_answers");
        int result;
        // A page that is not ready keeps its previous correctness and gets the failure code.
        if (page.isReadyToMark()) {
            page.setCorrect(markOne(data, question));
            result = MarkerResult.RESULT_SUCCESS;
        } else {
            Timber.w("Question " + page + " not ready to mark.");
            result = MarkerResult.RESULT_FAIL_NOT_READY_TO_MARK;
        }

        return result;
    }

    public static class MarkerResult {
        public static final int RESULT_SUCCESS = 1;
        public static final int RESULT_FAIL_NOT_READY_TO_MARK = -1;
    }
}
