/*
 * Decides from a provider's metric whether shouldShowUnlock returns true. It returns true less
 * often as the metric passes each multiple of unlockCtaThreshold.
 */
package uk.co.dalsanor.learn2.iap

import timber.log.Timber
import uk.co.dalsanor.learn2.TriggerMetricProvider

class UnlockCtaAttemptsTrigger(private val unlockMetricProvider: TriggerMetricProvider) {
    fun shouldShowUnlock(): Boolean {
        val count = unlockMetricProvider.metric
        Timber.d("Current count: $count")
        // With a threshold of 5, counts up to 5 (including zero or negative) show. From 6 to 10
        // only even counts show, from 11 to 15 only 13, and above 15 counts where count % 4 is 3
        // (19, 23, …).
        return when {
            count <= unlockCtaThreshold -> true
            count <= unlockCtaThreshold * 2 -> count % 2 == 0
            count <= unlockCtaThreshold * 3 -> count % 3 == 1
            else -> count % 4 == 3
        }
    }
}
