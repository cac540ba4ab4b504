/*
 * Builds L2RegistrationUserData from the worker's input Data and gets the API from the
 * application's registration component.
 */
package uk.co.dalsanor.learn2.registration

import android.content.Context
import androidx.work.WorkerParameters
import uk.co.dalsanor.learn2.MyApplicationBase

class RegistrationWebApiWorkerImpl constructor(
    context: Context,
    workerParams: WorkerParameters
) : RegistrationWebApiWorker<L2RegistrationUserData>(
    context,
    workerParams
) {
    override fun provideRegistrationApi(): RegistrationApi {
        // Requires the application class to be a MyApplicationBase; otherwise this cast throws.
        val application = applicationContext as MyApplicationBase
        return application.registrationComponent.registrationApi()
    }

    override val userData: L2RegistrationUserData
        get() = with(inputData) {
            val keys = this.keyValueMap
            // Missing keys fall back: email to "", gender to Gender.RATHER_NOT_SAY.code, both
            // mailing flags to false, type to 0.
            L2RegistrationUserData(
                name = getString("name"),
                email = getString("email") ?: "",
                gender = getInt("gender", Gender.RATHER_NOT_SAY.code),
                age = if (keys.containsKey("age")) {
                    // Int.MIN_VALUE marks an age that was stored but not set
                    getInt("age", Int.MIN_VALUE).let {
                        if (it == Int.MIN_VALUE) {
                            null
                        } else {
                            it
                        }
                    }
                } else {
                    // With no age key at all the result is Age.RATHER_NOT_SAY.code, unlike a
                    // stored Int.MIN_VALUE, which gives null; a stored 30 gives 30.
                    Age.RATHER_NOT_SAY.code
                },
                mailing = getBoolean("mailing", false),
                mailing3rdParty = getBoolean("mailing3rdParty", false),
                type = getInt("type", 0)
            )
        }
}
