/*
 * Tracks device network state and internet reachability. subscribe feeds the system connectivity
 * stream and the internet probe each into a BehaviorSubject, then copies every value into two
 * atomic flags that the has… getters read. All subscriptions go into one composite, so unsubscribe
 * stops them together. The subject getters return null until subscribe has run. Calling subscribe
 * again replaces both subjects, while the earlier subscriptions stay in the composite until it is
 * cleared.
 */
package uk.co.dalsanor.learn2.connectivity;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static android.net.NetworkInfo.State.CONNECTED;
import static android.net.NetworkInfo.State.DISCONNECTED;

import android.content.Context;

import com.github.pwittchen.reactivenetwork.library.Connectivity;
import com.github.pwittchen.reactivenetwork.library.ConnectivityPredicate;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.dalsanor.learn2.base.InternetConnectivity;

public class ConnectivityManager {

	/**
	 * Holds every subscription made by subscribe. clear unsubscribes them but leaves the composite
	 * able to accept new ones.
	 */
	public final CompositeSubscription compositeSubscription = new CompositeSubscription();
	/**
	 * True only while the latest connectivity value is CONNECTED over mobile; starts false.
	 */
	public final AtomicBoolean mobileConnection = new AtomicBoolean();
	public final AtomicBoolean internetConnection = new AtomicBoolean(false);
	public BehaviorSubject<Connectivity> connectivityBehaviourSubject;
	public BehaviorSubject<Boolean> internetConnectivitySubject;

	public void subscribe(Context context) {

		Subscriber<Connectivity> connectivitySubscriber = new Subscriber<Connectivity>() {
			@Override
			public void onCompleted() {
				// no-op
			}

			@Override
			public void onError(Throwable e) {
				Timber.e(e, "Problem with connectivity subscriber");
			}

			@Override
			public void onNext(Connectivity connectivity) {
				if (connectivity.getState() == CONNECTED
						&& connectivity.getType() == TYPE_MOBILE) {
					mobileConnection.set(true);
				}
				else {
					mobileConnection.set(false);
				}

				Timber.d("Network connectivity changed: %s", connectivity.toString());
			}
		};

		// The subject is seeded with a connected Wi-Fi value, so subscribers see "connected, not
		// mobile" before the first real event arrives.
		Subscription connectivitySubscription = createConnectivityObservable(context)
				.subscribe(
						connectivityBehaviourSubject = BehaviorSubject.create(
								// Assume connected until we know otherwise
								new Connectivity.Builder()
										.state(CONNECTED)
										.type(TYPE_WIFI)
										.typeName("WIFI")
										.build()
						)
				);
		// Subscribing after the subject exists means connectivitySubscriber receives the seed
		// value first, setting mobileConnection to false.
		Subscription behaviourSubscription = connectivityBehaviourSubject
				.subscribe(connectivitySubscriber);
		compositeSubscription.add(connectivitySubscription);
		compositeSubscription.add(behaviourSubscription);

		/*
		 * Internet connectivity.
		 */
		Subscription internetSubscription = InternetConnectivity
				.createInternetObservable()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						internetConnectivitySubject = BehaviorSubject.create(true));
		compositeSubscription.add(internetSubscription);
		// The internet subject starts at true, so internetConnection turns true as soon as this
		// subscriber attaches, before any probe has answered.
		compositeSubscription.add(
				internetConnectivitySubject.subscribe(new Subscriber<Boolean>() {

					@Override
					public void onCompleted() {
						// no-op
					}

					@Override
					public void onError(Throwable e) {
						Timber.e(e, "Problem with internet connectivity observable");
					}

					@Override
					public void onNext(Boolean next) {
						internetConnection.set(next);
						Timber.d("Internet connectivity changed: %s", next);
					}
				}));
	}

	public boolean hasMobileConnection() {
		return mobileConnection.get();
	}

	public boolean hasInternetConnection() {
		return internetConnection.get();
	}

	/**
	 * Late subscribers get the latest value immediately; before subscribe this returns null.
	 */
	public Observable<Connectivity> getConnectivityObservable() {
		return connectivityBehaviourSubject;
	}

	/**
	 * Uses clear rather than unsubscribe, so the composite stays usable and subscribe may be
	 * called again.
	 */
	public void unsubscribe() {
		compositeSubscription.clear();
	}

	/**
	 * Only CONNECTED and DISCONNECTED states pass, and a value equal to the previous one is
	 * dropped, so the flags see only real transitions.
	 */
	public final Observable<Connectivity> createConnectivityObservable(
			Context context) {
		return ReactiveNetwork
				.observeNetworkConnectivity(context)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(ConnectivityPredicate.hasState(CONNECTED, DISCONNECTED))
				.distinctUntilChanged();
	}

	public BehaviorSubject<Boolean> getInternetConnectivitySubject() {
		return internetConnectivitySubject;
	}
}
