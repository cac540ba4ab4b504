/*
 * Plain holder pairing a question id and a category with whether that question was answered
 * correctly; the correct flag starts false until set.
 */
package uk.co.dalsanor.mathete.model;

public class ResultItem {

    public String mQuestionID;

    public String mCategory;

    public boolean mCorrect = false;

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public String getQuestionID() {
        return mQuestionID;
    }

    public void setQuestionID(String questionID) {
        mQuestionID = questionID;
    }

    public boolean isCorrect() {
        return mCorrect;
    }

    public void setCorrect(boolean correct) {
        mCorrect = correct;
    }
}
