/*
 * ConsentApi whose changeConsent and reset calls return at once with no effect.
 */
package uk.co.dalsanor.learn2.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

/** Does nothing. */
public class NoOpConsentApi implements ConsentApi {
	@Override
	public void changeConsent(@NonNull Activity activity) {
		// no-op
	}

	@Override
	public void reset() {
		// no-op
	}
}
