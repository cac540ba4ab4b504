/*
 * Checks for an internet connection and launches an activity only when the user has bought the
 * first in-app purchase or a connection is available. The check runs once on an IO thread and its
 * result is handled on the main thread. With no connection, a no-internet dialog is shown instead
 * of the launch.
 */
package uk.co.dalsanor.learn2;

import android.content.Intent;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import rx.Completable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import uk.co.dalsanor.learn2.base.InternetConnectivity;

public class ConnectionHelper {

	@NonNull
	public static Single<Boolean> isInternetConnectedAsync() {
		// first() takes the first emitted value, so the Single completes after one reading; errors
		// are logged here and then passed on to the subscriber.
		return InternetConnectivity.createInternetObservable().doOnError((e) -> Timber.e(e, "Cannot get internet state")).first().toSingle();
	}

	@CheckResult
	@NonNull
	public static Subscription requireNoAdsOrInternetAndLaunchOrDisallow(@NonNull FragmentActivity activity, Intent intent) {

		// The purchase check runs synchronously, and the cast requires the application to be a
		// MyApplication.
		if (((MyApplication)activity.getApplication()).inAppPurchaseComponent.inAppPurchaseHelper().hasBoughtIap1()) {
			// Has bought the appropriate IAP, so launch the activity immediately

			activity.startActivity(intent);
			// A subscription to an already complete Completable is returned so that callers always
			// get a Subscription they can hold or unsubscribe.
			return Completable.complete().subscribe();
		}
		else {
			return
					isInternetConnectedAsync()
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe((isInternetConnected) -> {
								if (isInternetConnected) {
									activity.startActivity(intent);
								}
								else {
									// Show dialog explaining that there is no internet connection
									if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
										NoInternetDialogFragment.newInstance(activity).show(activity.getSupportFragmentManager(), "no_internet");
									}
								}
							}, (throwable) -> {
								// A failed check is treated the same as having no connection.
								Timber.w(throwable, "Couldn't check for internet connectivity. Assume no internet.");
								if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
									NoInternetDialogFragment.newInstance(activity).show(activity.getSupportFragmentManager(), "no_internet");
								}
							});
		}
	}

}
