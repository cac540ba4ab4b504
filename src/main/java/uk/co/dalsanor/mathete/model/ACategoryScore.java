/*
 * Gives ICategoryScore a mutable base: callers and subclasses fill in the name and the two counts
 * through public setters, and the getters return them as stored.
 */
package uk.co.dalsanor.mathete.model;

/**
 * Holds a category's name and its correct and total question counts.
 */
public abstract class ACategoryScore implements ICategoryScore {

    protected String name;
    protected int correctQuestions;
    protected int totalQuestions;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getCorrectQuestions() {
        return correctQuestions;
    }

    /**
     * Stored as given; nothing here checks it against totalQuestions or rejects negatives.
     */
    public void setCorrectQuestions(int correctQuestions) {
        this.correctQuestions = correctQuestions;
    }

    @Override
    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }
}
