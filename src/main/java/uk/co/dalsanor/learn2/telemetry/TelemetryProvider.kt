/*
 * Telemetry helpers cast the application context to this type to reach its TelemetryManager.
 */
package uk.co.dalsanor.learn2.telemetry

import uk.co.dalsanor.telemetry.core.TelemetryManager

interface TelemetryProvider {
    val telemetryManager: TelemetryManager
}
