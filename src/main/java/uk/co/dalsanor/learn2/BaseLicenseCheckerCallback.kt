/*
 * Decides where the app goes after the splash screen once the license check reports back, and
 * keeps the splash on screen for a minimum time. The license callbacks only run that wait. proceed
 * builds an RxJava chain that checks saved preferences, purchase state and ad consent, and may
 * show a test-is-changing dialog and wait on waitForTestIsChangingAction. After a two-second delay
 * it starts the next activity and finishes the current one. The activity is held weakly, so each
 * entry point first checks that it still exists, and the pending chain stays in
 * compositeSubscription until release clears it.
 */
package uk.co.dalsanor.learn2

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.android.vending.licensing.LicenseCheckerCallback
import com.prometric.odtt.WelcomeActivity
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import org.threeten.bp.Instant
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription
import timber.log.Timber
import uk.co.dalsanor.learn2.registration.RegistrationActivity
import uk.co.dalsanor.learn2.selecttype.SelectTypeActivity

open class BaseLicenseCheckerCallback(activity: FragmentActivity) : LicenseCheckerCallback {

    /**
     * Emits when the user acts on a test-is-changing dialog, and proceed waits for its first
     * value. As a BehaviorSubject it replays a value emitted before the wait began at once.
     */
    val waitForTestIsChangingAction: BehaviorSubject<Boolean> = BehaviorSubject.create()
    fun showTestIsChangingSoftDialog(activity: Activity): Unit {}
    fun showTestIsChangingHardDialog(activity: Activity): Unit {}

    /**
     * Held weakly so this callback does not keep the activity alive; proceed returns early and
     * getSplashFragment returns null once it has been collected.
     */
    val wr_activity: WeakReference<FragmentActivity> = WeakReference(activity)
    val compositeSubscription = CompositeSubscription()
    /**
     * Before the soft instant the dialog may be skipped under the rule in proceed; the hard
     * instant decides whether the soft or the hard dialog is shown.
     */
    var testIsChangingSoftDate: Instant = Instant.parse("2024-06-24T00:00:00Z")
    var testIsChangingHardDate: Instant = Instant.parse("2024-07-01T00:00:00Z")

    companion object {
        // True only when every preference condition below holds; besides the checks proceed makes,
        // it also requires the all-in-one variant and a saved current test type.
        fun hasSetTestTypeDetails(activity: Activity?): Boolean {
            return UserPreferences.hasSetSubsetMask(activity)
                    && (!VariantInfo.FEATURE_COMBINED_TEST_TYPE || UserPreferences.getSelectedDataset(activity) != null)
                    && (!VariantUtils.isVoiceoverSelectionEnabled(activity) || UserPreferences.hasVoiceoverSelected(activity))
                    && (!VariantUtils.requiresInAppTrackingSet() || !UserPreferences.hasSetInAppTrackingConsent(activity))
                    && VariantUtils.isAllInOne() &&
                    UserPreferences.hasSetCurrentTestType(activity)

        }

        /**
         * Minimum time in milliseconds the splash screen is kept on screen.
         */
        const val MAX_ARTIFICIAL_WAIT_DURATION = 2000
    }

