/*
 * Contract for sending data remotely, blocking with a Boolean result or asynchronously, plus
 * logout, the last exception, and choosing among valid subscriptions.
 */
package uk.co.dalsanor.learn2.remote

interface RemoteDataSender {
    fun sendData(): Boolean

    fun sendDataAsync()

    fun performLogout()
    val lastException: Exception?

    val currentSubscriptionId: Long

    val isApprenticeTrackingEnabled: Boolean

    val validSubscriptions: List<ISubscription>

    fun setCurrentSubscription(subscription: ISubscription)

    val manageSubscriptions: String

    val manageAccount: String
}
