/*
 * RemoteDataSender with no remote side: logout, sending and subscription changes do nothing, and
 * account links are empty. Apprentice tracking reports as enabled, and the subscription list is
 * always empty.
 */
package uk.co.dalsanor.learn2

import uk.co.dalsanor.learn2.remote.ISubscription
import uk.co.dalsanor.learn2.remote.RemoteDataSender

internal class LocalTrackingRemoteDataSender : RemoteDataSender {
    override fun performLogout() {
    }

    override val isApprenticeTrackingEnabled: Boolean
        get() = true

    override val manageAccount: String = ""
    override val manageSubscriptions: String = ""
    /**
     * Reports success at once, without sending anything.
     */
    override fun sendData() = true
    override fun sendDataAsync() {}
    override fun setCurrentSubscription(subscription: ISubscription) {}
    override val currentSubscriptionId: Long
        get() = TODO("not implemented")
    override val validSubscriptions: List<ISubscription>
        get() = emptyList()
    override val lastException: Exception? = null
}