    /**
     * JvmOverloads generates a no-argument overload for Java callers. The default argument reads
     * the activity's own intent and throws if the weak reference is already cleared, before the
     * null check in the body runs.
     */
    @JvmOverloads
    fun proceed(intent: Intent = wr_activity.get()!!.intent) {
        val activity = wr_activity.get() ?: return
        // When this is false the readiness stage is skipped, and navigation falls to the branches
        // that need no selected test type.
        val didSelectTestType = UserPreferences.hasSetSubsetMask(activity)
                && (!VariantInfo.FEATURE_COMBINED_TEST_TYPE || UserPreferences.getSelectedDataset(activity) != null)
                && (!VariantUtils.isVoiceoverSelectionEnabled(activity) || UserPreferences.hasVoiceoverSelected(activity))
                && UserPreferences.hasSetInAppTrackingConsent(activity)
        val application = activity.application as MyApplication
        // Starts from false; each stage maps this flag, and the final value reaches the subscriber
        // as didSee.
        Single.just(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    if (didSelectTestType) {
                        Single.defer {
                            Single.just(it)
                        }.flatMap {
                            if (it)
                                // A true flag with no first purchase stays true. Otherwise the
                                // purchase helper is started and its listener decides: a valid
                                // purchase gives false and no valid purchase gives true.
                                if (!application.inAppPurchaseComponent
                                                .inAppPurchaseHelper()
                                                .hasBoughtIap1()) {
                                    Single.just(true)
                                } else {
                                    Single.fromEmitter<Boolean> { emitter ->
                                        application.inAppPurchaseComponent
                                                .inAppPurchaseHelper()
                                                .start(activity,
                                                        object : InAppPurchaseHelper.Listener {
                                                            override fun onValidPurchase(purchaseId: String) {
                                                                emitter.onSuccess(false)
                                                            }

                                                            override fun onNoValidPurchase(reason: InAppPurchaseHelper.Reason) {
                                                                emitter.onSuccess(true)
                                                            }
                                                        })
                                    }
                                }
                            else
                                Single.just(false)
                        }.flatMap {
                            // Only a true flag asks the ad consent manager whether consent is
                            // still needed, and the map then inverts the answer, so needing
                            // consent gives false. For example, an incoming false skips the lookup
                            // and becomes true after the map.
                            if (it) {
                                application.selectTypeComponent.adConsentManager().needsUserConsent(activity)
                            } else {
                                Single.just(false)
                            }
                        }.map {
                            !it
                        }.onErrorReturn {
                            Timber.e(it, "Problem getting ad consent")
                            true
                        }
                    } else {
                        Single.just(false)
                    }
                }.flatMap { isReady ->
                    val now = Instant.now()
                    // Whether the test-is-changing dialog can be skipped
                    Single.fromCallable {
                        val begunTestIsChanging = now.isBefore(testIsChangingSoftDate)
                        val forceTestIsChanging = now.isBefore(testIsChangingHardDate)
                        // The dialog is skipped for non-Todtt variants, for an app that is not the
                        // old app once the soft instant has passed, or when the user chose
                        // don't-show-again and the hard instant is still ahead. Example: a Todtt
                        // old app before the soft instant, without don't-show-again, gets the soft
                        // dialog.
                        !VariantUtils.isTodtt() || (!VariantUtils.isTestIsChangingOldApp() && !begunTestIsChanging) || (UserPreferences.getTestIsChangingDontShowAgain(activity) && forceTestIsChanging)
                    }
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap {
                                if (it) {
                                    Single.just(isReady)
                                } else {
                                    when {
                                        // Before the hard instant the soft dialog is shown; from
                                        // then on the hard one is shown.
                                        now.isBefore(testIsChangingHardDate) -> showTestIsChangingSoftDialog(activity)
                                        else -> showTestIsChangingHardDialog(activity)
                                    }
                                    // The chain pauses until waitForTestIsChangingAction emits.
                                    // That value is ignored and isReady passes through unchanged.
                                    waitForTestIsChangingAction.first().toSingle().flatMap { _ ->
                                        Single.just(isReady)
                                    }
                                }
                            }
                }.delay(2L, TimeUnit.SECONDS)
                .apply {
                    // Adding the subscription to compositeSubscription lets release cancel a
                    // pending navigation, for example during the two-second delay.
                    compositeSubscription.add(subscribe({ didSee ->
                        activity.startActivity(
                                when {
                                    didSelectTestType -> when {
                                        VariantUtils.isOnlineSubscription() -> Intent(activity, LoginActivity::class.java)

                                        didSee -> Intent(activity, MainActivity::class.java)
                                        shouldShowRegistration(activity) -> Intent(activity, RegistrationActivity::class.java)
                                        else -> Intent(activity, SelectTypeActivity::class.java)
                                    }
                                    shouldShowRegistration(activity) -> Intent(activity, RegistrationActivity::class.java)
                                    VariantUtils.isTodtt() -> Intent(activity, WelcomeActivity::class.java)
                                    VariantUtils.isOnlineSubscription() -> Intent(activity, LoginActivity::class.java)
                                    else -> Intent(activity, SelectTypeActivity::class.java)
                                }
                        )
                        // Finishing removes the splash activity from the back stack.
                        activity.finish()
                    }, {
                        // On error no activity is started and the splash activity stays open.
                        Timber.e(it, "Couldn't get consent info properly")
                    }))

                }

    }

    fun getSplashFragment(activity: FragmentActivity? = wr_activity.get()): SplashFragment? {
        // Returns null when the activity has been collected or no fragment carries tagSplash.
        return activity?.supportFragmentManager?.findFragmentByTag(tagSplash) as SplashFragment?
    }

    fun shouldShowRegistration(activity: Activity): Boolean {
        // Online subscriptions never show registration; otherwise the newsletter navigator
        // decides. The application must be a MyApplicationBase or the cast throws.
        return !VariantUtils.isOnlineSubscription() &&
                (activity.application as MyApplicationBase)
                        .registrationComponent
                        .newsletterNavigator()
                        .isRegistrationEnabled()
    }

    /**
     * The license result and its reason code are not used; all three callbacks only run the splash
     * wait.
     */
    override fun allow(reason: Int) {
        onFinishCallback()
    }

    override fun dontAllow(reason: Int) {
        onFinishCallback()
    }

    override fun applicationError(errorCode: Int) {
        onFinishCallback()
    }

    /**
     * Pads the splash time up to MAX_ARTIFICIAL_WAIT_DURATION, measured from startTime in the
     * fragment's scope. For example, 500 ms elapsed sleeps the calling thread for 1500 ms, and
     * 2000 ms or more skips the sleep. With no splash fragment there is no wait.
     */
    fun onFinishCallback() {
        getSplashFragment()?.apply {
            val timeElapsed = System.currentTimeMillis() - startTime
            if (timeElapsed < MAX_ARTIFICIAL_WAIT_DURATION) {
                try {
                    // An interrupt ends the wait early and is only logged.
                    Thread.sleep(MAX_ARTIFICIAL_WAIT_DURATION - timeElapsed)
                } catch (e: InterruptedException) {
                    Timber.w(e, "Splash screen artificial wait terminated")
                }

            }
        }
    }

    /**
     * Unsubscribes the pending proceed chain so it cannot start an activity afterwards; the
     * composite stays usable for later calls.
     */
    fun release() {
        compositeSubscription.clear()
    }
}
