/*
 * Reads the email from the unprefixed "user_email" key, returning an empty string when it is
 * missing.
 */
package uk.co.dalsanor.learn2.registration

import android.content.SharedPreferences

class RegistrationPreferencesImpl constructor(
    prefs: SharedPreferences,
    prefix: String
) : RegistrationPreferencesBase(
    prefs = prefs,
    prefix = prefix
) {
    override val email: String
        get() = prefs.getString("user_email", "") ?: ""
}
