/*
 * Records usage time as windows in the tracking table. open, close and interaction calls return
 * early when the web data source reports apprentice tracking disabled. open and openWithActivity
 * count nested opens, mark activity and start a 30-second ticker, while close lowers the count and
 * stops the ticker once it reaches zero. Every path funnels into doCheck, which either extends the
 * newest row's last activity, closes it, or starts a new row. The public calls are synchronized,
 * but doCheck itself is not, and the ticker calls it on the main thread.
 */
package uk.co.dalsanor.learn2.dtsanytime.usagetracking

import android.app.Activity
import android.content.Context
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmOverloads
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.IDbTable
import uk.co.dalsanor.learn2.TimeProvider
import uk.co.dalsanor.learn2.dtsanytime.api.WebApiDataSource

class UsageTrackerImpl @JvmOverloads constructor(private val timeProvider: TimeProvider,
                                                 private val table: IDbTable<ApprenticeTrackingInfo>,
                                                 override val subscriptionId: Long,
                                                 val app: Context,
                                                 private val tickerEnabled: Boolean = true,
                                                 val testTypeId: Int,
                                                 val webApiDataSource: WebApiDataSource<*>,
                                                 private val usageWindowHandler: UsageWindowHandlerImpl = UsageWindowHandlerImpl(table)): UsageTracker {

    /**
     * Number of open calls not yet matched by close; zero or below means the last screen has gone.
     */
    private val openCounter = AtomicInteger()

    internal val apprenticeTrackingEnabled get() = webApiDataSource.isApprenticeTrackingEnabled()
    /**
     * Set by open and by user interaction, and cleared after each check, so ticks with no activity
     * since the last check do nothing unless forced.
     */
    private var anyActivity = false

    /**
     * Type and key stamped on new rows; a change makes doCheck close the current row.
     */
    private var currentType: String? = null
    private var currentKey: String? = null

    private var subscription: Subscription? = null

    init {
        Timber.d("apprentice tracking: $apprenticeTrackingEnabled")
    }

    @Synchronized override fun open() {
        if (!apprenticeTrackingEnabled) {
            return
        }

        Timber.d("openCount: ${openCounter.incrementAndGet()}")

        anyActivity = true
        doCheck()

        // Only one ticker runs at a time, and none runs when tickerEnabled is false.
        if ((subscription == null || subscription!!.isUnsubscribed) && tickerEnabled) {
            Timber.d("Starting periodic usage check")
            subscription = Observable.interval(30, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ doCheck() }
                    ) { e ->
                        Timber.e(e, "Couldn't track usage")
                    }
        }
    }

    @Synchronized override fun openWithActivity(type: String, key: String) {
        if (type != currentType) {
            currentType = type
        }

        if (key != currentKey) {
            currentKey = key
        }

        open()
    }

    @Synchronized override fun onUserInteraction() {
        if (apprenticeTrackingEnabled) {
            anyActivity = true
        }
    }

    @Synchronized override fun close(activity: Activity?) {
        if (!apprenticeTrackingEnabled) {
            return
        }

        val countDown = openCounter.decrementAndGet()
        Timber.d("openCount: $countDown")

        val forceClose = countDown <= 0

        if (forceClose) {
            subscription?.unsubscribe()
        }

        // Closing an activity that is finishing also forces the current row closed without opening
        // a new one.
        doCheck(forceClose || activity?.isFinishing == true)
    }

    fun doCheck(forceClose: Boolean = false) {
        Timber.d("anyActivity: $anyActivity | forceClose: $forceClose")

        if (!anyActivity && !forceClose) {
            return
        }

        Timber.d("Doing periodic check")

        val now = timeProvider.now

        // Newest row for this subscription, ordered by descending id and limited to one.
        val cursor = table.query("subscription_id=$subscriptionId", null, null, null, null, "_id DESC", "1")

        if (cursor != null && cursor.count > 0) {
            // latest window exists
            val usage = table.constructItem(cursor)
            cursor.close()

            var restartWindow = false

            if (usage.type != currentType) {
                restartWindow = true
            }

            if (usage.key != currentKey) {
                restartWindow = true
            }

            if (restartWindow && openCounter.get() > 0) {
                openCounter.decrementAndGet()
            }

            // True while now is still within five minutes of the row's last activity, for example
            // last activity 10:00 and now 10:03.
            val thresholdBreached = now.isBefore(activityThreshold(usage.lastActivity))

            // The row is closed only when it is still open and the check is forced, its type or
            // key changed, or five minutes have passed without activity.
            restartWindow = !(usage.endDate != null || (!forceClose && !restartWindow && thresholdBreached))

            if (restartWindow) {
                Timber.d("Closing open window or force closing")
                usageWindowHandler.closeEntry(usage, now)

                // Any other rows left open for this subscription are closed at their own last
                // activity.
                table.query("subscription_id=$subscriptionId AND endDate IS NULL", null, null)?.use {
                    if (restartWindow && it.count > 0) {
                        do {
                            val unclosedUsage = table.constructItem(it)
                            usageWindowHandler.closeEntry(unclosedUsage, unclosedUsage.lastActivity)
                        } while (it.moveToNext())
                    }
                }
            }

            // An open, unchanged row within the window is extended; otherwise a new row starts
            // unless forced, so last activity 10:00 and now 10:07 closes the row at 10:00 and
            // starts a new one at 10:07.
            if (!restartWindow && usage.endDate == null && thresholdBreached) {
                Timber.d("Updating window because it's in threshold")
                usageWindowHandler.updateEntryWithLastActivity(usage, now)
            } else if (!forceClose) {
                Timber.d("Starting new window")
                usageWindowHandler.startNewEntry(now, subscriptionId, currentType, currentKey, testTypeId)
            } else {
                Timber.d("Nothing to do here")
            }

            cursor.close()
        } else {
            // no window recorded yet
            cursor?.close()
            Timber.d("Starting new window because it's the first")
            usageWindowHandler.startNewEntry(now, subscriptionId, currentType, currentKey, testTypeId)
        }

        anyActivity = false
    }

    fun activityThreshold(instant: Instant): Instant {
        return instant.plus(5, ChronoUnit.MINUTES)
    }
}
