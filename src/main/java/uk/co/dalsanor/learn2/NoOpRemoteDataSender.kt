package uk.co.dalsanor.learn2

import uk.co.dalsanor.learn2.remote.ISubscription
import uk.co.dalsanor.learn2.remote.RemoteDataSender

/**
 * Sending always reports success, and no subscriptions are offered. getLastException is null, so
 * callers never see a failure.
 */
class NoOpRemoteDataSender : RemoteDataSender {

    override fun sendData() = true

    override fun getManageAccount() = ""

    override fun getCurrentSubscriptionId(): Long = TODO("not implemented")

    override fun getManageSubscriptions() = ""

    override fun getValidSubscriptions(): List<ISubscription> = emptyList()

    override fun sendDataAsync() {}

    override fun getLastException() = null

    override fun isApprenticeTrackingEnabled() = false

    override fun performLogout() {}

    override fun setCurrentSubscription(subscription: ISubscription) {}
}
