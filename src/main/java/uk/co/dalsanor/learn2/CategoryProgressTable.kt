/*
 * Stores one row of progress per category in SQLite, keyed by the category name, using the
 * ADbTable base. Each row holds the total, seen, correct and flagged counts. Rows are looked up
 * only by their text key. constructItem turns one cursor row into a CategoryProgress, and
 * inputAllContentValues writes one back. Both must stay in step with the columns declared in
 * createTable.
 */
package uk.co.dalsanor.learn2

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import uk.co.dalsanor.imagitechlibrary.ADbTable
import uk.co.dalsanor.learn2.questionsession.data.CategoryProgress

class CategoryProgressTable(referencer: UserDatabaseHelper.UserDbReferencer?)
    : ADbTable<CategoryProgress>(tableName, 1, keyCategory, CategoryProgress::class.java, referencer, 5) {

    companion object {
        const val tableName = "category_progress"
        const val keyCategory = "category"
        const val keyTotal = "total"
        const val keySeen = "seen"
        const val keyCorrect = "correct"
        const val keyFlagged = "flagged"
        const val createTable = "CREATE TABLE " + tableName + "(" +
                keyCategory + " TEXT PRIMARY KEY," +
                keyTotal + " INTEGER DEFAULT 0," +
                keySeen + " INTEGER DEFAULT 0," +
                keyFlagged + " INTEGER NOT NULL DEFAULT 0," +
                keyCorrect + " INTEGER NOT NULL DEFAULT 0" +
                ");"
    }

    /**
     * Rows have a text key, so a lookup by numeric key is refused.
     */
    override fun getItem(key: Long): CategoryProgress? {
        throw UnsupportedOperationException()
    }

    override fun getItem(keyValue: String): CategoryProgress? {
        // A null cursor from query gives a null result; use closes the cursor even if
        // constructItem throws.
        val cursor = query("$tableKey = ?", arrayOf(keyValue), null) ?: return null
        return cursor.use {
            constructItem(cursor)
        }
    }

    override fun createTable(db: SQLiteDatabase) {
        db.execSQL(createTable)
    }

    override fun removeTable(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS $tableName")
    }

    /**
     * Each column is found by name, so a column missing from the cursor raises
     * IllegalArgumentException instead of silently reading another column.
     */
    override fun constructItem(cursor: Cursor): CategoryProgress {
        val category = cursor.getString(cursor.getColumnIndexOrThrow(keyCategory))
        val total = cursor.getInt(cursor.getColumnIndexOrThrow(keyTotal))
        val seen = cursor.getInt(cursor.getColumnIndexOrThrow(keySeen))
        val correct = cursor.getInt(cursor.getColumnIndexOrThrow(keyCorrect))
        val flagged = cursor.getInt(cursor.getColumnIndexOrThrow(keyFlagged))

        return CategoryProgress(category, total, seen, correct, flagged)
    }

    override fun inputAllContentValues(progress: CategoryProgress?, values: ContentValues): ContentValues {
        // A null progress adds nothing and hands back values as it was given.
        progress?.let {
            values.put(keyCategory, it.name)
            values.put(keyTotal, it.total)
            values.put(keySeen, it.seenCount)
            values.put(keyCorrect, it.correct)
            values.put(keyFlagged, it.flagged)
        }
        return values
    }
}
