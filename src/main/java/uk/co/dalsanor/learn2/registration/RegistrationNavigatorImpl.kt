/*
 * Supplies RegistrationNavigatorBase with preferences from the app's core SharedPreferences, and
 * turns registration off entirely for online subscription variants.
 */
package uk.co.dalsanor.learn2.registration

import android.content.Context
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import uk.co.dalsanor.learn2.CoreUserPreferences
import uk.co.dalsanor.learn2.VariantUtils

class RegistrationNavigatorImpl @JvmOverloads constructor(
    private val context: Context,
    remindMeLaterThreshold: Instant = Instant.now().minus(2, ChronoUnit.DAYS)
) : RegistrationNavigatorBase(remindMeLaterThreshold) {
    /**
     * A new wrapper is built on each call, with keys prefixed by "registration".
     */
    override fun provideRegistrationPreferences() = RegistrationPreferencesImpl(
        prefs = CoreUserPreferences.getPreferences(context),
        prefix = "registration"
    )

    override fun isRegistrationEnabled(): Boolean {
        // The variant check comes first, so stored preferences are not read for online
        // subscriptions.
        return if (VariantUtils.isOnlineSubscription()) {
            false
        } else {
            super.isRegistrationEnabled()
        }
    }
}
