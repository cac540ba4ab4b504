/*
 * Maps items of type T to rows of one table: subclasses build items from cursor rows through
 * constructItem and fill ContentValues through inputAllContentValues, while this class runs
 * inserts, updates, deletes and queries on the database handed out by the IBaseDBReferencer.
 * Updates and string deletes match rows on the lazily built "tableKey = ?" clause, whereas the
 * numeric delete matches on _id. The query methods return either a cursor already on its first row
 * or null, and convertCursorToList turns such a cursor into a list and closes it. Each insert,
 * update, delete and query is logged first with the thread and database state.
 */
package uk.co.dalsanor.imagitechlibrary;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public abstract class ADbTable<T extends UniquelyIdentifiable> implements IDbTable<T> {

    /**
     * With CONFLICT_NONE, inserts and updates carry no OR clause, so a constraint conflict is not
     * resolved by replacing or ignoring the row.
     */
    public static final int DEFAULT_CONFLICT_STRATEGY = SQLiteDatabase.CONFLICT_NONE;

    public static final String KEY_ID = "_id";
    public static final String SQLITE_RANDOM_FUNCTION = "Random()";

    public String mTableName;
    public int mTableVersion = 0;

    public String selectionClause;
    public String tableKey;
    public Class<T> typeClass;
    public IBaseDBReferencer mDbRefr;

    /**
     * Column count from the last prepareContentValues call; zero until then, and used to presize
     * the next ContentValues.
     */
    public int mContentValuesSize = 0;
    /**
     * Passed to both insertWithOnConflict and updateWithOnConflict.
     */
    public int mConflictStrategy;

    public ADbTable(String tableName, int tableVersion, String tableKey,
                    Class<T> typeClass,
                    IBaseDBReferencer dbRefr) {
        this(tableName, tableVersion, tableKey, typeClass, dbRefr, DEFAULT_CONFLICT_STRATEGY);
    }

    public ADbTable(String tableName, int tableVersion, String tableKey,
                    Class<T> typeClass,
                    IBaseDBReferencer dbRefr, int conflictStrategy) {
        this.setTableName(tableName);
        this.setTableVersion(tableVersion);
        this.setTableKey(tableKey);
        this.setTypeClass(typeClass);
        this.setDbReferencer(dbRefr);
        this.mConflictStrategy = conflictStrategy;
    }


    public abstract T constructItem(@NonNull Cursor cursor);


    @Override
    public long addItem(T data) {
        return addItem(data, null);
    }

    /**
     * Inserts the item into the table, using the given database or the writable one if null.
     *
     * @param data The object to add to the table
     * @return The row id of the inserted row, or -1 if data is null or the insert failed
     */
    public long addItem(T data, @Nullable SQLiteDatabase db) {
        Timber.d("addItem() called with: data = [" + data + "], db = [" + db + "]");

        if (data == null) {
            return -1;
        }

        // A null handle means the caller has no transaction to join, so the referencer's writable
        // database is used; addItems passes its own handle so all its inserts share one
        // transaction.
        if (db == null) {
            db = getDbReferencer().getWritableDatabase();
        }

        if (db == null) {
            throw new SQLiteException("Write database is null");
        }

        ADbTable.logDbOperation(db, "addItem", data.toString());

        ContentValues cv = prepareContentValues(data);

        SafeDatabaseUtils.assertDbOpen(mDbRefr, db);

        // Returns the new row id, or -1 when SQLite reports that no row was inserted.
        return db.insertWithOnConflict(getTableName(), null, cv, mConflictStrategy);
    }

    /**
     * Updates the row matching the item's unique id.
     *
     * @param data the object to update
     * @return The number of rows updated, or -1 if data is null
     */
    public int updateItem(T data) {
        return updateItem(data, null);
    }

    /**
     * Updates the row matching the item's unique id, using the given database or the writable one if null.
     *
     * @param data the object to update
     * @return The number of rows updated, or -1 if data is null
     */
    public int updateItem(T data, SQLiteDatabase db) {

        if (data == null) {
            return -1;
        }

        if (db == null) {
            db = getDbReferencer().getWritableDatabase();
        }

        if (db == null) {
            throw new SQLiteException("Write database is null");
        }

        ADbTable.logDbOperation(db, "updateItem", data.toString());

        ContentValues cv = prepareContentValues(data);
        // The row is matched through getSelectionClause, so getUniqueID must give the tableKey
        // column's value; with key "name" and id "abc" the update runs WHERE name = ? with
        // ["abc"].
        final String[] whereArgs = new String[]{
                data.getUniqueID()
        };

        SafeDatabaseUtils.assertDbOpen(mDbRefr, db);
        return db.updateWithOnConflict(getTableName(), cv, getSelectionClause(), whereArgs, mConflictStrategy);
    }

    public ContentValues prepareContentValues(T data) {
        // Presizing only happens once an earlier call has recorded a size; a first call filling 5
        // columns makes later calls start from new ContentValues(5).
        ContentValues cv = inputAllContentValues(data,
                mContentValuesSize > 0 ? new ContentValues(mContentValuesSize) : new ContentValues());

        // The assignment inside the condition stores the current column count on every call, so
        // the size follows the last item prepared.
        if ((mContentValuesSize = cv.size()) <= 0) {
            mContentValuesSize = cv.size();
        }
        return cv;
    }

    /**
     * Remove an item based on matching column in selection clause
     *
     * @param pattern, value to match column against.
     * @return The number of rows deleted
     */
    public int removeItem(String pattern) {

        // pattern is compared for equality with the tableKey column, not as a LIKE pattern, and
        // every matching row is deleted.
        SQLiteDatabase db = getDbReferencer().getWritableDatabase();

        final String[] whereArgs = new String[]{
                pattern
        };

        logDbOperation(db, "removeItem", pattern);
        return db.delete(getTableName(), getSelectionClause(), whereArgs);
    }

    /**
     * Remove item based on unique id
     *
     * @param id the row id
     * @return The number of rows deleted
     */
    public int removeItem(long id) {

        SQLiteDatabase db = getDbReferencer().getWritableDatabase();

        final String[] whereArgs = new String[]{
                Long.toString(id)
        };

        logDbOperation(db, "removeItem", Long.toString(id));
        SafeDatabaseUtils.assertDbOpen(mDbRefr, db);
        // Deletes by the _id column regardless of tableKey; id 42 runs WHERE _id=? with ["42"] and
        // returns 0 if no row matched.
        return db.delete(getTableName(), KEY_ID + "=?", whereArgs);
    }

    /**
     * Normalises a query result so callers get either a cursor on its first row or null; an empty
     * cursor is closed here, so only non-null results are left for the caller to close.
     */
    public Cursor initialiseCursor(Cursor cursor) {

        if (cursor == null) {
            return null;
        }
        if (cursor.isClosed()) {
            return null;
        }
        if (!cursor.moveToFirst()) {
            try {
                cursor.close();
            } catch (Exception ex) {
                Timber.w(ex, "Cannot close cursor");
            }
            return null;
        }
        return cursor;
    }


    /**
     * Uses the writable database even for reads; a null result means no matching rows.
     */
    public Cursor query(boolean distinct, String selection, String[] selectionArgs, String[] columns,
                                String groupBy, String having, String orderBy, String limit) {
        SQLiteDatabase db = getDbReferencer().getWritableDatabase();
        ADbTable.logDbOperation(db, "query", "distinct = [" + distinct + "], selection = [" + selection + "], " +
                "selectionArgs = [" + Arrays.toString(selectionArgs) + "], columns = [" + Arrays.toString(columns)
                + "], groupBy = [" + groupBy + "], having = [" + having + "], orderBy = [" + orderBy
                + "], limit = [" + limit + "]");
        return initialiseCursor(db.query(distinct, getTableName(), columns, selection, selectionArgs,
                groupBy, having, orderBy, limit));
    }

    public Cursor query(String selection, String[] selectionArgs, String[] columns,
                        String groupBy, String having, String orderBy, String limit) {
        return query(false, selection, selectionArgs, columns, groupBy, having, orderBy, limit);
    }

    public Cursor query(String selection, String[] selectionArgs, String[] columns) {
        SQLiteDatabase db = getDbReferencer().getWritableDatabase();
        logDbOperation(db, "query", "selection = [" + selection + "], selectionArgs = ["
                + Arrays.toString(selectionArgs) + "], "
                + "columns = [" + Arrays.toString(columns) + "]");
        // Grouping, having and ordering are all null, so rows come in whatever order SQLite
        // returns them.
        return initialiseCursor(db.query(getTableName(), columns, selection, selectionArgs, null, null, null));
    }

    /**
     * Ordering by Random() shuffles the matches and the limit caps the count, so limit 10 yields
     * at most 10 random rows; null columns select all columns.
     */
    public Cursor queryRandom(String selection, String[] selectionArgs, int limit) {
        return query(selection, selectionArgs, null, null, null,
                SQLITE_RANDOM_FUNCTION,
                Integer.toString(limit));
    }

    @Nullable
    public List<T> convertCursorToList(Cursor cursor) {

        if (cursor == null) {
            return null;
        }

        // Cursors from initialiseCursor are already on the first row; any other cursor is rewound
        // so every row is read.
        if (!cursor.isFirst()) {
            cursor.moveToFirst();
        }

        int count = cursor.getCount();

        // An empty cursor gives null rather than an empty list, so callers must check for null.
        if (count == 0) {
            cursor.close();
            return null;
        }

        List<T> list = new ArrayList<>(count);

        // The do-while relies on the cursor being on its first row, turning each row into an item
        // before advancing.
        do {
            list.add(constructItem(cursor));
        } while (cursor.moveToNext());

        // The cursor is closed here, so callers must not use it after conversion.
        cursor.close();
        return list;
    }

    @Nullable
    public List<T> getRandomList(int limit) {
        return convertCursorToList(queryRandom(null, null, limit));
    }

    @NonNull
    public String getTableName() {
        return mTableName;
    }

    public void setTableName(String mTableName) {
        this.mTableName = mTableName;
    }

    public int getTableVersion() {
        return mTableVersion;
    }

    public void setTableVersion(int mTableVersion) {
        this.mTableVersion = mTableVersion;
    }


    /**
     * Uses a transaction to insert list of items
     *
     * @param items the items to insert
     * @throws Exception the exception thrown while inserting, after the transaction has ended
     */
    public void addItems(List<T> items) throws Exception {
        final SQLiteDatabase db = mDbRefr.getWritableDatabase();

        // A null list fails here, before any transaction is begun.
        logDbOperation(db, "addItems", items.toString());

        db.beginTransaction();
        Exception lastException = null;
        try {
            for (T item : items) {
                addItem(item, db);
            }
            // Reached only if no insert threw; an addItem that returns -1, such as for a null
            // item, does not throw, so that item is skipped without undoing the rest.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            // The exception is held so endTransaction still runs; without the success mark,
            // endTransaction rolls back every insert of the batch.
            lastException = ex;
        } finally {
            db.endTransaction();
            // If the handle is closed, a writable database is requested again from the referencer;
            // the returned handle is not kept.
            if (!db.isOpen()) {
                Timber.d("Re-opening database after closing transaction");
                mDbRefr.getWritableDatabase();
            }
        }

        // Rethrown only after the transaction has ended, so the database is not left inside an
        // open transaction.
        if (lastException != null) {
            throw lastException;
        }
    }

    public static void logDbOperation(@NonNull SQLiteDatabase db, String opName) {
        logDbOperation(db, opName, null);
    }

    /**
     * data is appended only when non-null; opName "removeItem" with "42" ends the message with ";
     * data: 42".
     */
    public static void logDbOperation(@NonNull SQLiteDatabase db, String opName, @Nullable String data) {
        String dataStr = "";
        if(data != null) {
            dataStr = "; data: " + data;
        }
        Timber.d("DB op: " + opName + " on thread: " + Thread.currentThread()
                + "; using " + db + " open: " + db.isOpen() + ", thread locked: "
                + db.isDbLockedByCurrentThread() + ", wal: " + db.isWriteAheadLoggingEnabled()  + dataStr);
    }

    /**
     * Built on first use and cached; a later setTableKey leaves the cached clause unchanged until
     * generateSelectionClause runs again.
     */
    public String getSelectionClause() {
        if (selectionClause == null) {
            generateSelectionClause();
        }

        return selectionClause;
    }

    public void generateSelectionClause() {
        // A tableKey of "name" gives "name = ?", with the value bound as the only where argument.
        selectionClause = tableKey + " = ?";
    }

    public String getTableKey() {
        return tableKey;
    }

    public void setTableKey(String tableKey) {
        this.tableKey = tableKey;
    }

    public Class<T> getTypeClass() {
        return typeClass;
    }

    public void setTypeClass(Class<T> typeClass) {
        this.typeClass = typeClass;
    }

    /**
     * Synchronised on this table, while setDbReferencer is not.
     */
    public synchronized IBaseDBReferencer getDbReferencer() {
        return mDbRefr;
    }

    public void setDbReferencer(IBaseDBReferencer mDbRefr) {
        this.mDbRefr = mDbRefr;
    }

    public int getConflictStrategy() {
        return mConflictStrategy;
    }

    public void setConflictStrategy(int mConflictStrategy) {
        this.mConflictStrategy = mConflictStrategy;
    }
}
