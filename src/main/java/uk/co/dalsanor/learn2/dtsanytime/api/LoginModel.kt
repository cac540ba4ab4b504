/*
 * Handles login against a WebApiDataSource. A login first gets a fresh auth token, either from
 * credentials or from the cached refresh token when online, and then runs performLogin. When
 * offline it only validates what is already cached. After login, ensureDatasetSelected maps the
 * current subscription to a stored dataset preference.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

import android.content.Context
import org.threeten.bp.Instant
import rx.Completable
import uk.co.dalsanor.learn2.UserPreferences
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.User
import uk.co.dalsanor.learn2.remote.RemoteDataSender
import uk.co.dalsanor.learn2.selecttype.DatasetSubscriptionMapper

class LoginModel (
    val webApiDataSource: WebApiDataSource<User>,
    val internetDetector: InternetConnectivityDetector = InternetConnectivityDetectorImpl(),
    val remoteDataSender: RemoteDataSender
    ) {

    fun performLoginWithLoginCredentials(
        username: String,
        password: String
    ) : Completable {
        // fromAction defers the work until subscription, and retry(1) resubscribes once on error.
        // That re-runs both token caching and performLogin, so the subscriber only sees a second
        // failure.
        return Completable
        .fromAction {
            webApiDataSource.cacheAuthTokenByLoginCredentials(username, password)
            performLogin()
        }
        .retry(1)
    }

    fun performLoginWithCachedToken(
    ) : Completable {
        return internetDetector.hasInternet()
        .flatMapCompletable { hasInternet ->
            if (hasInternet) {
                Completable
                .fromAction {
                    webApiDataSource.cacheAuthTokenByRefreshToken()
                    performLogin()
                }
                .retry(1)
            }
            else {
                // Offline: only validate the cached tokens and subscriptions
                Completable.fromAction {
                    // One instant serves both checks so they agree. Only the refresh token is
                    // checked, not the access token, and every cached subscription is checked.
                    // Exceptions thrown here become the Completable's error.
                    val expiryCheckTime = Instant.now()
                    webApiDataSource.checkRefreshTokenValid(expiryCheckTime)
                    val subscriptions = webApiDataSource.getAllCachedSubscriptions()
                    webApiDataSource.checkSubscriptionsValid(subscriptions, expiryCheckTime)
                }
            }
        }
    }

    fun hasLoginDetails(): Boolean {
        return webApiDataSource.hasLoginCredentials()
    }

    /**
     * Refresh expiry is tested before access expiry: with now 10:00, refresh expiring 09:00 and
     * access 09:30, InvalidRefreshTokenException results. The user is cached only after passing
     * the active and partner checks. Subscriptions are cached before checkSubscriptionsValid, so
     * they remain cached even if it throws. sendData runs only when everything passed.
     */
    fun performLogin() {
        webApiDataSource.registerUserDevice()

        val now = webApiDataSource.currentDateTime
        if (now.isAfter(webApiDataSource.getCachedRefreshTokenExpires())) {
            throw InvalidRefreshTokenException()
        }
        if (now.isAfter(webApiDataSource.getCachedAccessTokenExpires())) {
            throw InvalidAccessTokenException()
        }

        val user = webApiDataSource.getUser()
        if (!user.isActive) {
            throw UserNotActiveException()
        }
        if (!user.isPartner) {
            throw UserNotPartnerException()
        }

        webApiDataSource.cacheUser(user)

        val subscriptions = webApiDataSource.getSubscriptions()
        webApiDataSource.cacheSubscriptions(subscriptions)

        webApiDataSource.checkSubscriptionsValid(subscriptions, now)

        remoteDataSender.sendData()
    }

    /**
     * A negative id means no selection, and 0 counts as selected.
     */
    fun hasSelectedSubscription() = webApiDataSource.currentSubscriptionId >= 0

    /**
     * An existing dataset preference is kept. Otherwise the current id is searched for only among
     * valid cached subscriptions; if it is absent, IllegalStateException is thrown and nothing is
     * stored.
     */
    fun ensureDatasetSelected(context: Context) {
        val prefs = UserPreferences.getSelectedDataset(context)
        if (prefs != null) {
            return
        }
        val currentSubscriptionId = webApiDataSource.currentSubscriptionId

        val validSubscriptions = webApiDataSource.getValidCachedSubscriptions()

        val currentSubscription = validSubscriptions.find {it.id == currentSubscriptionId}
        currentSubscription ?: throw IllegalStateException("Could not find the last selected subscription.")

        val matchingDataset = DatasetSubscriptionMapper().findDatasetFromSubscription(context, currentSubscription)
        UserPreferences.setSelectedDataset(context, matchingDataset)
    }

}
