package uk.co.dalsanor.learn2.leaderboard

import android.content.Context
import uk.co.dalsanor.learn2.UserDatabaseHelper
import uk.co.dalsanor.learn2.hp.data.HazardDatabase

/**
 * Leaderboard scorer which will score various sessions
 */
class LeaderboardScorer(context: Context, userDatabaseHelper: UserDatabaseHelper, instance: HazardDatabase) {

    @SuppressWarnings("unused")
    fun confirmShareTheorySessionScore(userId: Long, userActivity: String, userSessionIdUploaded: Int) {
        TODO("Not yet implemented")
    }

    @SuppressWarnings("unused")
    fun confirmShareHazardSessionScore(userId: Long, userActivity: String, userSessionIdUploaded: Int) {
        TODO("Not yet implemented")
    }

    fun addTheorySessionScore(userId: Long, userActivity: String, userSessionIndex: Int) {
        TODO("Not yet implemented")
    }

}
