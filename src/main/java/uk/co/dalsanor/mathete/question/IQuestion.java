/*
 * Contract for a question: its text, category, media reference and answers, plus an answer
 * ordering list that callers can both read and replace.
 */
package uk.co.dalsanor.mathete.question;

import java.util.ArrayList;

public interface IQuestion {

    String getQuestion();
    void setQuestion(String mQuestion);
    String getCategoryName();
    String getQuestionMedia();
    ArrayList<String> getOrderedAnswerList();
    String[] getAnswerTexts();
    int getCorrectAnswerCount();
    int getAnswerCount();

    ArrayList<Integer> getAnswerOrdering();

    void setAnswerOrdering(ArrayList<Integer> answerOrdering);
}
