/*
 * A shared contract for registration user data: every implementer exposes a non-null email.
 */
package uk.co.dalsanor.learn2.registration

interface IRegistrationUserData {
    val email: String
}
