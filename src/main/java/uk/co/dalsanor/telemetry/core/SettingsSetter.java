/*
 * Abstract SettingsProvider that can also clear and write in-app tracking consent.
 */
package uk.co.dalsanor.telemetry.core;

public abstract class SettingsSetter implements SettingsProvider {
    public abstract void clearInAppTrackingSettings();

    public abstract void setInAppTrackingEnabled(boolean isEnabled);
}
