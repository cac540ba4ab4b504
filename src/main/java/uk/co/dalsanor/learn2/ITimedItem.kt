/*
 * Tracked item whose completion depends on time spent compared with an estimate. It counts as
 * completed at 80 percent read or more, and as partly completed above zero.
 */
package uk.co.dalsanor.learn2

import java.util.Locale

interface ITimedItem : ITrackedItem {
    val usageMinutes: Int

    val usageSeconds: Int

    val estimatedMinutes: Int

    val estimatedSeconds: Int

    fun getPercentageRead(): Float {
        // Both times are converted to seconds. For example, 4m0s used of a 5m0s estimate gives
        // 240/300*100 = 80, which counts as completed.
        return (usageMinutes * 60 + usageSeconds).toFloat() / (estimatedMinutes * 60 + estimatedSeconds).toFloat() * 100f
    }

    override val completed: Boolean
        get() = getPercentageRead() >= 80f

    override val partiallyCompleted: Boolean
        get() = getPercentageRead() > 0f

    fun getDuration(): String {
        return if (estimatedMinutes > 60) {
            "+1h read"
        } else {
            // Rounds half a minute or more up, so 4m30s shows "5m read". Only estimates over 60
            // minutes show "+1h read", so exactly 60m0s shows "60m read".
            String.format(Locale.US, "%dm read", if (estimatedSeconds >= 30) (estimatedMinutes + 1) else estimatedMinutes)
        }
    }
}
