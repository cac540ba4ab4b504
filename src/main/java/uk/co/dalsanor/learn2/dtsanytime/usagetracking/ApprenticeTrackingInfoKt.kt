@file:JvmName("ApprenticeTrackingInfoKt")

package uk.co.dalsanor.learn2.dtsanytime.usagetracking

import org.threeten.bp.Instant

// Falls back to the last activity while the session has no end date yet
fun ApprenticeTrackingInfo.endSafely(): Instant = endDate ?: lastActivity

/**
 * Whole seconds, truncated. For example, 90 500 ms gives 90.
 */
fun ApprenticeTrackingInfo.durationSeconds(): Int =
    ((endSafely().toEpochMilli() - startDate.toEpochMilli()) / 1000).toInt()
