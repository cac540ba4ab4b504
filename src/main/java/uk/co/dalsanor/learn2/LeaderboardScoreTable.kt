/*
 * Maps LeaderboardScore objects to and from rows of the leaderboard_score SQLite table, on top of
 * the ADbTable base class. Writes go through inputAllContentValues, which turns a score into
 * column values; reads run a query and pass the cursor to constructItem, which rebuilds the score.
 * The date goes out as Instant text and comes back through Instant.parse. The companion constants
 * are the single source of column names, shared by the CREATE statement, the reader and the
 * writer.
 */
package uk.co.dalsanor.learn2

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import org.threeten.bp.Instant
import uk.co.dalsanor.imagitechlibrary.ADbTable

class LeaderboardScoreTable(referencer: UserDatabaseHelper.UserDbReferencer?)
    : ADbTable<LeaderboardScore>(
    tableName,
    1,
    keyId,
    LeaderboardScore::class.java,
    referencer,
    5) {

    /**
     * Looks a score up by its numeric _id; returns null when the base query yields no cursor.
     */
    override fun getItem(id: Long): LeaderboardScore? {
        val item: LeaderboardScore?
        val cursor = query(keyId + " = ?", arrayOf(id.toString()), null)
            ?: return null
        item = constructItem(cursor)
        cursor.close()
        return item
    }

    /**
     * Same lookup, but matching the base class's tableKey column against a string; the use block
     * closes the cursor even if constructItem throws.
     */
    override fun getItem(keyValue: String): LeaderboardScore? {
        val cursor = query("$tableKey = ?", arrayOf(keyValue), null)
            ?: return null
        cursor.use { return constructItem(it) }
    }

    override fun createTable(db: SQLiteDatabase) {
        db.execSQL(createTable)
    }

    override fun removeTable(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS $tableName")
    }

    /**
     * Reads one score from the cursor's current row, using the companion column names, so renaming
     * a column there changes both schema and reader.
     */
    override fun constructItem(cursor: Cursor): LeaderboardScore {
        // Stored as Instant.toString text, so Instant.parse reads it back; text in any other
        // format makes parse throw.
        val date = cursor.getString(cursor.getColumnIndexOrThrow(keyDate))
        val TestTypeId = cursor.getInt(cursor.getColumnIndexOrThrow(keyTestTypeId))
        val UserActivity = cursor.getString(cursor.getColumnIndexOrThrow(keyUserActivity))
        val Points = cursor.getInt(cursor.getColumnIndexOrThrow(keyPoints))
        val Id = cursor.getLong(cursor.getColumnIndexOrThrow(keyId))
        // The isNull check keeps a missing session id as null, since getLong on a NULL column
        // gives 0.
        val TheorySessionId = cursor.getColumnIndexOrThrow(keyTheorySessionId)
            .let { if (cursor.isNull(it)) null else cursor.getLong(it) }
        val HazardSessionId = cursor.getColumnIndexOrThrow(keyHazardSessionId)
            .let { if (cursor.isNull(it)) null else cursor.getLong(it) }

        return LeaderboardScore(
            Instant.parse(date),
            UserActivity,
            TestTypeId,
            Points,
            Id,
            TheorySessionId,
            HazardSessionId
        )
    }

    /**
     * A null score leaves values untouched and returns it as given.
     */
    override fun inputAllContentValues(score: LeaderboardScore?, values: ContentValues): ContentValues {
        score?.let {
            values.put(keyDate, score.date.toString())
            values.put(keyTestTypeId, score.testTypeId)
            values.put(keyUserActivity, score.userActivity)
            values.put(keyPoints, score.points)
            // A null id goes in as SQL NULL, which lets the AUTOINCREMENT primary key assign the
            // next id on insert.
            values.put(keyId, score.id)
            values.put(keyTheorySessionId, score.theorySessionId)
            values.put(keyHazardSessionId, score.hazardSessionId)
        }
        return values
    }

    companion object {
        const val tableName = "leaderboard_score"
        const val keyId = "_id"
        const val keyDate = "date"
        const val keyTestTypeId = "testTypeId"
        const val keyUserActivity = "userActivity"
        const val keyPoints = "points"
        const val keyTheorySessionId = "theorySessionId"
        const val keyHazardSessionId = "hazardSessionId"
        /**
         * Schema used by createTable; the two session columns may hold NULL, while points defaults
         * to 0 if an insert omits it.
         */
        const val createTable = "CREATE TABLE $tableName(" +
                "$keyId INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$keyDate TEXT NOT NULL," +
                "$keyUserActivity TEXT NOT NULL," +
                "$keyTestTypeId INTEGER NOT NULL," +
                "$keyPoints INTEGER NOT NULL DEFAULT 0," +
                "$keyTheorySessionId LONG," +
                "$keyHazardSessionId LONG" +
                ");"
        const val createTableV20 = "CREATE TABLE $tableName(" +
                "$keyId INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$keyDate TEXT NOT NULL," +
                "$keyUserActivity TEXT NOT NULL," +
                "$keyTestTypeId INTEGER NOT NULL," +
                "$keyPoints INTEGER NOT NULL DEFAULT 0," +
                "$keyTheorySessionId LONG," +
                "$keyHazardSessionId LONG" +
                ");"
    }
}
