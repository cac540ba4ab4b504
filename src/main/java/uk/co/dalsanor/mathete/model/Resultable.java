package uk.co.dalsanor.mathete.model;

/**
 * Implemented by objects which can resolve to a minimal definition of the user's performance on a
 * given item (quiz).
 * @param <Result> The defining object (can be arbitrary concrete definition holding the data)
 */
public interface Resultable<Result> {
    /**
     * Resolve the minimum defining performance object from this item.
     * @return The result from this object
     */
    Result getResult();
}
