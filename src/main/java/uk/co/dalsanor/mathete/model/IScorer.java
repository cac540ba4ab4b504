package uk.co.dalsanor.mathete.model;

/**
 * Stores a score for given list of arguments
 */
public interface IScorer<Arguments> {
    /**
     * Returns nothing; any score is kept only through side effects.
     */
    void score(Arguments arguments);
}
