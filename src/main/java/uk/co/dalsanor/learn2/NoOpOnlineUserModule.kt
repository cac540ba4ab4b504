/*
 * Supplies Dagger bindings that do nothing online: a web API data source, an empty base URL, a
 * remote data sender and a usage tracker. None of the providers carries a scope annotation, so
 * Dagger calls the provider again for every injection and hands out a fresh object each time. The
 * data source is an anonymous object whose user type is Any. Its apprentice tracking flag answers
 * false, matching the flag in NoOpRemoteDataSender. The module keeps no state, so its providers
 * may be called in any order.
 */
package uk.co.dalsanor.learn2

import dagger.Module
import dagger.Provides
import javax.inject.Named
import org.threeten.bp.Instant
import uk.co.dalsanor.learn2.dtsanytime.api.WebApiDataSource
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.ApprenticeTrackingInformation
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.ApprenticeTrackingResponse
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.Subscription
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.TheoryTest
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageTracker
import uk.co.dalsanor.learn2.remote.RemoteDataSender

@Module
class NoOpOnlineUserModule {

    /**
     * The return type is WebApiDataSource<*>, so consumers can take it without knowing the user
     * type. Inside, the object fixes that type to Any, which is why getUser, cachedUser and
     * cacheUser all deal in Any.
     */
    @Provides
    fun provideWebApiDataSource(): WebApiDataSource<*> = object : WebApiDataSource<Any> {
        override val lastException: Exception get() {
            TODO("Not yet implemented")
        }

        override fun hasLoginCredentials(): Boolean {
            TODO("Not yet implemented")
        }

        override fun cacheAuthTokenByLoginCredentials(username: String, password: String) {
            TODO("Not yet implemented")
        }

        override fun cacheAuthTokenByRefreshToken() {
            TODO("Not yet implemented")
        }

        override fun checkAccessTokenValid(now: Instant) {
            TODO("Not yet implemented")
        }

        override fun checkRefreshTokenValid(now: Instant) {
            TODO("Not yet implemented")
        }

        override fun getCachedAccessTokenExpires(): Instant {
            TODO("Not yet implemented")
        }

        override fun getCachedRefreshTokenExpires(): Instant {
            TODO("Not yet implemented")
        }

        override fun registerUserDevice() {
            TODO("Not yet implemented")
        }

        override val currentDateTime: Instant get() {
            TODO("Not yet implemented")
        }

        override fun getUser(): Any {
            TODO("Not yet implemented")
        }

        override val cachedUser: Any get() {
            TODO("Not yet implemented")
        }

        override fun cacheUser(user: Any) {
            TODO("Not yet implemented")
        }

        override fun getSubscriptions(): List<Subscription> {
            TODO("Not yet implemented")
        }

        override fun cacheSubscriptions(subscriptions: List<Subscription>) {
            TODO("Not yet implemented")
        }

        override fun getAllCachedSubscriptions(): List<Subscription> {
            TODO("Not yet implemented")
        }

        override var currentSubscriptionId: Long
            get() {
                TODO("Not yet implemented")
            }
            set(subscriptionId) {
                TODO("Not yet implemented")
            }

        override fun checkSubscriptionsValid(
            remoteSubscriptions: List<Subscription>,
            currentDateTime: Instant
        ) {
            TODO("Not yet implemented")
        }

        override fun sendSession(
            theoryTest: TheoryTest,
            subscriptionId: Long
        ): Long {
            TODO("Not yet implemented")
        }

        override fun sendApprenticeData(
            data: List<ApprenticeTrackingInformation>,
            subscriptionId: Long
        ): List<ApprenticeTrackingResponse> {
            TODO("Not yet implemented")
        }

        override fun getValidCachedSubscriptions(): List<Subscription> {
            TODO("Not yet implemented")
        }

        override fun clearUserCredentialsAndCachedSubscriptions() {
            TODO("Not yet implemented")
        }

        // The Boolean type is inferred from the expression body. False agrees with
        // NoOpRemoteDataSender.isApprenticeTrackingEnabled, so both objects report tracking off.
        override fun isApprenticeTrackingEnabled() = false

    }

    /**
     * The qualifier must match the one on OnlineUserComponent.baseUrl() character for character,
     * or Dagger will not link them. The provided value is an empty String, inferred from the
     * literal.
     */
    @Provides
    @Named("baseUrl")
    fun provideBaseUrl() = ""

    /**
     * A new NoOpRemoteDataSender is made per request. Its sendData always returns true and its
     * lastException is null.
     */
    @Provides
    fun provideRemoteDataSender(): RemoteDataSender = NoOpRemoteDataSender()

    /**
     * NoOpUsageTracker is nested in MyApplicationBase and built with no arguments on each request.
     */
    @Provides
    fun provideUsageTracker(): UsageTracker = MyApplicationBase.NoOpUsageTracker()
}
