/*
 * Decides whether the registration prompt should be offered to the user.
 */
package uk.co.dalsanor.learn2.registration

interface RegistrationNavigator {
    fun isRegistrationEnabled(): Boolean
}
