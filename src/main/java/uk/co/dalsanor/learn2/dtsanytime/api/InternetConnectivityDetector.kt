/*
 * Reports connectivity as a Single that emits one Boolean.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

import rx.Single

interface InternetConnectivityDetector {
    fun hasInternet(): Single<Boolean>
}
