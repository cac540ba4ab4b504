/*
 * Runs single-value queries, mostly row counts, against either an ADbHelper or a plain
 * SQLiteDatabase, with a parallel set of methods for each. The counting methods build SQL text and
 * pass it to longForQuerySafely, which reads column 0 of the first row and logs any failure before
 * rethrowing it. assertDbOpen reopens a closed database through its referencer.
 */
package uk.co.dalsanor.imagitechlibrary;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Arrays;

import timber.log.Timber;

public class SafeDatabaseUtils
{
    /**
     * The selection is appended verbatim as a WHERE clause and no arguments are bound, so any
     * values must be written into the clause itself. For example, table "items" with selection
     * "done = 1" gives SELECT count(*) FROM items WHERE done = 1.
     */
    public static long queryNumEntriesSafely(@NonNull ADbHelper adb, String table, String selection)
    {
        // An empty selection counts every row
        String whereClause = TextUtils.isEmpty(selection) ? "" : " WHERE " + selection;
        return longForQuerySafely(adb, "SELECT count(*) FROM " + table + whereClause, null);
    }

    public static long queryNumEntriesSafely(@NonNull ADbHelper adb, String table)
    {
        return queryNumEntriesSafely(adb, table, null);
    }

    /**
     * Here selection carries the whole SQL statement, and selectionArgs binds its ? placeholders.
     * When the cursor has no row, only a warning is logged and getLong(0) is still attempted. The
     * cursor is closed by try-with-resources, and any exception is logged and then rethrown.
     */
    public static long longForQuerySafely(@NonNull ADbHelper adb, String selection, String[] selectionArgs)
    {
        try (Cursor cursor = adb.rawQuery(selection, selectionArgs))
        {
            if (!cursor.moveToFirst())
            {
                Timber.w("Cursor not initialised properly.");
            }
            return cursor.getLong(0);
        }
        catch (Exception e)
        {
            Timber.e(e, "Unable to run database query.");
            throw e;
        }
    }

    public static long queryNumEntriesSafely(@NonNull SQLiteDatabase db, String table, String selection)
    {
        // An empty selection counts every row
        String whereClause = TextUtils.isEmpty(selection) ? "" : " WHERE " + selection;
        return longForQuerySafely(db, "SELECT count(*) FROM " + table + whereClause, null);
    }

    public static long queryNumEntriesSafely(@NonNull SQLiteDatabase db, String table)
    {
        return queryNumEntriesSafely(db, table, null);
    }

    public static long longForQuerySafely(@NonNull SQLiteDatabase db, String selection, String[] selectionArgs)
    {
        ADbTable.logDbOperation(db, "rawQuery", "longForQuerySafely() called with: db = [" + db + "], selection = [" + selection + "], selectionArgs = [" + Arrays.toString(selectionArgs) + "]");
        try (Cursor cursor = db.rawQuery(selection, selectionArgs))
        {
            if (!cursor.moveToFirst())
            {
                Timber.w("Cursor not initialised properly.");
            }
            return cursor.getLong(0);
        }
        catch (Exception e)
        {
            Timber.e(e, "Unable to run database query.");
            throw e;
        }
    }

    /**
     * If the database is closed, a writable one is requested from the referencer. Nothing is
     * returned, so the db argument is not replaced by whatever the referencer opens.
     */
    public static void assertDbOpen(@NonNull IBaseDBReferencer referencer, @NonNull SQLiteDatabase db)
    {
        if (!db.isOpen())
        {
            Timber.d("Re-opening database after closing transaction");
            referencer.getWritableDatabase();
        }
    }
}
