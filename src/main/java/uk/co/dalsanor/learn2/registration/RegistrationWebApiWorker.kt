/*
 * Runs a registration as background work: it reads userData, sends it through the API from
 * provideRegistrationApi, and reports success or asks WorkManager to retry.
 */
package uk.co.dalsanor.learn2.registration

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.IOException
import timber.log.Timber

abstract class RegistrationWebApiWorker<D : IRegistrationUserData> constructor(
    context: Context,
    workerParams: WorkerParameters
) : Worker(
    context,
    workerParams
) {
    override fun doWork(): Result {
        val userData = userData
        return try {
            provideRegistrationApi().register(userData)

            Result.success()
        } catch (e: IOException) {
            Timber.w(e, "Problem registering due to IO. Retrying.")
            Result.retry()
        }
    }

    abstract fun provideRegistrationApi(): RegistrationApi

    abstract val userData: D
}
