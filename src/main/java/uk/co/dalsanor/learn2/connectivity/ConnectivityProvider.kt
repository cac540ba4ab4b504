package uk.co.dalsanor.learn2.connectivity

import com.github.pwittchen.reactivenetwork.library.Connectivity
import rx.Observable

/**
 * Implementations answer current state through the two properties and push changes through the two
 * streams, which use RxJava 1 (rx.Observable) types.
 */
interface ConnectivityProvider {
    /**
     * Check if this device has an internet connection
     *
     * @return True if there is an internet connection, False otherwise
     */
    val hasInternetConnection: Boolean

    /**
     * Check if this device currently connected to a mobile connection
     *
     * @return True if there is a mobile connected, False otherwise
     */
    val hasMobileConnection: Boolean

    /**
     * RxJava Observable to subscribe to so that you receive a boolean callback as soon as the connectivity
     * status changes.
     *
     * @return Observable of boolean connectivity status
     */
    val internetObservable: Observable<Boolean>

    /**
     * RxJava Observable to subscribe to so that you receive a Connectivity Object as soon as the
     * connectivity details change.
     *
     * @return Observable of [Connectivity] details
     */
    val connectivityObservable: Observable<Connectivity>
}
