/*
 * Builds the one-time WorkManager requests that run a registration web worker. Each builder turns
 * a user-data object into a WorkManager Data map. It then attaches that map to a request for the
 * caller's worker class, with a connected-network constraint and the shared tag. Add and update
 * requests get their input from createAddInputData and createUpdateInputData, while the L2 request
 * builds its map inline. The key strings here are the names under which each value is stored in
 * the request's input.
 */
@file:JvmName("RegistrationWorkSchedulerKt")

package uk.co.dalsanor.learn2.registration

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest

/**
 * Every request built here carries this tag, so WorkManager can query or cancel all registration
 * work through this one tag.
 */
const val registrationWorkTag = "registration_web"

fun createL2RegistrationRequest(
    userData: L2RegistrationUserData,
    workerClass: Class<out RegistrationWebApiWorker<*>>
): OneTimeWorkRequest {
    // Data.Builder.putAll accepts only value types that Data supports. A value of any other type
    // makes it throw IllegalArgumentException.
    val input = Data.Builder()
        .putAll(
            mapOf(
                "name" to userData.name,
                "email" to userData.email,
                "gender" to userData.gender,
                "age" to userData.age,
                "mailing" to userData.mailing,
                "mailing3rdParty" to userData.mailing3rdParty,
                "type" to userData.type,
            )
        )
        .build()

    // The CONNECTED constraint keeps the worker from starting until a network is available.
    return OneTimeWorkRequest.Builder(workerClass)
        .setInputData(input)
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .addTag(registrationWorkTag)
        .build()
}

fun createAddRegistrationRequest(
    userData: CttRegistrationUserData,
    workerClass: Class<out RegistrationWebApiWorker<*>>
): OneTimeWorkRequest {
    val input = createAddInputData(userData)

    return OneTimeWorkRequest.Builder(workerClass)
        .setInputData(input)
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .addTag(registrationWorkTag)
        .build()
}

fun createUpdateRegistrationRequest(
    userData: UpdateRegistrationData,
    workerClass: Class<out RegistrationWebApiWorker<*>>
): OneTimeWorkRequest {
    val input = createUpdateInputData(userData)

    return OneTimeWorkRequest.Builder(workerClass)
        .setInputData(input)
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .addTag(registrationWorkTag)
        .build()
}

/**
 * testDate is stored as a string because Data cannot hold an Instant. A null date becomes the text
 * "null" rather than a missing key. payModel is stored through its key, not as the enum itself.
 */
fun createAddInputData(userData: CttRegistrationUserData) = Data.Builder()
    .putAll(
        mapOf(
            "name" to userData.name,
            "email" to userData.email,
            "mailing" to userData.mailing,
            "mailing3rdParty" to userData.mailing3rdParty,
            "type" to userData.type,
            "iapCarBike" to userData.iapCarBike,
            "iapAdi" to userData.iapAdi,
            "iapLgvPcv" to userData.iapLgvPcv,
            "iapHazard" to userData.iapHazard,
            "testDate" to "${userData.testDate}",
            "paidSubscriptionActive" to userData.paidSubscriptionActive,
            "payModel" to userData.payModel.key,
        )
    ).build()

/**
 * Holds only the fields an update sends, so name and the mailing flags are absent. It adds an
 * "update" flag set to true, which add input never includes.
 */
fun createUpdateInputData(userData: UpdateRegistrationData) = Data.Builder()
    .putAll(
        mapOf(
            "email" to userData.email,
            "type" to userData.type,
            "payModel" to userData.payModel.key,
            "testDate" to "${userData.testDate}",
            "paidSubscriptionActive" to userData.paidSubscriptionActive,
            "update" to true,
        )
    ).build()
