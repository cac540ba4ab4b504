/*
 * Turns recorded usage windows into seconds spent per progress key. It counts only rows for the
 * test type held in user preferences that also have an end date or a last activity. Each row
 * counts from its start to its end date, or to its last activity while the row is still open. The
 * multi-key method runs one combined query and splits the rows back out per key.
 */
package uk.co.dalsanor.learn2.dtsanytime.usagetracking

import android.content.Context
import kotlin.io.use
import org.threeten.bp.temporal.ChronoUnit
import uk.co.dalsanor.imagitechlibrary.IDbTable
import uk.co.dalsanor.learn2.UserPreferences

open class UsageInformationProvider(context: Context,
                                    private val usageTrackingTable: IDbTable<ApprenticeTrackingInfo>) {

    private val context: Context = context.applicationContext

    open fun getUsageSecondsForItem(key: String?): Int {
        val testTypeId = UserPreferences.getCurrentTestTypeId(context)
        usageTrackingTable.query("key='${key.toString().replace("'", "''")}' AND (endDate IS NOT NULL OR lastActivity IS NOT NULL) AND testTypeId=$testTypeId",
                null,
                null)?.use { cursor ->
            usageTrackingTable.convertCursorToList(cursor)?.let { usageInformationList ->
                return usageInformationList.sumBy {
                    ChronoUnit.SECONDS.between(it.startDate, it.endDate ?: it.lastActivity).toInt()
                }
            }
        }
        // Reached when no cursor or no list comes back; an empty list already sums to 0 above.
        return 0
    }

    open fun getUsageSecondsForItems(progressKeys: List<String>): Map<String, Int> {
        if (progressKeys.isEmpty()) {
            return LinkedHashMap()
        }
        val testTypeId = UserPreferences.getCurrentTestTypeId(context)
        var fullKeysQuery = ""
        val lastItem = progressKeys.size - 1
        for (i in progressKeys.indices) {
            // Quotes are doubled, and keys a and b give (key='a' OR key='b') before the shared
            // filters.
            fullKeysQuery += "key='${progressKeys[i].toString().replace("'", "''")}'"

            if (i < lastItem) {
                fullKeysQuery += " OR "
            }
        }
        fullKeysQuery = "($fullKeysQuery) AND (endDate IS NOT NULL OR lastActivity IS NOT NULL) AND testTypeId=$testTypeId"

        var usageInformationList: List<ApprenticeTrackingInfo>? = null
        val cursor = usageTrackingTable.query(fullKeysQuery, null, null)
        cursor?.use { usageInformationList = usageTrackingTable.convertCursorToList(cursor) }

        // Order follows progressKeys, keys without rows map to 0, and a repeated key keeps one
        // entry.
        val results = LinkedHashMap<String, Int>()
        progressKeys.forEach { key ->
            var totalSeconds = 0
            usageInformationList?.filter { it.key == key }?.forEach {
                totalSeconds += ChronoUnit.SECONDS.between(it.startDate, it.endDate ?: it.lastActivity).toInt()
            }
            results[key] = totalSeconds
        }

        return results
    }
}
