/*
 * Extends an XML parser so that it holds a database helper, and closes that helper when processing
 * ends. The static helper replaces a table's contents by dropping the table, recreating it and
 * then filling it.
 */
package uk.co.dalsanor.learn2.parser;

import android.content.Context;

import java.util.List;

import uk.co.dalsanor.imagitechlibrary.ADbHelper;
import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.imagitechlibrary.UniquelyIdentifiable;
import uk.co.dalsanor.parsnip.parser.XMLParser;

/**
 Base parser class for all common database xml parsing.
 */
public abstract class XMLToDatabaseParser<T, D extends ADbHelper> extends XMLParser<T> {
    public D mDb;

    public XMLToDatabaseParser(Context context, Class<T> topNodeClass, D db) {
        super(context, topNodeClass);
        mDb = db;
    }

    public D getDb() {
        return mDb;
    }

    public void setDb(D db) {
        mDb = db;
    }

    /**
     * The helper is closed once super.process finishes, whether or not it throws.
     */
    @Override
    public void process() throws Exception {
        try {
            super.process();
        } finally {
            mDb.close();
        }
    }

    /**
     * The steps run in the order drop, create, add, so rows stored before the call are discarded
     * and only the given items are written.
     */
    public static <T extends UniquelyIdentifiable> void resetAndAddItems(List<T> items, IDbTable<T> table) throws Exception {
        table.removeTable(null);
        table.createTable(null);
        table.addItems(items);
    }
}
