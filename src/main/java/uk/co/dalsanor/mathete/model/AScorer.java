package uk.co.dalsanor.mathete.model;

/**
 * Prepares a list of arguments, gives some data of specific type, and then records the result (in a database or something).
 */
public abstract class AScorer<Arguments, Data, PersistentResult> implements IScorer<Arguments> {

    /**
     * Takes the {@link Arguments}, processes it and saves it
     *
     * @param arguments An object of any type that contains the essential arguments to pass to prepare
     */
    @Override
    public void score(Arguments arguments) {
        // prepare always runs before record. The value returned by record is dropped here, so a
        // caller that needs it must call prepare and record itself.
        Data d = prepare(arguments);
        record(d);
    }

    /**
     * Given the {@link Arguments} this method is responsible for returning a relevant {@link Data} e.g. Score, or {@link uk.co.dalsanor.imagitechlibrary.UniquelyIdentifiable} item
     *
     * @param arguments A things to work on, eg sql cursor, page result list etc
     * @return something; {@link Data} for some storage, eg db, file
     */
    public abstract Data prepare(Arguments arguments);

    /**
     * Record takes a {@link Data} input and persists a result somewhere
     *
     * @param data A {@link Data} object
     * @return something, eg boolean, id etc
     */
    public abstract PersistentResult record(Data data);

}
