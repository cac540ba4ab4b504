/*
 * Each check is true only when the given calendar lies after a fixed cut-off, and false for the
 * Todtt variant. Hard and soft-end share one cut-off, which is later than the soft one.
 */
package uk.co.dalsanor.learn2

import java.util.Calendar
import uk.co.dalsanor.learn2.VariantUtils.isTodtt

class OutOfDateOldChecker {

    // Calendar months are zero-based: 5 is June, 7 is August.
    fun isOutOfDateSoft(database: Calendar?): Boolean {
        val c = Calendar.getInstance()
        if (isTodtt()) {
            return false
        }
        // This sets year through second, but milliseconds keep the current clock value.
        // Calendar.before returns false for a null argument.
        c[2021, 5, 18, 0, 0] = 0
        return c.before(database)
    }

    fun isOutOfDateHard(dataset: Calendar?): Boolean {
        val c = Calendar.getInstance()
        if (isTodtt()) {
            return false
        }
        c[2021, 7, 18, 0, 0] = 0
        return c.before(dataset)
    }

    fun isOutOfDateSoftEnd(dataset: Calendar?): Boolean {
        val c = Calendar.getInstance()
        if (isTodtt()) {
            return false
        }
        c[2021, 7, 18, 0, 0] = 0
        return c.before(dataset)
    }
}
