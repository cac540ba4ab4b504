package uk.co.dalsanor.learn2.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import androidx.annotation.Nullable;

/**
 * Chooses the requested orientation for an activity. respondToUserChanges decides whether the
 * device rotation is followed or portrait is enforced.
 */
public class OrientationHelper {

	public final boolean respondToUserChanges;

	public OrientationHelper(boolean respondToUserChanges) {
		this.respondToUserChanges = respondToUserChanges;
	}

	/**
	 * Resets the orientation lock of the activity depending on whether the
	 * activity is responding to user orientation changes as determined by
	 * {@link #isRespondingToUserChanges()}.
	 * 
	 * @param activity
	 */
	public void resetOrientationLock(@Nullable Activity activity) {
		// Not responding gives useDefault=true, which resolves to PORTRAIT. Responding gives
		// UNSPECIFIED, which releases the lock.
		resetOrientationLock(activity, !respondToUserChanges);
	}

	/**
	 * Resets the orientation lock of the activity depending on whether
	 * {@code useDefault} is true or false.
	 * <ul>
	 * <li>If {@code useDefault} is false,
	 * {@code ActivityInfo#SCREEN_ORIENTATION_UNSPECIFIED} is used.
	 * <li>Else the default orientation from
	 * {@link #getDefaultOrientation(int)} is used.
	 * </ul>
	 * 
	 * @param activity
	 * @param useDefault
	 */
	public void resetOrientationLock(@Nullable Activity activity,
									 boolean useDefault) {

		/*
		 * Reset the lock to the default.
		 */
		if (activity != null)
			activity.setRequestedOrientation(
					useDefault ? getDefaultOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
							: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

	}

	/**
	 * Locks the orientation of the activity to either landscape or portrait.
	 * 
	 * @param activity
	 * @param landscape
	 *            Whether the orientation should be locked to landscape or
	 *            portrait.
	 */
	public void forceOrientationLock(Activity activity, boolean landscape) {
		// Requires a non-null activity. The USER_ variants still allow rotation between the two
		// landscape (or two portrait) directions.
		activity.setRequestedOrientation(landscape
				? ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
	}

	/**
	 * Gets the default orientation.
	 * <ul>
	 * <li>If the app is not responding to user orientation changes,
	 * {@code ActivityInfo#SCREEN_ORIENTATION_PORTRAIT} is returned.
	 * <li>Else the given orientation is returned.
	 * </ul>
	 * 
	 * @return The default orientation.
	 */
	public final int getDefaultOrientation(int accommodatesSinglePortraitAndLandscapeLayoutOrientation) {
		// When responding, the argument passes through unchanged. So useDefault=true also yields
		// UNSPECIFIED, just as false does.
		return !isRespondingToUserChanges()
				? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: accommodatesSinglePortraitAndLandscapeLayoutOrientation;
	}

	public boolean isRespondingToUserChanges() {
		return this.respondToUserChanges;
	}
}
