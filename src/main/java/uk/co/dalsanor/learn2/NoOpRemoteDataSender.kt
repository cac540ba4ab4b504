package uk.co.dalsanor.learn2

import uk.co.dalsanor.learn2.remote.ISubscription
import uk.co.dalsanor.learn2.remote.RemoteDataSender

/**
 * Sending always reports success, and no subscriptions are offered. lastException is null, so
 * callers never see a failure.
 */
class NoOpRemoteDataSender : RemoteDataSender {

    override fun sendData() = true

    override val manageAccount = ""

    override val currentSubscriptionId: Long get() = TODO("not implemented")

    override val manageSubscriptions = ""

    override val validSubscriptions: List<ISubscription> = emptyList()

    override fun sendDataAsync() {}

    override val lastException: Exception? = null

    override val isApprenticeTrackingEnabled = false

    override fun performLogout() {}

    override fun setCurrentSubscription(subscription: ISubscription) {}
}
