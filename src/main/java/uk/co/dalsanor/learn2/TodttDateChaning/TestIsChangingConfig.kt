/*
 * Reads and writes one boolean flag in the shared user preferences, which reads as false until it
 * is stored; the adjacent switch function currently always returns false.
 */
package uk.co.dalsanor.learn2.TodttDateChaning

import android.content.Context
import androidx.core.content.edit
import uk.co.dalsanor.learn2.UserPreferences

fun getSeenTestIsChangingSoft(context: Context?) = UserPreferences.getSharedPreference(context).getBoolean(prefSeenOutOfDateSoft, prefSeenOutOfDateSoftDef)
fun setSeenTestIsChangingSoft(context: Context?, value: Boolean) {
    UserPreferences.getSharedPreference(context).edit {
        putBoolean(prefSeenOutOfDateSoft, value)
    }
}
const val prefSeenOutOfDateSoft = "seen_test_is_changing_soft"
const val prefSeenOutOfDateSoftDef = false
fun isShowTestChangingAppForBefore(): Boolean = false
