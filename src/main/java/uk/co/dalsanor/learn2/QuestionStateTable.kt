/*
 * Maps per-question state rows (flag and the time the explanation was first seen) between SQLite
 * and QuestionState, keyed by question id. constructItem reads a cursor row into an item and
 * inputAllContentValues writes an item out. The companion holds the schema SQL used when the table
 * is created.
 */
package uk.co.dalsanor.learn2

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import org.threeten.bp.Instant
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.ADbTable
import uk.co.dalsanor.learn2.questionsession.data.QuestionState

class QuestionStateTable(referencer: UserDatabaseHelper.UserDbReferencer?) : ADbTable<QuestionState>(tableName, 2, keyQuestionId, QuestionState::class.java, referencer, 5) {

    companion object {
        const val tableName = "question_state"

        const val keyQuestionId = "question_id"
        const val keyFlagged = "flagged"
        const val keyExplanationSeenFirst = "explanationSeenFirst"

        /**
         * The V16 schema lacks the explanation column; createTable points at V19, so new tables
         * get all three data columns.
         */
        const val createTableV16 = "CREATE TABLE $tableName(_id INTEGER PRIMARY KEY AUTOINCREMENT,$keyQuestionId TEXT UNIQUE NOT NULL,$keyFlagged INTEGER NOT NULL DEFAULT 0);"
        const val createTableV19 = "CREATE TABLE $tableName(_id INTEGER PRIMARY KEY AUTOINCREMENT,$keyQuestionId TEXT UNIQUE NOT NULL,$keyFlagged INTEGER NOT NULL DEFAULT 0,$keyExplanationSeenFirst TEXT);"
        const val createTable = createTableV19

        const val indexFlagged = "idx_state_question_flagged"
        /**
         * IF NOT EXISTS lets this run against a database that already has the index.
         */
        const val createIndexV31 = "CREATE INDEX IF NOT EXISTS $indexFlagged ON $tableName ($keyQuestionId, $keyFlagged);"
    }

    public override fun getItem(position: Long): QuestionState? {
        // Looks up by the internal _id row rather than by question id; a null cursor yields null.
        val cursor = query("_id = ?", arrayOf(position.toString()), null) ?: return null
        val state = constructItem(cursor)
        cursor.close()
        return state
    }

    override fun getItem(keyValue: String): QuestionState? {
        query(getTableKey() + " = ?", arrayOf(keyValue), null)?.use { cursor ->
            return constructItem(cursor)
        }
        return null
    }

    /**
     * The index is created straight after the table, so a fresh table always has it.
     */
    override fun createTable(db: SQLiteDatabase) {
        db.execSQL(createTable)
        db.execSQL(createIndexV31)
    }

    override fun removeTable(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS " + getTableName())
    }

    override fun constructItem(cursor: Cursor): QuestionState {
        val questionId = cursor.getString(cursor.getColumnIndexOrThrow(keyQuestionId))
        val flaggedInt = cursor.getInt(cursor.getColumnIndexOrThrow(keyFlagged))
        val explanationSeenFirstColumnIndex = cursor.getColumnIndexOrThrow(keyExplanationSeenFirst)
        // A NULL column stays null instead of being read as text.
        val explanationSeenFirstText = if (!cursor.isNull(explanationSeenFirstColumnIndex)) {
            cursor.getString(explanationSeenFirstColumnIndex)
        } else {
            null
        }
        // Any positive stored value counts as flagged; writes store only 1 or 0.
        val flagged = flaggedInt > 0
        var explanationSeenFirst: Instant? = null
        // Null or empty text means "not seen yet". Unparseable text is logged and left null, so a
        // bad row still loads instead of throwing.
        if (!explanationSeenFirstText.isNullOrEmpty()) {
            try {
                explanationSeenFirst = Instant.parse(explanationSeenFirstText)
            } catch (e: Exception) {
                Timber.wtf(e, "Couldn't parse date: $explanationSeenFirstText")
            }
        }
        return QuestionState(
                questionId = questionId,
                isFlagged = flagged,
                explanationSeenFirst = explanationSeenFirst)
    }

    override fun inputAllContentValues(item: QuestionState?, values: ContentValues): ContentValues {
        // A null item leaves values untouched.
        if (item != null) {
            values.put(keyQuestionId, item.questionId)
            values.put(keyFlagged, if (item.isFlagged) 1 else 0)
            // Instant.toString writes ISO-8601 text that Instant.parse reads back in
            // constructItem; a null time stores SQL NULL.
            values.put(keyExplanationSeenFirst, item.explanationSeenFirst?.toString())
        }
        return values
    }
}
