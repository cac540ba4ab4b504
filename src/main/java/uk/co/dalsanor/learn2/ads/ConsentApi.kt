/*
 * Consent source contract where only reset must be implemented; by default start does nothing,
 * getConsent emits one UNKNOWN preference, and changeConsent throws.
 */
package uk.co.dalsanor.learn2.ads

import android.app.Activity
import rx.Observable

interface ConsentApi {
    fun start() {}

    fun getConsent(activity: Activity? = null): Observable<AdPreference> {
        return Observable.just(AdPreference.UNKNOWN)
    }

    fun changeConsent(activity: Activity) { throw UnsupportedOperationException("Not implemented") }

    fun reset()
}
