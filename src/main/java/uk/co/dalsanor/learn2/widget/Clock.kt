/*
 * Gives the current time as a Calendar, unless setTime stored a positive time in millis.
 */
package uk.co.dalsanor.learn2.widget

import java.util.Calendar

class Clock {
    val time: Calendar
        get() = Calendar.getInstance().apply {
            if (sTimeInMillis > 0)
                setTimeInMillis(sTimeInMillis)
        }

    companion object {
        fun setTime(millis: Long) {
            sTimeInMillis = millis
        }

        private var sTimeInMillis: Long = Long.MIN_VALUE
    }
}
