package uk.co.dalsanor.imagitechlibrary;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * CRUD operations for a database table.
 *
 * @param <T> Type of data the table stores
 */
public interface IDbTable<T extends UniquelyIdentifiable> {
    // Database table name
    @NonNull String getTableName();

    /**
     * Add an item to the database.
     *
     * @param item object to be added to the database
     * @return the row ID of the newly inserted row or -1 if an error occurred
     */
    long addItem(T item);

    /**
     * Same as addItem(T), but writes through the database passed in.
     */
    long addItem(T item, SQLiteDatabase db);

    /**
     * Adds several items to the database.
     *
     * @param items Items to be added to the database
     */
    void addItems(List<T> items) throws Exception;

    /**
     * Numeric-id counterpart of getItem(String).
     */
    T getItem(long id);

    /**
     * Gets the item with the given id.
     *
     * @param id of the object to be retrieved
     * @return object representation as retrieved from the database
     */
    T getItem(String id);

    /**
     * Gets items from the table in a random order
     *
     * @param limit maximum number of items to be returned
     * @return list of items
     */
    @Nullable List<T> getRandomList(int limit);

    /**
     * May return null, so callers must check before iterating.
     */
    @Nullable List<T> convertCursorToList(Cursor cursor);

    /**
     * Removes an item from the database.
     *
     * @param id of the object to be removed from the database
     * @return the number of rows deleted, or 0 if nothing was deleted
     */
    int removeItem(long id);

    /**
     * Removes an item from the database.
     *
     * @param id of the object to be removed from the database
     * @return the number of rows deleted, or 0 if nothing was deleted
     */
    int removeItem(String id);

    /**
     * Updates a single item in a table
     *
     * @param item object to be updated
     * @return number of updated rows
     */
    int updateItem(T item);

    /**
     * Same as updateItem(T), but writes through the database passed in.
     */
    int updateItem(T item, SQLiteDatabase db);

    /**
     * Simplified query.
     *
     * @param table         The table to compile the query against.
     * @param projection    A list of which columns to return. Passing null will return all columns.
     * @param selectionArgs Values bound to the ?s of the selection, in order.
     * @return A {@link Cursor} object, which is positioned before the first entry.
     */
    @Nullable Cursor query(String table, String[] projection, String[] selectionArgs);

    /**
     * Query the given table, returning a {@link Cursor} over the result set.
     *
     * @param table         The table name to compile the query against.
     * @param projection    A list of which columns to return. Passing null will return all columns.
     * @param selectionArgs Values bound to the ?s of the selection, in order.
     * @param groupBy       An SQL GROUP BY clause (excluding the GROUP BY itself).
     * @param having        An SQL HAVING clause (excluding the HAVING itself).
     * @param sortOrder     An SQL ORDER BY clause (excluding the ORDER BY itself).
     * @param limit         An SQL LIMIT clause. Passing null denotes no LIMIT clause
     * @return A {@link Cursor} object, which is positioned before the first entry.
     */
    @Nullable Cursor query(
        String table, String[] projection, String[] selectionArgs,
        String groupBy, String having, String sortOrder,
        String limit
    );

    /**
     * Query the given table, returning a {@link Cursor} over the result set.
     *
     * @param distinct      true if you want each row to be unique, false otherwise.
     * @param table         The table name to compile the query against.
     * @param projection    A list of which columns to return. Passing null will return all columns.
     * @param selectionArgs Values bound to the ?s of the selection, in order.
     * @param groupBy       An SQL GROUP BY clause (excluding the GROUP BY itself).
     * @param having        An SQL HAVING clause (excluding the HAVING itself).
     * @param sortOrder     An SQL ORDER BY clause (excluding the ORDER BY itself).
     * @param limit         An SQL LIMIT clause. Passing null denotes no LIMIT clause
     * @return A {@link Cursor} object, which is positioned before the first entry.
     */
    @Nullable Cursor query(
        boolean distinct, String table, String[] projection,
        String[] selectionArgs, String groupBy, String having, String sortOrder, String limit);

    /**
     * Queries the table and returns a cursor containing rows in a random order
     * @param table table to query
     * @param columns list of columns to be returned
     * @param limit maximum number of rows to return
     * @return new cursor with the result set
     */
    @Nullable Cursor queryRandom(String table, String[] columns, int limit);

    /**
     * Creates the table in the given database.
     *
     * @param database Database to create the table
     */
    void createTable(SQLiteDatabase database);

    /**
     * Drops the table from the given database.
     */
    void removeTable(SQLiteDatabase database);

    /**
     * Declared nullable, so callers must handle a null result.
     */
    @Nullable Cursor initialiseCursor(Cursor cursor);

    T constructItem(Cursor cursor);

    /**
     * Fills the ContentValues passed in with the item's values and returns it. The argument must
     * not be null, and the result is declared non-null.
     */
    @NonNull ContentValues inputAllContentValues(T item, @NonNull ContentValues contentValues);
}
