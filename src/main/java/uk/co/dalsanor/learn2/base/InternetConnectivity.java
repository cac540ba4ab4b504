/*
 * Builds observables of whether the internet is reachable, by probing a host and port taken from
 * system properties with fixed defaults. Both factories pass on only changes in the boolean. The
 * first starts probing at once and sets its own threads, delivering on the main thread. The second
 * waits the initial interval first and leaves scheduling to the caller.
 */
package uk.co.dalsanor.learn2.base;

import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InternetConnectivity {

	/**
	 * The defaults apply only when the system property is unset. The intervals and timeout below
	 * are in milliseconds.
	 */
	public static final String INTERNET_HOST = System.getProperty("learn2.internetProbeUrl", "https://clients3.google.com/generate_204");
	public static final int INTERNET_PORT = Integer.getInteger("learn2.internetProbePort", 443);
	public static final int INTERNET_INITIAL_INTERVAL = 2_000;
	public static final int INTERNET_ONGOING_INTERVAL = 2_000;
	public static final int INTERNET_TIMEOUT = 2_000;

	public static Observable<Boolean> createInternetObservable() {
		// An initial delay of 0 runs the first probe immediately, then one every 2,000 ms.
		return ReactiveNetwork.observeInternetConnectivity(
				0,
				INTERNET_ONGOING_INTERVAL,
				INTERNET_HOST,
				INTERNET_PORT,
				INTERNET_TIMEOUT,
				(t, i) -> {
					// Errors are ignored.
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.distinctUntilChanged();
	}

	public static Observable<Boolean> createInternetObservableNoSchedulers() {
		return ReactiveNetwork.observeInternetConnectivity(
				INTERNET_INITIAL_INTERVAL,
				INTERNET_ONGOING_INTERVAL,
				INTERNET_HOST,
				INTERNET_PORT,
				INTERNET_TIMEOUT,
				(t, i) -> {
					// Errors are ignored.
				}).distinctUntilChanged();
	}
}
