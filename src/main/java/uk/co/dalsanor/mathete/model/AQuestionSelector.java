package uk.co.dalsanor.mathete.model;

import java.util.ArrayList;
import java.util.List;

import uk.co.dalsanor.mathete.question.IQuestion;

/**
 * Selects and provides questions to the application
 */
public abstract class AQuestionSelector<Q extends IQuestion> {

    public List<Q> mQuestionList = null;

    /**
     * Return: Array of size 6 with a true value at every location that holds a correct
     * answer after the answers have been reordered.
     */
    public static <Q extends IQuestion> boolean[] getRandomisedCorrectAnswersArray(Q mQuestion) {
        // Assumes at most six answers, since a reordered index above 5 would overrun this array.
        // The first correctCount original indices are the correct answers.
        boolean[] correctAnswers = new boolean[6];
        int correctCount = mQuestion.getCorrectAnswerCount();
        ArrayList<Integer> answerOrdering = mQuestion.getAnswerOrdering();

        for (Integer originalAnswerIndex : answerOrdering) {
            int newIndex = answerOrdering.indexOf(originalAnswerIndex);
            // For example, ordering [2, 0, 1] with one correct answer puts original answer 0 at
            // position 1, giving [false, true, false, false, false, false].
            correctAnswers[newIndex] = originalAnswerIndex < correctCount;
        }

        return correctAnswers;
    }


    public List<Q> getQuestionList() {
        return mQuestionList;
    }

    public void setQuestionList(List<Q> questions) {
        mQuestionList = questions;
    }

    /**
     * Returns null when there is no list or the index is out of range.
     */
    public Q getQuestion(int index) {
        Q question = null;
        List<Q> questionList = getQuestionList();
        if (null != questionList && index >= 0 && index < questionList.size()) {
            question = questionList.get(index);
        }
        return question;
    }


    /**
     * Generates the list or whatever is needed to take care of get and getSize
     */
    public abstract void fillList() throws NullPointerException;


    /**
     * Returns 0 while no list has been set.
     */
    public int getSize() {
        int size = 0;
        List<Q> questionList = getQuestionList();
        if (null != questionList) {
            size = questionList.size();
        }
        return size;
    }
}
