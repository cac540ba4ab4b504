/*
 * Contract for timing usage: open and close bracket a screen, and interactions mark activity.
 */
package uk.co.dalsanor.learn2.dtsanytime.usagetracking

import android.app.Activity

interface UsageTracker {

    fun open()

    fun openWithActivity(type: String, key: String)

    fun onUserInteraction()

    fun close(activity: Activity?)

    val subscriptionId: Long
}
