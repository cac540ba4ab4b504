/*
 * Reads and writes registration state in SharedPreferences under keys built from the prefix, e.g.
 * prefix "registration" gives "registration_do_not_show_again".
 */
package uk.co.dalsanor.learn2.registration

import android.content.SharedPreferences

abstract class RegistrationPreferencesBase(
    val prefs: SharedPreferences,
    val prefix: String
) {
    fun hasRegistered(): Boolean {
        // Registered means terms accepted and a non-blank email; subclasses decide where the email
        // is read from.
        return termsAccepted() && email.isNotBlank()
    }

    fun termsAccepted(): Boolean {
        return prefs.getBoolean("${prefix}_terms_and_conditions_accepted", false)
    }

    abstract val email: String

    var registrationDoNotShowAgain: Boolean
        get() = prefs.getBoolean("${prefix}_do_not_show_again", false)
        set(value) {
            prefs.edit().putBoolean("${prefix}_do_not_show_again", value).apply()
        }

    /**
     * The timestamp the user selected remind me later.
     */
    var registrationRemindMeLaterTimestamp: Long
        get() = prefs.getLong("${prefix}_remind_later_timestamp_millis", 0L)
        set(value) {
            prefs.edit().putLong("${prefix}_remind_later_timestamp_millis", value).apply()
        }
}
