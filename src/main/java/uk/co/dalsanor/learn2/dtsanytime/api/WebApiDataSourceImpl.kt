/*
 * Keeps a user's session with the web API and caches its data in the private "web"
 * SharedPreferences file: tokens with their expiry timestamps, subscriptions as Moshi JSON, the
 * selected subscription ID, the device ID and the apprentice flag. Every request sends a bearer
 * header built from the cached access token, so tokens must first be cached by a login or a
 * refresh-token call. Each call maps HTTP status codes to typed exceptions. Most calls run inside
 * handleWebCall, which stores the last DTSAnytimeException in lastException and resets it on
 * success. sendSession and sendApprenticeData refresh the tokens once and retry after a 401.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeParseException
import timber.log.Timber
import uk.co.dalsanor.learn2.UserPreferences
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.ApprenticeTrackingInformation
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.ApprenticeTrackingResponse
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.InlineResponse409
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.Subscription
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.TheoryTest
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.User

/**
 * The default Moshi registers ThreeTenInstantAdapter, and the subscription and 409 adapters below
 * are built from this instance.
 */
class WebApiDataSourceImpl(
    private val webApiService: WebApiService,
    val context: Context,
    private val authApiManager: AuthApiManager,
    val moshi: Moshi = Moshi.Builder().add(ThreeTenInstantAdapter()).build()
) : WebApiDataSource<User> {

    /**
     * These preference keys hold the same strings as the top-level constants at the end of the
     * file.
     */
    companion object {
        private const val KEY_CURRENT_SUBSCRIPTION_ID = "currentSubscriptionId"
        private const val KEY_REFRESH_TOKEN = "refreshToken"
        private const val KEY_ACCESS_TOKEN = "accessToken"
        private const val KEY_REFRESH_TOKEN_EXPIRES = "refreshTokenExpires"
        private const val KEY_ACCESS_TOKEN_EXPIRES = "accessTokenExpires"
        private const val KEY_IS_APPRENTICE = "isApprentice"
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_SUBSCRIPTIONS = "subscriptions"
    }

    /**
     * A parameterized type is needed because List<Subscription> cannot be named as a plain class;
     * the adapter is built once per instance and used for both reading and writing the
     * subscription cache.
     */
    internal val subscriptionAdapter: JsonAdapter<List<Subscription>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Subscription::class.java
        )
    )

    /**
     * Only calls wrapped in handleWebCall update this, so checkRefreshTokenValid and the
     * cache-only methods never change it.
     */
    override var lastException: DTSAnytimeException? = null

    /**
     * If a different, non-empty email was stored, tokens and subscriptions are wiped before the
     * new login; an empty stored email clears nothing.
     */
    override fun cacheAuthTokenByLoginCredentials(username: String, password: String) {
        handleWebCall {
            val lastUsername = UserPreferences.getEmail(context)
            if (!TextUtils.isEmpty(lastUsername)) {
                // If username is not the same, remove cached subscriptions and user credentials
                if (lastUsername != username) {
                    clearUserCredentialsAndCachedSubscriptions()
                }
            }

            // If this throws, the new email is not saved; on a user switch the old credentials are
            // already gone.
            val tokenResponse = authApiManager.getTokenCredentialsByLoginCredentials(username, password)
            cacheAuthToken(tokenResponse)

            UserPreferences.setEmail(context, username)
        }
    }

    @VisibleForTesting
    @SuppressLint("ApplySharedPref")
    internal fun cacheAuthToken(tokenCredentials: AuthResponse) {
        Timber.d("Caching token credentials")
        getSharedPreferences().edit {
            putString(KEY_REFRESH_TOKEN, tokenCredentials.refresh_token)
            putString(KEY_ACCESS_TOKEN, tokenCredentials.access_token)
            putString(KEY_REFRESH_TOKEN_EXPIRES, tokenCredentials.refreshTokenExpires)
            putString(KEY_ACCESS_TOKEN_EXPIRES, tokenCredentials.accessTokenExpires)
        }
    }

    @VisibleForTesting
    fun getSharedPreferences(): SharedPreferences {
        // Each accessor calls this again instead of holding a reference, so every read sees the
        // current file.
        return context.getSharedPreferences("web", Context.MODE_PRIVATE)
    }

    /**
     * Checks only that both refresh values are present, not whether the expiry parses or has
     * passed.
     */
    override fun hasLoginCredentials(): Boolean {
        if (getSharedPreferences().getString(KEY_REFRESH_TOKEN_EXPIRES, null) == null) return false
        return getSharedPreferences().getString(KEY_REFRESH_TOKEN, null) != null
    }

    /**
     * All local checks run before any network call: a missing token, a missing or unparsable
     * expiry, or a past expiry throws InvalidRefreshTokenException.
     */
    override fun cacheAuthTokenByRefreshToken() {
        handleWebCall {
            Timber.d("cacheAuthTokenByRefreshToken() called")
            val refreshTokenExpires = getSharedPreferences().getString(KEY_REFRESH_TOKEN_EXPIRES, null)
                ?: throw InvalidRefreshTokenException()
            val refreshToken = getSharedPreferences().getString(KEY_REFRESH_TOKEN, null)
                ?: throw InvalidRefreshTokenException()

            try {
                val refreshTokenExpiresInstant =
                    Instant.parse(refreshTokenExpires)
                if (refreshTokenExpiresInstant.isBefore(Instant.now()))
                    throw InvalidRefreshTokenException()
            } catch (e: Exception) {
                // The InvalidRefreshTokenException thrown inside the try is also caught here and
                // goes out unchanged through the else branch.
                when (e) {
                    is DateTimeParseException -> throw InvalidRefreshTokenException()
                    else -> throw e
                }
            }

            val tokenResponse = authApiManager.getTokenCredentialsByRefreshToken(refreshToken)

            cacheAuthToken(tokenResponse)
        }
    }

    @VisibleForTesting
    fun <T> handleWebCall(function: () -> T): T {
        try {
            return function().apply { lastException = null }
        } catch (e: DTSAnytimeException) {
            lastException = e
            throw e
        }
    }

    /**
     * isBefore is strict, so an expiry equal to now still passes. A missing or unparsable
     * access-token expiry surfaces as InvalidRefreshTokenException from getCachedTokenExpires.
     */
    override fun checkAccessTokenValid(now: Instant) {
        handleWebCall {
            if (getCachedAccessTokenExpires().isBefore(now))
                throw InvalidAccessTokenException()
        }
    }

    /**
     * Unlike checkAccessTokenValid this is not wrapped in handleWebCall, so a failure does not set
     * lastException.
     */
    override fun checkRefreshTokenValid(now: Instant) {
        if (getCachedRefreshTokenExpires().isBefore(now))
            throw InvalidRefreshTokenException()
    }

    override fun getCachedAccessTokenExpires(): Instant {
        return getCachedTokenExpires(KEY_ACCESS_TOKEN_EXPIRES)
    }

    override fun getCachedRefreshTokenExpires(): Instant {
        return getCachedTokenExpires(KEY_REFRESH_TOKEN_EXPIRES)
    }

    @VisibleForTesting
    fun getCachedTokenExpires(tokenLabel: String): Instant {
        val expires = getSharedPreferences().getString(tokenLabel, null)
            ?: throw InvalidRefreshTokenException()

        try {
            return Instant.parse(expires)
        } catch (e: Exception) {
            when (e) {
                is DateTimeParseException -> throw InvalidRefreshTokenException()
                else -> throw e
            }
        }
    }

    /**
     * Each read of this property makes a blocking request; only a 200 returns, using the body's
     * datetime.
     */
    override val currentDateTime: Instant get() {
        return handleWebCall {
            val httpResult = webApiService.getCurrentDateTime(authorization()).execute()
            when (httpResult.code()) {
                200 -> httpResult.body()!!.datetime
                401 -> throw InvalidAccessTokenException()
                else -> throw DataErrorException(httpResult)
            }
        }
    }

    @VisibleForTesting
    fun authorization(): String {
        val accessToken = getSharedPreferences().getString(KEY_ACCESS_TOKEN, null)
            ?: throw InvalidRefreshTokenException()
        return "Bearer $accessToken"
    }

    /**
     * Runs at most once per install: once a device ID is stored, later calls return without a
     * request. clearUserCredentialsAndCachedSubscriptions keeps that key, so a user switch does
     * not register again.
     */
    override fun registerUserDevice() {
        return handleWebCall {
            if (getSharedPreferences().contains(KEY_DEVICE_ID)) {
                Timber.w("Device already registered. Skipping register device.")
                return@handleWebCall
            }

            val result = webApiService.userDevices(authorization()).execute()
            when (result.code()) {
                201 -> {
                    val deviceId = result.body()!!.deviceID

                    getSharedPreferences().edit {
                        putString(KEY_DEVICE_ID, deviceId)
                    }
                }
                401 -> throw InvalidAccessTokenException()
                else -> throw DataErrorException(result)
            }
        }
    }

    /**
     * 404 maps to NoEntityFoundUserException, unlike the other GET calls here.
     */
    override fun getUser(): User {
        return handleWebCall {
            val result = webApiService.getUser(authorization()).execute()
            when (result.code()) {
                200 -> result.body()!!
                401 -> throw InvalidAccessTokenException()
                404 -> throw NoEntityFoundUserException()
                else -> throw DataErrorException(result)
            }
        }
    }

    /**
     * Only the apprentice flag is restored from the cache; the other two User arguments are always
     * false.
     */
    override val cachedUser: User get() {
        val isApprenticeTrackingEnabled = isApprenticeTrackingEnabled()
        return User(false, isApprenticeTrackingEnabled, false)
    }

    /**
     * Only isApprentice is persisted; cachedUser rebuilds the rest with fixed values.
     */
    override fun cacheUser(user: User) {
        getSharedPreferences().edit {
            putBoolean(KEY_IS_APPRENTICE, user.isApprentice)
        }
    }

    override fun getSubscriptions(): List<Subscription> {
        return handleWebCall {
            val httpResult = webApiService.getSubscriptions(authorization()).execute()
            when (httpResult.code()) {
                200 -> httpResult.body()!!
                401 -> throw InvalidAccessTokenException()
                else -> throw DataErrorException(httpResult)
            }
        }
    }

    /**
     * Merges by id, with new data winning. For example, new [3, 1new] and cached [1old, 2] give
     * [1new, 2, 3]. Cached entries missing from the new list are kept, and only
     * clearUserCredentialsAndCachedSubscriptions drops them.
     */
    override fun cacheSubscriptions(subscriptions: List<Subscription>) {
        // Create new, mutable subscriptions list
        val newSubscriptions = mutableListOf<Subscription>().also {
            it.addAll(subscriptions)
        }

        val cachedSubscriptions = getAllCachedSubscriptions()
        // Update the new subscriptions list with the cached subscriptions (overwritten by new data)
        cachedSubscriptions.forEach { cachedSubscription ->
            if (newSubscriptions.none { subscription -> cachedSubscription.id == subscription.id }) {
                newSubscriptions += cachedSubscription
            }
        }

        // Sort the list by Subscription.id
        if (newSubscriptions.size > 1) {
            // Ascending by id, so the stored JSON order is stable across calls.
            newSubscriptions.sortBy { it.id }
        }

        getSharedPreferences().edit {
            putString(KEY_SUBSCRIPTIONS, subscriptionAdapter.toJson(newSubscriptions))
        }
    }

    /**
     * No stored value or a null parse gives an empty list; malformed JSON makes Moshi throw, which
     * propagates to the caller.
     */
    override fun getAllCachedSubscriptions(): List<Subscription> {
        val subsCache = getSharedPreferences().getString(KEY_SUBSCRIPTIONS, null)
        subsCache ?: return emptyList()
        return subscriptionAdapter.fromJson(subsCache) ?: emptyList()
    }

    /**
     * -1 is the "nothing selected" value; checkSubscriptionsValid treats any negative ID that way.
     */
    override var currentSubscriptionId: Long
        get() {
            return getSharedPreferences().getLong(KEY_CURRENT_SUBSCRIPTION_ID, -1)
        }
        set(id) {
            Timber.d("Set current subscription ID: $id")
            getSharedPreferences().edit { putLong(KEY_CURRENT_SUBSCRIPTION_ID, id) }
        }

    /**
     * An empty remote list always throws NoValidSubscriptionException. The selected subscription
     * is looked up in the cache, and validity is judged from the remote list. Example: ID 5 is
     * selected, its cached copy expired yesterday, and the remote list has an LGV theory
     * subscription expiring next month, so AnotherValidSubscriptionAvailableException is thrown. A
     * selected ID missing from the cache, or not yet expired, returns normally.
     */
    override fun checkSubscriptionsValid(remoteSubscriptions: List<Subscription>, currentDateTime: Instant) {
        val subscriptionId = currentSubscriptionId

        val cachedSubscriptions = getAllCachedSubscriptions()

        if (remoteSubscriptions.isEmpty()) {
            throw NoValidSubscriptionException()
        }

        val cachedValidSubscriptions = getValidSubscriptions(remoteSubscriptions, currentDateTime)

        when {
            subscriptionId >= 0 -> {
                val currentSubscription = cachedSubscriptions.find { subscription ->
                    subscription.id == subscriptionId
                }

                if (currentSubscription != null && currentSubscription.expires.isBefore(currentDateTime)) {
                    if (cachedValidSubscriptions.isEmpty()) {
                        throw CurrentSubscriptionInvalidException(currentSubscription.expires)
                    } else {
                        throw AnotherValidSubscriptionAvailableException(currentSubscription.expires)
                    }
                }
            }
            // Reached only when no subscription is selected.
            cachedValidSubscriptions.isEmpty() -> throw NoValidSubscriptionException()
        }
    }

    @VisibleForTesting
    internal fun getValidSubscriptions(subscriptions: List<Subscription>, currentDateTime: Instant): ArrayList<Subscription> {
        val validSubscriptions = arrayListOf<Subscription>()

        subscriptions.forEach { subscription ->
            val category = subscription.category.lowercase(Locale.US)
            val type = subscription.testType.lowercase(Locale.US)

            if ((category == "lgv" || category == "pcv" || category == "adi") &&
                (type == "theory" || type == "cpc")
            ) {
                if (currentDateTime.isBefore(subscription.expires)) {
                    validSubscriptions.add(subscription)
                }
            }
        }

        return validSubscriptions
    }

    /**
     * The first attempt starts with retried false, which allows one refresh-and-retry.
     */
    override fun sendSession(theoryTest: TheoryTest, subscriptionId: Long): Long {
        return sendSession(theoryTest, subscriptionId, false)
    }

    private fun sendSession(theoryTest: TheoryTest, subscriptionId: Long, retried: Boolean): Long {
        return handleWebCall {
            val currentSubscriptionId = subscriptionId

            val httpResult = webApiService.recordSession(
                authorization(),
                currentSubscriptionId,
                theoryTest
            ).execute()
            when (httpResult.code()) {
                201 -> {
                    // The new session ID is the last path segment of the Location header:
                    // ".../sessions/42" gives 42. A missing header throws NullPointerException,
                    // and a non-numeric segment throws NumberFormatException.
                    val locationHeader = httpResult.headers()["Location"]!!

                    val last =
                        locationHeader.substring(locationHeader.lastIndexOf('/') + 1)

                    last.toLong()
                }
                // A 401 refreshes the tokens and repeats the whole call once; a second 401
                // throws InvalidAccessTokenException.
                401 -> {
                    if (retried) throw InvalidAccessTokenException()
                    // A refresh failure throws InvalidRefreshTokenException out of this call
                    // before any retry; the nested handleWebCall calls also set lastException.
                    cacheAuthTokenByRefreshToken()
                    sendSession(theoryTest, currentSubscriptionId, true)
                }
                404 -> {
                    throw NoEntityFoundTestSessionException()
                }
                // A 409 returns the id parsed from the error body, exactly as a successful 201
                // would.
                409 -> {
                    val inlineResponse409Adapter =
                        moshi.adapter(InlineResponse409::class.java)
                    val inlineResponse409 =
                        inlineResponse409Adapter.fromJson(httpResult.errorBody()!!.string())!!
                    inlineResponse409.id
                }
                else -> {
                    // The error body text is preferred, with the HTTP status message as fallback
                    // when there is no body.
                    val errorMessage =
                        httpResult.errorBody()?.string() ?: httpResult.message()
                    throw DataErrorException(
                        httpResult.code(),
                        errorMessage
                    )
                }
            }
        }
    }

    /**
     * The time is passed to the service as a Long, not as an Instant.
     */
    override fun sendApprenticeData(
        data: List<ApprenticeTrackingInformation>,
        currentDateTime: Long
    ): List<ApprenticeTrackingResponse> {
        return sendApprenticeData(data, currentDateTime, false)
    }

    private fun sendApprenticeData(
        data: List<ApprenticeTrackingInformation>,
        currentDateTime: Long,
        retried: Boolean
    ): List<ApprenticeTrackingResponse> {
        return handleWebCall {
            val httpResult = webApiService.recordApprenticeTracking(
                authorization(),
                currentDateTime,
                data
            ).execute()
            // Success here is 200, not the 201 sendSession expects; retry and refresh work the
            // same way.
            when (httpResult.code()) {
                200 -> {
                    httpResult.body()!!
                }
                401 -> {
                    if (retried) throw InvalidAccessTokenException()
                    cacheAuthTokenByRefreshToken()
                    sendApprenticeData(data, currentDateTime, true)
                }
                404 -> {
                    throw NoEntityFoundUserException()
                }
                else -> {
                    throw DataErrorException(httpResult)
                }
            }
        }
    }

    /**
     * Uses the device clock, whereas checkSubscriptionsValid takes its time from the caller.
     */
    override fun getValidCachedSubscriptions(): List<Subscription> {
        val subscriptions = getAllCachedSubscriptions()
        val currentDateTime = Instant.now()
        return getValidSubscriptions(subscriptions, currentDateTime)
    }

    @SuppressLint("ApplySharedPref")
    override fun clearUserCredentialsAndCachedSubscriptions() {
        getSharedPreferences().edit {
            remove(KEY_CURRENT_SUBSCRIPTION_ID)
                .remove(KEY_REFRESH_TOKEN)
                .remove(KEY_ACCESS_TOKEN)
                .remove(KEY_REFRESH_TOKEN_EXPIRES)
                .remove(KEY_ACCESS_TOKEN_EXPIRES)
                .remove(KEY_SUBSCRIPTIONS)
        }
    }

    /**
     * Defaults to false until cacheUser has stored a value.
     */
    override fun isApprenticeTrackingEnabled(): Boolean {
        return getSharedPreferences().getBoolean(KEY_IS_APPRENTICE, false)
    }
}

/**
 * Same strings as the private companion keys, so code using these names reads and writes the same
 * entries in the "web" file.
 */
const val keyAccessToken = "accessToken"
const val keyAccessTokenExpires = "accessTokenExpires"
const val keyRefreshToken = "refreshToken"
const val keyRefreshTokenExpires = "refreshTokenExpires"
const val keyDeviceId = "deviceId"
const val keySubscriptions = "subscriptions"
const val keyCurrentSubscriptionId = "currentSubscriptionId"
const val keyIsApprentice = "isApprentice"
