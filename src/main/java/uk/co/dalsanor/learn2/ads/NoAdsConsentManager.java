/*
 * Consent manager that never asks for consent: for any activity, needsUserConsent emits false at
 * once.
 */
package uk.co.dalsanor.learn2.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import rx.Single;

public class NoAdsConsentManager extends AdConsentManager {
	public NoAdsConsentManager(ConsentApi api) {
		super(api);
	}

	@Override
	@NonNull
	public Single<Boolean> needsUserConsent(@NonNull Activity activity) {
		return Single.just(Boolean.FALSE);
	}
}
