/*
 * Base for registration API clients bound to a url; subclasses supply the product SKU, name and
 * version.
 */
package uk.co.dalsanor.learn2.registration

abstract class RegistrationApiBase<D: IRegistrationUserData>(val url: String) : RegistrationApi {

    abstract val registrationProductSku: String
    abstract val registrationProductName: String
    abstract val productVersion: String

    /**
     * Maps true to "Yes" and false to "No".
     */
    fun convertBooleanForApi(value: Boolean): String {
        return when (value) {
            true -> {
                "Yes"
            }
            else -> {
                "No"
            }
        }
    }
}
