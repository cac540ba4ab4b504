package uk.co.dalsanor.telemetry.core;

/**
 * Read side of the stored in-app tracking consent. {@link SettingsSetter} adds the write side.
 */
public interface SettingsProvider {

    /**
     * @return whether in-app tracking is currently enabled
     */
    boolean isInAppTrackingEnabled();

    /**
     * @return whether the user has ever set their in-app tracking opt in/out choice
     */
    boolean hasSetInAppTrackingConsent();
}
