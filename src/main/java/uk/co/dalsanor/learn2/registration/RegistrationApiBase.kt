package uk.co.dalsanor.learn2.registration

abstract class RegistrationApiBase<D: IRegistrationUserData>(val url: String) : RegistrationApi {

    abstract fun getRegistrationProductSku(): String
    abstract fun getRegistrationProductName(): String
    abstract fun getProductVersion(): String

    /**
     * Booleans go to the API as the strings "Yes" and "No".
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
