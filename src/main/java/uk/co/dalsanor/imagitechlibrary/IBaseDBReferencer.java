package uk.co.dalsanor.imagitechlibrary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Gives a table access to the database that holds it, and to a Context.
 */
public interface IBaseDBReferencer {
    SQLiteDatabase getReadableDatabase();

    SQLiteDatabase getWritableDatabase();

    /**
     * Return the Context this uses.
     * @return The Context.
     */
    Context getContext();
}
