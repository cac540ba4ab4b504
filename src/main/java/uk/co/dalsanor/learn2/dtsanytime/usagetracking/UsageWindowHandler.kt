/*
 * Operations on usage rows: create one, extend its last activity, close it, or close it and start
 * a matching one.
 */
package uk.co.dalsanor.learn2.dtsanytime.usagetracking

import org.threeten.bp.Instant

interface UsageWindowHandler {

    fun startNewEntry(now: Instant, subscriptionId: Long, type: String?, key: String?, testTypeId: Int)

    fun updateEntryWithLastActivity(entry: ApprenticeTrackingInfo, now: Instant)

    fun closeEntry(entry: ApprenticeTrackingInfo, now: Instant)

    fun closeEntryAndReopen(entry: ApprenticeTrackingInfo, now: Instant)
}
