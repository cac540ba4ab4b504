/*
 * Sends app data in the background under WorkManager through the online user component's remote
 * data sender, turning a true result from sendData into success and a false one into retry.
 */
package uk.co.dalsanor.learn2.dtsanytime

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import timber.log.Timber
import uk.co.dalsanor.learn2.MyApplicationBase

internal class RemoteDataSenderWorker(context: Context, params: WorkerParameters): Worker(context, params) {
    override fun doWork(): Result {
        val myApplication = applicationContext as MyApplicationBase
        return try {
            if(myApplication.onlineUserComponent.remoteDataSender().sendData()) {
                Timber.d("Successfully sent data!")
                Result.success()
            } else {
                Timber.w("Tried sending data but there was a non-major issue. Will retry next time.")
                Result.retry()
            }
        } catch (e: Exception) {
            Timber.w(e, "Couldn't send data. Will retry next time.")
            Result.retry()
        }
    }
}
