/*
 * Exposes internet connectivity to the UI as LiveData for the lifetime of this view model. The
 * ConnectivityManager is subscribed with the Application when the view model is created and
 * unsubscribed in onCleared. The LiveData subscribes to its internet subject only while it has
 * active observers.
 */
package uk.co.dalsanor.learn2.connectivity

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import rx.Subscription
import timber.log.Timber

class ConnectivityViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * This must stay above the init block, because property initialisers and init blocks run in
     * declaration order.
     */
    val connectivityManager = ConnectivityManager()

    init {
        connectivityManager.subscribe(app)
    }

    override fun onCleared() {
        super.onCleared()
        connectivityManager.unsubscribe()
    }

    // Conversion from Rx to LiveData
    val internetConnectivity: LiveData<Boolean> = object : LiveData<Boolean>() {
            private var subscription: Subscription? = null

            override fun onActive() {
                super.onActive()
                // Each emission becomes the LiveData value. An error is only logged, so observers
                // keep the last value they received.
                subscription = connectivityManager.getInternetConnectivitySubject().subscribe(
                    { value: Boolean -> this.value = value },
                    { e -> Timber.w(e, "Couldn't check internet") })
            }

            override fun onInactive() {
                super.onInactive()
                subscription?.unsubscribe()
            }
        }
}
