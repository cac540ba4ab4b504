package uk.co.dalsanor.learn2.registration

import java.io.IOException

/**
 * Contract for sending a new registration or an update to it; both calls may throw IOException.
 */
interface RegistrationApi {

    @Throws(IOException::class)
    fun register(userData: IRegistrationUserData)

    @Throws(IOException::class)
    fun updateRegistration(updateData: IRegistrationUpdateData)

}
