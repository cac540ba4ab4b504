/*
 * Callers of getPreferences all get the same app-private SharedPreferences file, named by
 * PREF_FILE_USER.
 */
package uk.co.dalsanor.learn2

import android.content.Context
import android.content.SharedPreferences

object CoreUserPreferences {
    /**
     * Name of the application's user preference file
     */
    const val PREF_FILE_USER = "user"

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREF_FILE_USER, Context.MODE_PRIVATE)
    }
}
