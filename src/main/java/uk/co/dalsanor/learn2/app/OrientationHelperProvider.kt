package uk.co.dalsanor.learn2.app

/**
 * Provides an OrientationHelper
 */
interface OrientationHelperProvider {
    /**
     * Read-only, so callers can get the helper but never replace it.
     */
    val orientationHelper: OrientationHelper
}
