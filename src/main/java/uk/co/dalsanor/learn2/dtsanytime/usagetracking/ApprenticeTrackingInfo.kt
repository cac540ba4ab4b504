/*
 * Records one apprentice usage-tracking session with start, last-activity and optional end
 * instants. Its unique ID is the numeric id as text.
 */
package uk.co.dalsanor.learn2.dtsanytime.usagetracking

import org.threeten.bp.Instant
import uk.co.dalsanor.imagitechlibrary.UniquelyIdentifiable

data class ApprenticeTrackingInfo(

    val id: Long,

    val startDate: Instant,

    val lastActivity: Instant,

    val endDate: Instant? = null,

    val subscriptionId: Long,

    val remoteId: Long = -1,

    val type: String? = null,

    val key: String? = null,

    val testTypeId: Int
) : UniquelyIdentifiable {

    override val uniqueID: String
        get() = id.toString()

}
