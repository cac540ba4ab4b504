/*
 * Plain record of one leaderboard entry: when it was scored, the activity, test type and points,
 * plus optional row and session ids.
 */
package uk.co.dalsanor.learn2

import java.util.Locale
import org.threeten.bp.Instant
import uk.co.dalsanor.imagitechlibrary.UniquelyIdentifiable

data class LeaderboardScore @JvmOverloads constructor(
    val date: Instant,
    val userActivity: String,
    val testTypeId: Int,
    val points: Int,
    val id: Long? = null,
    val theorySessionId: Long? = null,
    val hazardSessionId: Long? = null
) : UniquelyIdentifiable {

    /**
     * Formats the row id as decimal text; for an unsaved score with a null id, the formatter
     * yields the text null.
     */
    override val uniqueID: String
        get() = String.format(Locale.US, "%d", id)
}
