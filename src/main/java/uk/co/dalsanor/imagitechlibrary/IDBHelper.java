package uk.co.dalsanor.imagitechlibrary;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Basic operations of a database helper.
 */
public interface IDBHelper {
    void onCreate(SQLiteDatabase db);

    /**
     * Resets the database.
     */
    void reset();

    /**
     * Declared never to return null; selectionArgs bind to the ?s of sql in order and may be null.
     */
    @NonNull
    Cursor rawQuery(@NonNull String sql, @Nullable String[] selectionArgs);
}
