/*
 * An abstract SQLiteOpenHelper whose subclasses supply the table creation and drop logic; reset
 * rebuilds the schema through those two hooks, while database opens and raw queries are logged
 * through ADbTable.logDbOperation before they proceed.
 */
package uk.co.dalsanor.imagitechlibrary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public abstract class ADbHelper extends SQLiteOpenHelper implements IDBHelper {

    public ADbHelper(Context context, String name,
                     SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Drops all tables and creates them again.
     */
    @Override
    public void reset(){
        // Dropping before creating lets createAllTables run against an empty schema, and both
        // steps use the same writable handle.
        final SQLiteDatabase db = getWritableDatabase();
        dropAllTables(db);
        createAllTables(db);
    }

    public abstract void createAllTables(SQLiteDatabase db);
    public abstract void dropAllTables(SQLiteDatabase db);

    /**
     * Called when the database has been opened; logs the open operation.
     *
     * @param db The database.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        ADbTable.logDbOperation(db, "open");
    }

    @Override
    public @NonNull
    Cursor rawQuery(@NonNull String sql, @Nullable String[] selectionArgs) {
        SQLiteDatabase db = getWritableDatabase();
        // Only the bound arguments are logged, not the SQL text; a null array logs as "null".
        ADbTable.logDbOperation(db, "rawQuery", Arrays.toString(selectionArgs));
        return db.rawQuery(sql, selectionArgs);
    }
}
