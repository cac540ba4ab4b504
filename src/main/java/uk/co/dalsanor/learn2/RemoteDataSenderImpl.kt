/*
 * Uploads locally stored test sessions and apprentice usage-tracking entries through
 * webApiDataSource, and writes the remote ids returned back into dataStorage. sendData runs both
 * uploads synchronously. sendDataAsync only queues a RemoteDataSenderWorker through WorkManager.
 * Logout closes the open tracking windows at one timestamp, uploads, then clears the cached
 * credentials and the subset_mask preference. Subscription and account state is not held here but
 * read from webApiDataSource on every access.
 */
package uk.co.dalsanor.learn2

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.net.HttpURLConnection
import timber.log.Timber
import uk.co.dalsanor.learn2.dtsanytime.RemoteDataSenderWorker
import uk.co.dalsanor.learn2.dtsanytime.api.NoEntityFoundTestSessionException
import uk.co.dalsanor.learn2.dtsanytime.api.NoEntityFoundUserException
import uk.co.dalsanor.learn2.dtsanytime.api.WebApiDataSource
import uk.co.dalsanor.learn2.dtsanytime.api.WebProgressDataMapper
import uk.co.dalsanor.learn2.dtsanytime.api.WebProgressDataStorage
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.ApprenticeTrackingInformation
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.User
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.ApprenticeTrackingInfo
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageWindowHandler
import uk.co.dalsanor.learn2.remote.ISubscription
import uk.co.dalsanor.learn2.remote.RemoteDataSender

/**
 * timeProvider supplies the single timestamp used to close tracking windows at logout, dataMapper
 * converts stored sessions into API payloads, and baseUrl prefixes the account page links.
 */
