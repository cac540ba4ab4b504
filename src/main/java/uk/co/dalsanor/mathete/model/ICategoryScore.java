package uk.co.dalsanor.mathete.model;

/**
 * A score for one question category: how many of its questions were answered correctly.
 */
public interface ICategoryScore {

    String getName();

    int getCorrectQuestions();

    int getTotalQuestions();
}
