/*
 * Adapts the TelemetryApi interface to Firebase Analytics and Crashlytics. onEnable and onDisable
 * first make sure the default FirebaseApp exists, then switch collection on or off in both
 * services. logEvent forwards named events to Analytics, and didCrashLastTime asks Crashlytics.
 * These last two never call maybeInit themselves.
 */
package uk.co.dalsanor.telemetry.api.firebase

import android.app.Application
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import uk.co.dalsanor.telemetry.core.TelemetryApi

@Suppress("unused")
class FirebaseApi : TelemetryApi {
    override fun onEnable(application: Application) {
        maybeInit(application)

        FirebaseAnalytics.getInstance(application).setAnalyticsCollectionEnabled(true)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    override fun onDisable(application: Application) {
        maybeInit(application)

        FirebaseAnalytics.getInstance(application).setAnalyticsCollectionEnabled(false)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
    }

    override fun logEvent(application: Application, eventName: String?, params: Bundle?) {
        // A null event name is dropped silently rather than passed on to Analytics.
        if (eventName != null) {
            FirebaseAnalytics.getInstance(application).logEvent(eventName, params)
        }
    }

    override fun didCrashLastTime(): Boolean {
        return FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution()
    }

    /**
     * FirebaseApp.getInstance throws IllegalStateException when no default app exists. Only in
     * that case is the app initialised, so repeated calls initialise it at most once.
     */
    private fun maybeInit(application: Application) {
        try {
            FirebaseApp.getInstance()
        } catch (e: IllegalStateException) {
            FirebaseApp.initializeApp(application)
        }
    }
}
