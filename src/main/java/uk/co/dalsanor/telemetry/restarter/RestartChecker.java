package uk.co.dalsanor.telemetry.restarter;

import androidx.annotation.NonNull;

import uk.co.dalsanor.telemetry.core.TelemetryApi;

/**
 * Decides whether switching in-app tracking off needs an app restart. It approves at most one
 * restart per process, so {@link uk.co.dalsanor.telemetry.core.TelemetryManager} and
 * {@link RestartActivityLifecycleCallbacks} never both restart for the same change.
 */
public class RestartChecker {

    /**
     * Set once a restart has been approved. A new process starts with a new checker.
     */
    public boolean restartApproved = false;

    /**
     * @param apis the registered APIs
     * @return true if an available API cannot stop tracking by itself
     * ({@link TelemetryApi#disablingRequiresRestart()}) and no restart was approved before
     */
    public synchronized boolean shouldRestart(@NonNull TelemetryApi[] apis) {
        if (restartApproved) {
            return false;
        }
        for (TelemetryApi api : apis) {
            if (api.isAvailable() && api.disablingRequiresRestart()) {
                restartApproved = true;
                return true;
            }
        }
        return false;
    }
}
