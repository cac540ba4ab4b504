/*
 * Scorer whose record step adds the prepared item to a database table and returns the Long that
 * the table's addItem gives back; subclasses supply only prepare.
 */
package uk.co.dalsanor.mathete.model;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.imagitechlibrary.UniquelyIdentifiable;

public abstract class DatabaseScorer<Arguments, Results extends UniquelyIdentifiable> extends AScorer<Arguments, Results, Long> {

    public final IDbTable<Results> mTable;

    public DatabaseScorer(IDbTable<Results> table) {
        mTable = table;
    }

    @Override
    public Long record(Results data) {
        return mTable.addItem(data);
    }
}
