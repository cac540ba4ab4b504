/*
 * Takes the first value from the connectivity observable, delivered on the IO scheduler, so an
 * empty stream ends in an error instead of a value.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

import rx.Single
import rx.schedulers.Schedulers
import uk.co.dalsanor.learn2.base.InternetConnectivity

class InternetConnectivityDetectorImpl : InternetConnectivityDetector {
    override fun hasInternet(): Single<Boolean> = InternetConnectivity.createInternetObservable().observeOn(Schedulers.io()).first().toSingle()
}
