/*
 * Validates the email on the registration form and supplies its error text.
 */
package uk.co.dalsanor.learn2.registration

import android.util.Patterns

class RegistrationFormErrorHelper constructor(
    val email: String?
) {
    fun getErrorMessage(): String {
        return if (email.isNullOrEmpty()) {
            "Please enter your email address"
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            "Please enter your email address"
        } else {
            // Throws IllegalStateException when the email is valid, so call getErrorMessage only
            // after validation has failed.
            error("Registration error message isn't")
        }
    }

    fun allRequiredFieldsFilledIn(): Boolean {
        return email.isEmailValid()
    }
}
