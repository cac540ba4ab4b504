/*
 * Builds a one-time WorkManager request for the given worker class from registration or update
 * data, then enqueues it. The builder functions in RegistrationWorkSchedulerKt.kt supply each
 * request's input data, network constraint and tag.
 */
package uk.co.dalsanor.learn2.registration

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

class RegistrationWorkScheduler {

    fun scheduleRegister(
        context: Context,
        userData: IRegistrationUserData,
        workerClass: Class<out RegistrationWebApiWorker<*>>
    ) {
        // Only CttRegistrationUserData and L2RegistrationUserData are accepted. Any other
        // implementation throws before anything is enqueued.
        val workRequest: OneTimeWorkRequest = when (userData) {
            is CttRegistrationUserData -> createAddRegistrationRequest(userData, workerClass)
            is L2RegistrationUserData -> createL2RegistrationRequest(userData, workerClass)
            else -> throw IllegalArgumentException("$userData unsupported")
        }
        WorkManager.getInstance(context).enqueue(workRequest)
    }

    fun scheduleUpdate(
        context: Context,
        userData: UpdateRegistrationData,
        workerClass: Class<out RegistrationWebApiWorker<*>>
    ) {
        val workRequest: OneTimeWorkRequest = createUpdateRegistrationRequest(userData, workerClass)
        WorkManager.getInstance(context).enqueue(workRequest)
    }

}
