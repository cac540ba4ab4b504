package uk.co.dalsanor.telemetry.core;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * These methods should only be called from {@link TelemetryManager}
 */
public interface TelemetryApi {

    /**
     * In-app tracking has been enabled. Only called when the API is available ({@link #isAvailable()}).
     *
     * @param app the application
     */
    void onEnable(@NonNull Application app);

    /**
     * In-app tracking has been disabled. Only called when the API is available ({@link #isAvailable()}).
     *
     * @param app the application
     */
    void onDisable(@NonNull Application app);

    /**
     * Whether the API is available or not, typically true when the underlying SDK classes are present in the project
     *
     * @return whether the API is available or not
     */
    default boolean isAvailable() {
        // Defaulting to true means TelemetryManager calls onEnable and onDisable on every API that
        // does not override this.
        return true;
    }

    /**
     * Whether events logged with {@link #logEvent(Application, String, Bundle)} before in-app tracking consent
     * has been set should be sent as regular events.
     *
     * @return false logged events will only be sent if in-app tracking is enabled, true logged events
     * will also be sent while no in-app tracking consent has been set
     */
    default boolean isLoggingEventsBeforeStartEnabled() {
        // With false, TelemetryManager passes events on only while tracking is enabled, even if no
        // consent has been set yet.
        return false;
    }

    /**
     * Attempt to log an event.
     * <p>
     * Unless {@link #isLoggingEventsBeforeStartEnabled()} is overridden, this method will only be called
     * while in-app tracking is enabled ({@link TelemetryManager#isInAppTrackingEnabled()})
     *
     * @param app        the application
     * @param paramName  the event name
     * @param paramValue the event parameters
     */
    default void logEvent(Application app, @Nullable String paramName, @Nullable Bundle paramValue) {
    }

    /**
     * The SDK requires a restart when disabled
     *
     * @return whether the SDK doesn't stop in-app tracking by itself when disabled and instead requires a restart
     */
    default boolean disablingRequiresRestart() {
        return false;
    }

    /**
     * @return if it appears the app crashed last time
     */
    default boolean didCrashLastTime() {
        // TelemetryManager reports a crash if any single API returns true here.
        return false;
    }
}
