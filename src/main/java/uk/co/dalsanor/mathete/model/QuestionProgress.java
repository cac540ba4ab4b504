/*
 * Holds one question's saved progress: whether it was answered correctly, flagged or fully
 * answered, which answers were selected, the display order of its answers, and the session and
 * subscription it belongs to. QuestionScorer.prepare fills one from an AQuestionPage for its
 * database table. Fields are public and also reachable through getters and setters, and the int
 * setters accept numbers, with any positive value meaning true. Equality and hashing use the
 * values of every field, with arrays compared by content.
 */
package uk.co.dalsanor.mathete.model;

import androidx.annotation.Nullable;

import java.util.Arrays;

import uk.co.dalsanor.imagitechlibrary.UniquelyIdentifiable;

/**
 * Connects from the database row to the {@link AQuestionPage} wrapper for the question
 */
public class QuestionProgress implements UniquelyIdentifiable {

    /**
     * Written by QuestionScorer from the question's answer ordering: position i holds the original
     * index of the answer shown at display position i.
     */
    public Integer[] answerOrder;

    /**
     * Original answer indices that were selected, not display positions; QuestionScorer maps each
     * display index back through the ordering, so with ordering [2, 0, 1] and display position 0
     * ticked this holds [2]. Null until set; toString, equals and hashCode all accept null here.
     */
    @Nullable
    public Integer[] selected;

    public String questionId = "";

    public boolean flagged = false;

    public boolean fullyAnswered;

    public boolean correct = false;

    public long sessionId;

    public int sessionOrder;

    /**
     * Starts at -1 until a subscription id is set.
     */
    public long subscriptionId = -1L;

    /**
     * Identifies the record by its question id alone, so records for one question in different
     * sessions share a unique id even though equals tells them apart.
     */
    @Override
    public String getUniqueID() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    /**
     * Any positive value sets true; zero or a negative value sets false, so 1 gives true while 0
     * and -1 give false.
     */
    public void setCorrect(int correct) {
        if (correct > 0) this.correct = true;
        else this.correct = false;
    }

    @Override
    public String toString() {
        return "QuestionProgress{" +
                "questionId='" + questionId + '\'' +
                ", correct=" + correct +
                ", flagged=" + flagged +
                ", fullyAnswered=" + fullyAnswered +
                ", selected=" + Arrays.toString(selected) +
                ", sessionId=" + sessionId +
                ", sessionOrder=" + sessionOrder +
                ", answerOrder=" + Arrays.toString(answerOrder) +
                '}';
    }

    @Deprecated
    public boolean isFlagged() {
        return flagged;
    }

    @Deprecated
    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    /**
     * Uses the same rule as setCorrect(int): only values above zero mark the question flagged.
     */
    @Deprecated
    public void setFlagged(int flagged) {
        if (flagged > 0) this.flagged = true;
        else this.flagged = false;
    }

    public boolean isFullyAnswered() {
        return fullyAnswered;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QuestionProgress that = (QuestionProgress) o;

        if (correct != that.correct) return false;
        if (flagged != that.flagged) return false;
        if (fullyAnswered != that.fullyAnswered) return false;
        if (sessionId != that.sessionId) return false;
        if (subscriptionId != that.subscriptionId) return false;
        if (sessionOrder != that.sessionOrder) return false;
        if (questionId != null ? !questionId.equals(that.questionId) : that.questionId != null)
            return false;
        return Arrays.equals(selected, that.selected) && Arrays.equals(answerOrder, that.answerOrder);
    }

    /**
     * Mixes the same nine fields that equals compares, folding each long by xor of its high and
     * low halves, so equal records get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = questionId != null ? questionId.hashCode() : 0;
        result = 31 * result + (correct ? 1 : 0);
        result = 31 * result + (flagged ? 1 : 0);
        result = 31 * result + (fullyAnswered ? 1 : 0);
        result = 31 * result + Arrays.hashCode(selected);
        result = 31 * result + (int) (sessionId ^ (sessionId >>> 32));
        result = 31 * result + (int) (subscriptionId ^ (subscriptionId >>> 32));
        result = 31 * result + sessionOrder;
        result = 31 * result + Arrays.hashCode(answerOrder);
        return result;
    }

    public void setFullyAnswered(boolean fullyAnswered) {
        this.fullyAnswered = fullyAnswered;
    }

    @SuppressWarnings("unused")
    public Integer[] getSelected() {
        return selected;
    }

    public void setSelected(Integer[] selected) {
        this.selected = selected;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionOrder() {
        return sessionOrder;
    }

    public void setSessionOrder(int sessionOrder) {
        this.sessionOrder = sessionOrder;
    }

    public Integer[] getAnswerOrder() {
        return answerOrder;
    }

    public void setAnswerOrder(Integer[] answerOrder) {
        this.answerOrder = answerOrder;
    }

    public long getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
}
