/*
 * Writes usage rows through the table: a new row starts and last acts at the same instant, while
 * updates and closes write modified copies of the given row.
 */
package uk.co.dalsanor.learn2.dtsanytime.usagetracking

import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.IDbTable

open class UsageWindowHandlerImpl(val table: IDbTable<ApprenticeTrackingInfo>) : UsageWindowHandler {

    override fun startNewEntry(now: Instant, subscriptionId: Long, type: String?, key: String?, testTypeId: Int) {
        ApprenticeTrackingInfo(id = -1,
                startDate = now,
                lastActivity = now,
                subscriptionId = subscriptionId,
                type = type,
                key = key,
                testTypeId = testTypeId).also {
            Timber.d("Create new $it")
            table.addItem(it)
        }
    }

    override fun updateEntryWithLastActivity(entry: ApprenticeTrackingInfo, now: Instant) {
        entry.copy(lastActivity = now).also {
            Timber.d("Updating with $it")
            table.updateItem(it)
        }
    }

    override fun closeEntry(entry: ApprenticeTrackingInfo, now: Instant) {
        val lastActivity = entry.lastActivity
        // A gap of five whole minutes or more since last activity counts as idle, so the row ends
        // at its last activity; otherwise it ends now.
        val afterThreshold = ChronoUnit.MINUTES.between(lastActivity, now) >= 5

        val endDate = if (afterThreshold) lastActivity else now

        entry.copy(lastActivity = endDate, endDate = endDate).also {
            Timber.d("Closing entry $entry")
            table.updateItem(it)
        }
    }

    override fun closeEntryAndReopen(entry: ApprenticeTrackingInfo, now: Instant) {
        closeEntry(entry, now)
        // Reopening reuses the closed row's subscription, type, key and test type.
        startNewEntry(now, entry.subscriptionId, entry.type, entry.key, entry.testTypeId)
    }
}
