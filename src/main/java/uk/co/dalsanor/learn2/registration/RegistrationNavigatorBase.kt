package uk.co.dalsanor.learn2.registration

import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

/**
 * @param remindMeLaterThreshold The threshold date for remind me later. Registration is only shown
 *   if the remind me later timestamp is before this date.
 */
abstract class RegistrationNavigatorBase constructor(
    val remindMeLaterThreshold: Instant = Instant.now().minus(2, ChronoUnit.DAYS)
) : RegistrationNavigator {

    override fun isRegistrationEnabled(): Boolean {
        // "Do not show again" overrides any remind-me-later timestamp.
        return if (provideRegistrationPreferences().registrationDoNotShowAgain) {
            false
        } else {
            val remindMeLaterTimestamp = Instant.ofEpochMilli(
                provideRegistrationPreferences().registrationRemindMeLaterTimestamp
            )
            // The check is strictly before. An unset timestamp reads as 0 (the epoch), so a user
            // who never chose remind me later is shown the prompt. With the default threshold, the
            // prompt stays hidden for two days.
            remindMeLaterTimestamp.isBefore(remindMeLaterThreshold)
        }
    }

    abstract fun provideRegistrationPreferences(): RegistrationPreferencesBase
}
