/*
 * Holds the telemetry developer key, exposed to Java as a static field.
 */
package uk.co.dalsanor.learn2

object TelemetryConstants {
    @JvmField
    val appFlyerKey = "YOUR_APPSFLYER_DEV_KEY"
}
