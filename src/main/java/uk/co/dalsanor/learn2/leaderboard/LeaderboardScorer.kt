package uk.co.dalsanor.learn2.leaderboard

import android.content.Context
import org.threeten.bp.Instant
import uk.co.dalsanor.learn2.CurrentUserProgressHelperImpl
import uk.co.dalsanor.learn2.LeaderboardScore
import uk.co.dalsanor.learn2.LeaderboardScoreTable
import uk.co.dalsanor.learn2.UserDatabaseHelper
import uk.co.dalsanor.learn2.hp.data.HazardDatabase

/**
 * Leaderboard scorer which will score various sessions: one row of [LeaderboardScoreTable] per
 * shared session. The callers pass (session id, user activity, test type id).
 */
class LeaderboardScorer(private val context: Context, private val userDatabaseHelper: UserDatabaseHelper, private val instance: HazardDatabase) {

    private val table = userDatabaseHelper.dbReferencer.leaderboardScoreTable

    /** Scores a shared theory session once; sharing it again adds nothing. */
    fun confirmShareTheorySessionScore(userId: Long, userActivity: String, userSessionIdUploaded: Int) {
        if (!isScored(LeaderboardScoreTable.keyTheorySessionId, userId)) {
            addTheorySessionScore(userId, userActivity, userSessionIdUploaded)
        }
    }

    /** Scores a shared hazard perception session once, with its stored score. */
    fun confirmShareHazardSessionScore(userId: Long, userActivity: String, userSessionIdUploaded: Int) {
        if (!isScored(LeaderboardScoreTable.keyHazardSessionId, userId)) {
            val points = instance.sessionProgressDao().get(userId)?.score ?: 0
            table.addItem(LeaderboardScore(Instant.now(), userActivity, userSessionIdUploaded, points, null, null, userId))
        }
    }

    /** Adds the theory session's correct answers as points. */
    fun addTheorySessionScore(userId: Long, userActivity: String, userSessionIndex: Int) {
        val sessionsTable = CurrentUserProgressHelperImpl(context).currentSessionsTable ?: return
        val points = userDatabaseHelper.readableDatabase.rawQuery(
            "SELECT correct_questions FROM $sessionsTable WHERE _id=?", arrayOf(userId.toString())
        ).use { if (it.moveToFirst()) it.getInt(0) else 0 }
        table.addItem(LeaderboardScore(Instant.now(), userActivity, userSessionIndex, points, null, userId, null))
    }

    private fun isScored(column: String, sessionId: Long): Boolean =
        userDatabaseHelper.readableDatabase.rawQuery(
            "SELECT count(*) FROM ${LeaderboardScoreTable.tableName} WHERE $column=?", arrayOf(sessionId.toString())
        ).use { it.moveToFirst() && it.getInt(0) > 0 }
}
