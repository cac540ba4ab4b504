/*
 * Adapts the AppsFlyer SDK to the TelemetryApi lifecycle. The SDK instance is fetched, initialized
 * with the dev key and cached in appsflyer on first use, and enabling, disabling and event logging
 * all share it. onEnable starts the SDK the first time and otherwise only un-stops a stopped one.
 * onDisable stops it, starting it first if no earlier call had fetched it.
 */
package uk.co.dalsanor.telemetry.appsflyer

import android.app.Application
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import java.util.HashMap
import uk.co.dalsanor.telemetry.core.TelemetryApi

class AppsFlyerApi(
    @JvmField val afDevKey: String
): TelemetryApi {
    /**
     * Stays null until onEnable, onDisable or logEvent first fetches the SDK; after that, all
     * three reuse this instance.
     */
    @JvmField var appsflyer: AppsFlyerLib? = null

    override fun isLoggingEventsBeforeStartEnabled(): Boolean = true

    override fun disablingRequiresRestart(): Boolean = true

    override fun onEnable(application: Application) {
        appsflyer.let { af ->
            if (af == null) {
                val appsFlyerLib = getAppsFlyerLib(application)
                appsFlyerLib.start(application, afDevKey, null)
                appsflyer = appsFlyerLib
            } else if (af.isStopped) {
                af.stop(false, application)
            }
        }
    }

    override fun onDisable(application: Application) {
        val appsflyer = this.appsflyer
        // Read before the cache is filled below, so it records whether an earlier call had already
        // fetched the SDK.
        val initWasCalled = appsflyer != null
        (this.appsflyer ?: getAppsFlyerLib(application).also { this.appsflyer = it }).also { af ->
            if (!initWasCalled) {
                // Not started yet: start first, then stop once the start request succeeds
                af.start(application, afDevKey,  object : AppsFlyerRequestListener {
                    override fun onSuccess() {
                        // Stopping waits for the start request to succeed.
                        af.stop(true, application)
                    }
                    override fun onError(errorCode: Int, errorDesc: String) { }
                })
            } else if (!af.isStopped) {
                af.stop(true, application)
            }
        }
    }

    fun getAppsFlyerLib(
        application: Application
    ): AppsFlyerLib = AppsFlyerLib.getInstance().also {
        it.setMinTimeBetweenSessions(0)
        it.init(afDevKey, null, application)
    }

    override fun logEvent(application: Application, name: String?, params: Bundle?) {
        if (name == null) return
        // A null Bundle gives a null map.
        val map = params?.toMap()
        val appsflyer = (this.appsflyer ?: getAppsFlyerLib(application).also { this.appsflyer = it })
        appsflyer.logEvent(application, name, map, null)
    }
}

fun Bundle.toMap(
    predicate: (String) -> Boolean = { true }
): Map<String, Any?> {
    val map = HashMap<String, Any?>()
    for (key in this.keySet()) {
        val value = get(key)
        // The default predicate keeps every key, including keys whose value is null.
        if (predicate(key))
            map.put(key, value)
    }
    return map
}
