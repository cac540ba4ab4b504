/*
 * Wraps a ConsentApi as RxJava Singles: the first emitted consent preference is mapped to whether
 * user consent is needed.
 */
package uk.co.dalsanor.learn2.ads

import android.app.Activity
import rx.Single

open class AdConsentManager(private val consentApi: ConsentApi) {

    open fun needsUserConsent(activity: Activity): Single<Boolean> {
        return consentApi.getConsent(activity).map {
            it.needsUserConsent
        }.first().toSingle()
    }

    open fun resetConsent() = consentApi.reset()
}
