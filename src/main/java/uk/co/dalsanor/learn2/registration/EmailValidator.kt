package uk.co.dalsanor.learn2.registration

import android.util.Patterns

/**
 * Whether this is a non-empty, well-formed e-mail address.
 */
fun String?.isEmailValid(): Boolean = !isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
