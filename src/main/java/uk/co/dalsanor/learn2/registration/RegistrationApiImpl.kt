/*
 * Sends a user's registration to a web API: register builds a Retrofit client on the configured
 * base URL, flattens the user data and product constants into string fields, and makes a blocking
 * call. A non-success HTTP status is raised as IOException, the same type that network failures
 * from execute carry, so RegistrationWebApiWorker treats both as retryable.
 */
package uk.co.dalsanor.learn2.registration

import com.squareup.moshi.Moshi
import java.io.IOException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class RegistrationApiImpl(
    url: String
) : RegistrationApiBase<L2RegistrationUserData>(
    url
) {
    override fun register(userData: IRegistrationUserData) {
        // Only L2RegistrationUserData is accepted; any other IRegistrationUserData fails this cast
        // with ClassCastException.
        userData as L2RegistrationUserData
        val moshi = Moshi.Builder().build()
        val retrofit = Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .build()
        val service = retrofit.create(L2RegistrationApiService::class.java)

        // A missing age or name becomes an empty string, so age.toString() below yields either ""
        // or the number as text, e.g. 30 becomes "30".
        val age = userData.age ?: ""
        val gender = userData.gender
        val email = userData.email
        val mailing = userData.mailing
        val mailing3rdParty = userData.mailing3rdParty
        val name = userData.name ?: ""
        val type = userData.type
        val productName = registrationProductName
        val productSku = registrationProductSku
        val version = productVersion

        val registrationRequest = L2RegistrationRequest(
            device = "Android",
            email = email,
            age = age.toString(),
            gender = gender.toString(),
            mailing = convertBooleanForApi(mailing),
            mailing3rd = convertBooleanForApi(mailing3rdParty),
            name = name,
            productname = productName,
            productsku = productSku,
            type = type.toString(),
            version = version
        )

        // execute() runs the request synchronously on the calling thread, so register must be
        // called off the main thread.
        val response = service.registration(
            age = registrationRequest.age,
            device = registrationRequest.device,
            email = registrationRequest.email,
            gender = registrationRequest.gender,
            mailing = registrationRequest.mailing,
            mailing3rd = registrationRequest.mailing3rd,
            name = registrationRequest.name,
            productname = registrationRequest.productname,
            productsku = registrationRequest.productsku,
            type = registrationRequest.type,
            version = registrationRequest.version
        ).execute()
        if (!response.isSuccessful) {
            throw IOException("Registration failed with HTTP ${response.code()}")
        }
    }

    override fun updateRegistration(updateRegistrationData: IRegistrationUpdateData) {

    }

    /**
     * Product name and SKU come from the package-level constants in RegistrationConfig.
     */
    override val registrationProductName = uk.co.dalsanor.learn2.registration.registrationProductName
    override val registrationProductSku = uk.co.dalsanor.learn2.registration.registrationProductSku
    override val productVersion = "1.70.4.2"
}
