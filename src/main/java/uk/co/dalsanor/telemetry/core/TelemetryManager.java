/*
 * Coordinates in-app tracking consent across a list of TelemetryApi implementations, reading and
 * writing consent through a SettingsSetter. start() registers restart lifecycle callbacks and
 * pushes the stored state to the APIs; later changes come through setInAppTrackingEnabled or
 * clearAndDisableInAppTracking, which call applyInAppTrackingChanges to enable or disable each
 * available API. When tracking ends up disabled outside start(), RestartChecker decides from the
 * APIs whether AppRestarter must restart the process. Event logging and crash checks fan out over
 * the same APIs, gated by consent. The Builder collects dependencies and picks a constructor by
 * whether APIs were supplied.
 */
package uk.co.dalsanor.telemetry.core;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

import uk.co.dalsanor.telemetry.restarter.AppRestarter;
import uk.co.dalsanor.telemetry.restarter.RestartActivityLifecycleCallbacks;
import uk.co.dalsanor.telemetry.restarter.RestartChecker;

public class TelemetryManager {

    public final SettingsSetter settingsSetter;
    public final List<TelemetryApi> apis;
    public final Application app;
    public final RestartChecker restartChecker = new RestartChecker();
    public AppRestarter appRestarter;

    /**
     * With no APIs the list is an immutable empty list, so every per-API loop in this class does
     * nothing.
     */
    public TelemetryManager(@NonNull Application app,
                            @NonNull SettingsSetter settingsSetter,
                            @NonNull AppRestarter appRestarter) {
        this.app = app;
        this.settingsSetter = settingsSetter;
        this.appRestarter = appRestarter;
        this.apis = Collections.emptyList();
        Timber.w("Not running telemetry so won't do anything");
    }

    public TelemetryManager(@NonNull Application app,
                            @NonNull SettingsSetter settingsSetter,
                            @NonNull AppRestarter appRestarter,
                            @NonNull TelemetryApi... apis) {
        this.app = app;
        this.settingsSetter = settingsSetter;
        this.appRestarter = appRestarter;
        // Arrays.asList gives a fixed-size list backed by the varargs array, so writes to that
        // array later would show through.
        this.apis = Arrays.asList(apis);
    }


    public void setInAppTrackingEnabled(boolean isEnabled) {
        // previouslySetToFalse is true while no consent has been recorded, so a first choice is
        // stored even when it matches the current reading: with nothing stored, tracking reading
        // false and a request for false, the value is written but nothing is applied.
        boolean hasChanged = isInAppTrackingEnabled() != isEnabled;
        boolean previouslySetToFalse = !hasSetInAppTrackingConsent();
        if (hasChanged || previouslySetToFalse) {

            settingsSetter.setInAppTrackingEnabled(isEnabled);
            // APIs are only re-notified when the value actually flips; false marks this as a user
            // change, so disabling may lead to a restart.
            if (hasChanged) {
                applyInAppTrackingChanges(false);
            }
        }
    }


    public void start() {
        // Each call registers a further callbacks object with the Application, so this is meant to
        // run once per manager.
        app.registerActivityLifecycleCallbacks(new RestartActivityLifecycleCallbacks(this));
        boolean realRun = true;
        // true means that applying a disabled state at launch never asks for a restart.
        applyInAppTrackingChanges(realRun);
    }

    /**
     * Only APIs reporting isAvailable() are enabled or disabled; the restart check runs only on
     * the disable path and only when isRealRun is false.
     */
    public final void applyInAppTrackingChanges(boolean isRealRun) {
        if (isInAppTrackingEnabled()) {
            for (TelemetryApi api : apis) {
                if (api.isAvailable()) {
                    api.onEnable(app);
                }
            }
        } else {
            for (TelemetryApi api : apis) {
                if (api.isAvailable()) {
                    api.onDisable(app);
                }
            }

            // The whole list, unavailable APIs included, is passed to RestartChecker.
            if (!isRealRun && restartChecker.shouldRestart(apis.toArray(new TelemetryApi[0]))) {
                appRestarter.restartApp(app);
            }
        }
    }

    @NonNull
    public AppRestarter getAppRestarter() {
        return appRestarter;
    }

    /**
     * @return whether the user has ever set their in-app tracking opt in/out choice
     */
    public boolean hasSetInAppTrackingConsent() {
        return settingsSetter.hasSetInAppTrackingConsent();
    }


    public boolean isInAppTrackingEnabled() {
        return settingsSetter.isInAppTrackingEnabled();
    }

    /**
     * Clears in-app tracking settings and applies the result immediately
     */
    public void clearAndDisableInAppTracking() {
        settingsSetter.clearInAppTrackingSettings();

        applyInAppTrackingChanges(false);
    }

    /**
     * Attempt to log an event. Only if in-app tracking is enabled, or an API allows logging before consent is set,
     * will the event be passed on
     *
     * @param paramName  the event name
     * @param paramValue the event parameters
     */
    public void logEvent(String paramName, @Nullable Bundle paramValue) {
        // Consent is read once before the loop so every API is judged against the same values.
        boolean hasSetInAppTrackingConsent = hasSetInAppTrackingConsent();
        boolean isInAppTrackingEnabled = isInAppTrackingEnabled();
        for (TelemetryApi api : apis) {

            // && binds tighter than ||, so this reads as enabled, or (no consent yet and this API
            // opts in): with consent unset and tracking off, only opting-in APIs log; once consent
            // is set to off, none do.
            boolean shouldLogEvent = isInAppTrackingEnabled
                    || !hasSetInAppTrackingConsent
                    && api.isLoggingEventsBeforeStartEnabled();

            if (shouldLogEvent) {
                api.logEvent(app, paramName, paramValue);
            }
        }
    }

    /**
     * @return if it appears the app crashed last time
     */
    public boolean didCrashLastTime() {
        // Returns true at the first API reporting a crash; false when the list is empty.
        for (TelemetryApi api : apis) {
            if (api.didCrashLastTime()) {
                return true;
            }
        }

        return false;
    }


    public static class Builder {
        public Application app;
        public SettingsSetter settingsSetter;
        /**
         * Defaults to a new AppRestarter, so build() works without setAppRestarter.
         */
        public AppRestarter appRestarter = new AppRestarter();
        public TelemetryApi[] apis;

        public Builder(Application app, SettingsSetter settingsSetter) {
            this.app = app;
            this.settingsSetter = settingsSetter;
        }

        public Builder setApp(Application app) {
            this.app = app;
            return this;
        }

        public Builder setSettingsSetter(SettingsSetter settingsSetter) {
            this.settingsSetter = settingsSetter;
            return this;
        }

        public Builder setAppRestarter(AppRestarter appRestarter) {
            this.appRestarter = appRestarter;
            return this;
        }

        public Builder setApis(TelemetryApi... apis) {
            this.apis = apis;
            return this;
        }

        public TelemetryManager build() {
            // A null array (setApis never called) picks the no-telemetry constructor; setApis()
            // with no arguments gives an empty, non-null array and takes the other branch.
            if (apis == null) {
                return new TelemetryManager(app, settingsSetter, appRestarter);
            } else {
                return new TelemetryManager(app, settingsSetter, appRestarter, apis);
            }
        }

        /**
         * Builds and starts in one step, returning the started manager.
         */
        public TelemetryManager start() {
            TelemetryManager manager = build();
            manager.start();

            return manager;
        }
    }
}
