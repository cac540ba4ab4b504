package uk.co.dalsanor.mathete.model;

/**
 * Something that hydrates a field or fields with data
 */
public interface ILoader<L> {
    /**
     * Returns the loaded data; no loading order is defined here.
     */
    L getData();
}