@StabilityInferred(parameters = 0)
class RemoteDataSenderImpl(
    private val dataStorage: WebProgressDataStorage,
    private val webApiDataSource: WebApiDataSource<User>,
    val baseUrl: String,
    val context: Context,
    val usageWindowHandler: UsageWindowHandler,
    val timeProvider: TimeProvider = DefaultTimeProvider,
    val dataMapper: WebProgressDataMapper = WebProgressDataMapper(),
) : RemoteDataSender {

    /**
     * These getters delegate to webApiDataSource on each read rather than caching, so they always
     * reflect its current state.
     */
    override val lastException: Exception?
    get() = webApiDataSource.lastException

    override val currentSubscriptionId: Long
        get() = webApiDataSource.currentSubscriptionId

    override val isApprenticeTrackingEnabled: Boolean
        get() = webApiDataSource.isApprenticeTrackingEnabled()

    /**
     * Closes the open tracking windows before uploading, because sendApprenticeTrackingData sends
     * only entries that have an endDate. Still-open entries would otherwise be skipped.
     */
    override fun performLogout() {
        val now = timeProvider.now

        // Ids whose tracking data can no longer be loaded are dropped by mapNotNull rather than
        // failing the logout.
        val unreportedApprenticeIds = dataStorage.findAllApprenticeTrackingIdsNotYetUploaded()
        val unreportedApprentices = unreportedApprenticeIds
            .mapNotNull { dataStorage.getDataForApprenticeTracking(it) }

        val openApprenticeTrackingEntries = unreportedApprentices.filter {
            it.endDate == null
        }

        // On equal lastActivity the right-hand entry wins, so of two entries both at 10:00 the
        // later one in the list is chosen. With no open entries this is null and nothing is
        // reopened.
        val mostRecentApprenticeTrackingEntry = openApprenticeTrackingEntries.reduceOrNull { left, right ->
            if (left.lastActivity.isAfter(right.lastActivity)) {
                left
            } else {
                right
            }
        }

        // Close every open entry; only the most recently active one is reopened
        openApprenticeTrackingEntries.forEach {
            if (it == mostRecentApprenticeTrackingEntry) {
                usageWindowHandler.closeEntryAndReopen(it, now)
            } else {
                usageWindowHandler.closeEntry(it, now)
            }
        }

        // The upload runs before credentials are cleared, so the web API calls still have the
        // signed-in user's details.
        sendData()
        webApiDataSource.clearUserCredentialsAndCachedSubscriptions()
        // apply() writes the preference change asynchronously and does not report failure.
        CoreUserPreferences.getPreferences(context)
            .edit()
            .remove("subset_mask")
            .apply()
    }

    /**
     * Built by appending a fixed path after a slash, so a baseUrl that already ends in a slash
     * gives a double slash.
     */
    override val manageSubscriptions: String
        get() = "$baseUrl/learner/subscriptions.aspx"

    override val manageAccount: String
        get() = "$baseUrl/learner/personalDetails.aspx"

    /**
     * Only the id is kept; the rest of the subscription object is not stored.
     */
    override fun setCurrentSubscription(subscription: ISubscription) {
        webApiDataSource.currentSubscriptionId = subscription.id
    }

    override val validSubscriptions: List<ISubscription>
        get() = webApiDataSource.getValidCachedSubscriptions()

    /**
     * Both uploads always run, because each result is stored before they are combined. A failed
     * session upload does not stop apprentice data from being sent.
     */
    override fun sendData(): Boolean {
        val sessionSuceeded = sendSessionData()
        val apprenticeSuccess = sendApprenticeTrackingData()
        return sessionSuceeded && apprenticeSuccess
    }

    /**
     * REPLACE means a request already queued under WORK_TAG is cancelled and replaced, so at most
     * one pending upload exists at a time.
     */
    override fun sendDataAsync() {
        val work = getSendDataRequest()

        WorkManager.getInstance(context).enqueueUniqueWork(
            WORK_TAG,
            ExistingWorkPolicy.REPLACE,
            work,
        )
    }

    /**
     * The worker waits until a network connection is available before it runs.
     */
    @VisibleForTesting
    internal fun getSendDataRequest() = OneTimeWorkRequestBuilder<RemoteDataSenderWorker>()
        .addTag(WORK_TAG)
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .build()

    /**
     * Returns true when there is nothing to send or every session was accepted. The eager map
     * attempts every session even after one fails.
     */
    internal fun sendSessionData(): Boolean {
        val sessionInfoIdsToSend = dataStorage.findAllSessionIdsNotYetUploaded()

        if (sessionInfoIdsToSend.isEmpty()) {
            Timber.d("No session data to send")
            return true
        }

        val testSessionsToSend = sessionInfoIdsToSend
            .map { dataStorage.getDataForSession(it) }
            .map {
                val sessionInfo = it.first
                val sessionStrategy = it.second

                try {
                    val mappedData = dataMapper.toApi(sessionInfo, sessionStrategy)
                    val remoteSessionId = webApiDataSource.sendSession(mappedData, sessionInfo.subscriptionId)
                    // apply mutates the loaded session in place before it is persisted with its
                    // new remoteId.
                    dataStorage.updateSession(it.first.apply { remoteId = remoteSessionId })
                    Timber.d("Session data sent successfully")
                    true
                } catch (exception: NoEntityFoundTestSessionException) {
                    Timber.w(exception, "Couldn't send data due to ${exception.message}. Will retry later.")
                    false
                }
            }

        return if (testSessionsToSend.isNotEmpty()) {
            testSessionsToSend.reduce { acc, testSessionResult ->
                acc && testSessionResult
            }
        } else {
            true
        }
    }

    /**
     * Returns false if the user lookup fails or any response is not 200, 201 or 409. Entries
     * without an endDate are never sent.
     */
    internal fun sendApprenticeTrackingData(): Boolean {
        val apprenticeInfoIdsToSend = dataStorage.findAllApprenticeTrackingIdsNotYetUploaded()

        if (apprenticeInfoIdsToSend.isEmpty()) {
            Timber.d("No apprentice data to send")
            return true
        }

        // Maps each local id to the entry sent, so responses can be matched back through their
        // requestID string.
        val pendingRequests = mutableMapOf<Long, ApprenticeTrackingInfo>()
        val newResponses = try {
            // Groups entries by subscription and makes one call per subscription, e.g. entries 1
            // (sub 5), 2 (sub 7) and 3 (sub 5) give one call with [1, 3] for 5 and one with [2]
            // for 7. The responses are then flattened together.
            if (VariantUtils.isOnlineSubscription()) {
                val infoToSend = apprenticeInfoIdsToSend
                    .mapNotNull { dataStorage.getDataForApprenticeTracking(it) }
                val subscriptionIdsFound = mutableSetOf<Long>()
                val listOfParentIdsToApiPair = infoToSend
                    .mapNotNull {
                        it.endDate?.let { endDate ->
                            subscriptionIdsFound.add(it.subscriptionId)
                            pendingRequests[it.id] = it
                            Pair(
                                ApprenticeTrackingInformation(
                                    it.startDate,
                                    it.lastActivity,
                                    endDate,
                                    requestID = it.id.toString(),
                                ),
                                it.subscriptionId,
                            )
                        }
                    }

                subscriptionIdsFound.map { subscriptionId ->
                    val listOfSubscriptionPairs = listOfParentIdsToApiPair.filter { it.second == subscriptionId }
                    webApiDataSource.sendApprenticeData(listOfSubscriptionPairs.map { it.first }, subscriptionId)
                }.flatten()
            } else {
                // Sends every closed entry in a single call without a subscription id.
                val infoToSend = apprenticeInfoIdsToSend
                    .mapNotNull { dataStorage.getDataForApprenticeTracking(it) }
                    .mapNotNull {
                        it.endDate?.let { endDate ->
                            pendingRequests[it.id] = it
                            ApprenticeTrackingInformation(
                                it.startDate,
                                it.lastActivity,
                                endDate,
                                requestID = it.id.toString(),
                            )
                        }
                    }
                webApiDataSource.sendApprenticeData(infoToSend)
            }
        } catch (exception: NoEntityFoundUserException) {
            Timber.w(exception, "Couldn't send apprentice data. Will retry later")
            return false
        }

        val wasAllSuccessful = newResponses.map {
            val pendingId = it.requestID.toLong()
            // A 409 conflict counts as success too. The response body is parsed as the remote id
            // and saved, which marks the entry as uploaded.
            when (it.responseCode) {
                HttpURLConnection.HTTP_OK,
                HttpURLConnection.HTTP_CREATED,
                HttpURLConnection.HTTP_CONFLICT -> {
                    val request = pendingRequests[pendingId]
                    val updatedRequest = request?.copy(
                        remoteId = it.responseBody.toLong()
                    ) ?: throw IllegalStateException("requestID: $pendingId doesn't exist")
                    dataStorage.updateApprenticeTrackingInfo(updatedRequest)
                    true
                }
                else -> {
                    val activeSubscription = pendingRequests[pendingId]!!
                    Timber.w("Apprentice data %s failed to send %s", activeSubscription, it.responseCode)
                    false
                }
            }
        }.let { listOfResults ->
            if (listOfResults.isNotEmpty()) {
                listOfResults.reduce { acc, result ->
                    acc && result
                }
            } else {
                // With no responses, success only if nothing was pending, for example when every
                // entry still lacked an endDate.
                pendingRequests.isEmpty()
            }
        }

        if (wasAllSuccessful) {
            Timber.d("Apprentice data sent successfully")
        }

        return wasAllSuccessful
    }

    companion object {
        private const val WORK_TAG = "remote_data_sender"
    }
}
