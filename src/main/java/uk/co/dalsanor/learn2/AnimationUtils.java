/*
 * Reports whether system animations are on: it reads the animator duration scale once and caches
 * the answer in a static field for all later calls.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.provider.Settings;

import java.util.concurrent.atomic.AtomicBoolean;

public class AnimationUtils {

	public static AtomicBoolean sAreAnimationsEnabled;
	public static boolean areAnimationsEnabled(Context context) {
		if (sAreAnimationsEnabled == null) {
			// A value of 0.0f indicates the animation should be non-existent (instant)
			float animationScale = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.f);
			// Any non-zero scale, such as 0.5 or 1.0, counts as enabled, and a missing setting
			// falls back to 1.f and so also counts as enabled.
			boolean enabled = animationScale != 0.f;

			sAreAnimationsEnabled = new AtomicBoolean(enabled);
		}

		return sAreAnimationsEnabled.get();
	}

}
