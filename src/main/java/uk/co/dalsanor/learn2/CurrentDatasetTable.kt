/*
 * Keeps the active dataset's name and version in a SQLite table that is meant to hold a single
 * row. Rows become DatasetInfo objects in constructItem, and DatasetInfo objects become
 * ContentValues in inputAllContentValues. Every write sets the key to singleRowTableId, so all
 * items share one primary key. addItem counts the rows before it delegates to the base class
 * insert, and it calls updateItem first when a row already exists.
 */
package uk.co.dalsanor.learn2

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase

import uk.co.dalsanor.imagitechlibrary.ADbTable

class CurrentDatasetTable(referencer: UserDatabaseHelper.UserDbReferencer?) :
    ADbTable<DatasetInfo>(tableName, 2, "_id", DatasetInfo::class.java, referencer, 5) {

    companion object {
        const val tableName = "current_dataset"
        const val keyDatasetName = "dataset_name"
        const val keyDatasetVersion = "dataset_version"
        const val createTableV29 = "CREATE TABLE IF NOT EXISTS $tableName(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$keyDatasetName TEXT UNIQUE NOT NULL," +
                "$keyDatasetVersion INTEGER NOT NULL);"
        /**
         * The current schema uses a primary key that defaults to 1 and has no UNIQUE constraint on
         * the name, and createTable points to it.
         */
        const val createTableV30 = "CREATE TABLE IF NOT EXISTS $tableName(_id INTEGER PRIMARY KEY DEFAULT 1," +
                "$keyDatasetName TEXT NOT NULL," +
                "$keyDatasetVersion INTEGER NOT NULL);"
        const val createTable = createTableV30
    }

    override fun constructItem(cursor: Cursor): DatasetInfo {
        val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
        val datasetName = cursor.getString(cursor.getColumnIndexOrThrow(keyDatasetName))
        val datasetVersion = cursor.getInt(cursor.getColumnIndexOrThrow(keyDatasetVersion))
        return DatasetInfo(id, datasetName, datasetVersion)
    }

    override fun inputAllContentValues(item: DatasetInfo?, values: ContentValues): ContentValues {
        item?.let {
            // The _id is always 1, whatever item.id holds, so each write targets the same row; a
            // null item leaves values unchanged.
            values.put("_id", singleRowTableId)
            values.put(keyDatasetName, it.datasetName)
            values.put(keyDatasetVersion, it.datasetVersion)
        }
        return values
    }

    override fun getItem(keyValue: String): DatasetInfo? {
        // The use block closes the cursor even though the return leaves the block early.
        query("$tableKey = ?", arrayOf(keyValue), null)?.use {
            return constructItem(it)
        }
        return null
    }

    override fun getItem(id: Long): DatasetInfo? {
        var item: DatasetInfo? = null
        query("_id = ?", arrayOf(id.toString()), null)?.let {
            item = constructItem(it)
            it.close()
        }
        return item
    }

    override fun addItem(item: DatasetInfo?, db: SQLiteDatabase?): Long {
        // An existing row is updated first; the table only ever holds a single row
        return if (DatabaseUtils.queryNumEntries(db ?: dbReferencer.writableDatabase, tableName) <= 0)
            super.addItem(item, db)
        else {
            updateItem(item, db)
            super.addItem(item, db)
        }
    }

    override fun createTable(db: SQLiteDatabase) {
        db.execSQL(createTable)
    }

    override fun removeTable(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS $tableName")
    }
}
