/*
 * Defines the contract for the remote API and its local cache. It covers token acquisition, device
 * registration, user and subscription fetching and caching, expiry checks, and uploading sessions
 * and apprentice data. LoginModel calls the fetch, cache and check members in a fixed order. The
 * check methods return nothing, so failure can only surface as an exception.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

import org.threeten.bp.Instant
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.ApprenticeTrackingInformation
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.ApprenticeTrackingResponse
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.Subscription
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.TheoryTest

/**
 * User is a type parameter here, not the model class; LoginModel binds it to the model User.
 */
interface WebApiDataSource<User> {
    fun cacheAuthTokenByLoginCredentials(username: String, password: String)
    fun cacheAuthTokenByRefreshToken()
    fun clearUserCredentialsAndCachedSubscriptions()
    fun hasLoginCredentials(): Boolean
    fun registerUserDevice()
    fun getSubscriptions(): List<Subscription>
    fun getAllCachedSubscriptions(): List<Subscription>
    fun getValidCachedSubscriptions(): List<Subscription>
    fun cacheSubscriptions(subscriptions: List<Subscription>)
    fun checkSubscriptionsValid(subscriptions: List<Subscription>, checkDate: Instant)
    fun cacheUser(user: User)
    val cachedUser: User
    fun getUser(): User
    fun checkAccessTokenValid(checkDate: Instant)
    fun checkRefreshTokenValid(checkDate: Instant)
    var currentSubscriptionId: Long
    val currentDateTime: Instant
    fun getCachedRefreshTokenExpires(): Instant
    fun getCachedAccessTokenExpires(): Instant
    fun sendSession(theoryTest: TheoryTest, subscriptionId: Long) : Long
    /**
     * The default body throws, so only overriding implementations support this overload; the
     * subscriptionId overload has no default.
     */
    fun sendApprenticeData(data: List<ApprenticeTrackingInformation>): List<ApprenticeTrackingResponse> {
        throw UnsupportedOperationException("Online subscription so needs to use the one with subscriptionId parameter as well")
    }
    fun sendApprenticeData(data: List<ApprenticeTrackingInformation>, subscriptionId: Long): List<ApprenticeTrackingResponse>
    fun isApprenticeTrackingEnabled(): Boolean
    val lastException: Exception?
}
