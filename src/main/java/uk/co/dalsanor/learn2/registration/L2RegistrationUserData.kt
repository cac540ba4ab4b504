/*
 * Holds one user's registration answers as an immutable value; email fulfils
 * IRegistrationUserData, and both mailing flags default false.
 */
package uk.co.dalsanor.learn2.registration

data class L2RegistrationUserData(
        val name: String?,
        override val email: String,
        val gender: Int,
        val age: Int?,
        val mailing: Boolean = false,
        val mailing3rdParty: Boolean = false,
        val type: Int
) : IRegistrationUserData
