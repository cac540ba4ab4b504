package uk.co.dalsanor.telemetry.restarter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import timber.log.Timber;

import uk.co.dalsanor.telemetry.core.TelemetryApi;
import uk.co.dalsanor.telemetry.core.TelemetryManager;

/**
 * Restarts the app on the next activity start after in-app tracking was switched off, when one of
 * the APIs needs a restart to stop tracking. This catches a switch-off that did not go through
 * {@link TelemetryManager#setInAppTrackingEnabled(boolean)}, for example the stored preference
 * being changed directly. The {@link RestartChecker} makes sure only one restart is requested.
 */
public class RestartActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final TelemetryManager telemetryManager;

    /**
     * The tracking state seen at the last activity start, starting with the state at construction.
     */
    public boolean wasInAppTrackingEnabled;

    public RestartActivityLifecycleCallbacks(@NonNull TelemetryManager telemetryManager) {
        this.telemetryManager = telemetryManager;
        wasInAppTrackingEnabled = telemetryManager.isInAppTrackingEnabled();
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        boolean isInAppTrackingEnabled = telemetryManager.isInAppTrackingEnabled();
        // Only a change from on to off counts. Switching on never restarts.
        if (wasInAppTrackingEnabled && !isInAppTrackingEnabled
                && telemetryManager.restartChecker.shouldRestart(
                        telemetryManager.apis.toArray(new TelemetryApi[0]))) {
            Timber.d("In-app tracking was switched off, restarting from %s", activity);
            telemetryManager.getAppRestarter().restartApp(activity.getApplicationContext());
        }
        wasInAppTrackingEnabled = isInAppTrackingEnabled;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
