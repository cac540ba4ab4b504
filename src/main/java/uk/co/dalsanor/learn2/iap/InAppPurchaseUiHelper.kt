/*
 * Connects an activity to the in-app purchase helper and an activity-scoped IapViewModel. start()
 * fetches the helper and model from the application's component, observes view model requests for
 * purchase flows and restores, and starts the helper with a listener. Every listener callback ends
 * in updateIapStatus, which reads three purchase flags off the main thread and pushes them, with
 * prices, back to the view model. start() must run before any other method because it sets the
 * lateinit fields. release() cancels pending status reads and releases the helper.
 */
package uk.co.dalsanor.learn2.iap

import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber
import uk.co.dalsanor.learn2.InAppPurchaseHelper
import uk.co.dalsanor.learn2.MyApplicationBase
import uk.co.dalsanor.learn2.telemetry.logNavigationEvent

/**
 * An abstraction for the functionality related to managing purchases in User Experience contexts
 */
class InAppPurchaseUiHelper @MainThread @JvmOverloads constructor(
        private val activity: FragmentActivity,
        private val telemetryKey: String,
        private val upsellWhenExpired: Boolean = false) {

    private lateinit var iapViewModel: IapViewModel
    private lateinit var inAppPurchaseHelper: InAppPurchaseHelper
    private lateinit var inAppPurchaseModel: InAppPurchaseModel
    /**
     * Holds the last level emitted by nextProductPurchaseFlow; it is null until the first
     * emission.
     */
    private var currentPurchaseFlowInAppIapLevel: IapLevel? = null
    /**
     * Collects pending status reads so that release() can cancel them together.
     */
    private val subscriptions = CompositeSubscription()

    fun start() {

        // The cast throws ClassCastException if the application object is not a MyApplicationBase.
        inAppPurchaseHelper = (activity.applicationContext as MyApplicationBase).inAppPurchaseComponent.inAppPurchaseHelper()
        inAppPurchaseModel = (activity.applicationContext as MyApplicationBase).inAppPurchaseComponent.inAppPurchaseModel()

        // The view model is scoped to the activity, so it outlives configuration changes and is
        // shared with others that request it from the same activity.
        iapViewModel = ViewModelProviders.of(activity).get(IapViewModel::class.java)
        iapViewModel.nextProductPurchaseFlow.observe(activity, Observer { activityResultIapLevel ->
            currentPurchaseFlowInAppIapLevel = activityResultIapLevel
            // Only IapLevel1 launches a flow; any other level is stored in the field above and
            // starts nothing.
            when(activityResultIapLevel) {
                IapLevel1 -> inAppPurchaseHelper.launchProduct1PurchaseFlow(activity, inAppPurchaseListener)
            }
        })

        // Any emission starts a restore, and the emitted value is ignored.
        iapViewModel.restorePurchases.observe(activity, Observer {
            inAppPurchaseHelper.restorePurchases(object : InAppPurchaseHelper.Listener {
                override fun onValidPurchase(sku: String?) {
                    clearLastErrorReason()
                    logNavigationEvent(activity, "iap_restored", telemetryKey)
                    updateIapStatus()
                }

                override fun onNoValidPurchase(reason: InAppPurchaseHelper.Reason) {
                    iapViewModel.setLastErrorReason(reason)
                    updateIapStatus()
                }
            })

        })


        // On a valid purchase this listener clears the stored error; otherwise it stores the
        // reason. Both paths then refresh the status.
        inAppPurchaseHelper.start(activity, object : InAppPurchaseHelper.Listener{
            override fun onValidPurchase(sku: String?) {
                clearLastErrorReason()
                Timber.d( "onValidPurchase() called with: sku = $sku")
                updateIapStatus()
            }

            override fun onNoValidPurchase(reason: InAppPurchaseHelper.Reason) {
                Timber.d( "onNoValidPurchase() called with: reason = $reason")
                iapViewModel.setLastErrorReason(reason)
                updateIapStatus()
            }

        })

    }

    fun clearLastErrorReason() = iapViewModel.clearLastErrorReason()

    /**
     * This listener handles purchase flow results. It keeps only BillingStoreUnavailable as the
     * last error and clears the error for any other failure reason.
     */
    private val inAppPurchaseListener = object : InAppPurchaseHelper.Listener {
        override fun onValidPurchase(sku: String?) {
            clearLastErrorReason()
            updateIapStatus()
        }

        override fun onNoValidPurchase(reason: InAppPurchaseHelper.Reason) {
            Timber.w( "Purchase unsuccessful")
            if (reason == InAppPurchaseHelper.Reason.BillingStoreUnavailable) {
                iapViewModel.setLastErrorReason(reason)
            } else {
                clearLastErrorReason()
            }
            updateIapStatus()
        }
    }


    /**
     * clear() unsubscribes pending reads but leaves the composite usable, so updateIapStatus still
     * works after release().
     */
    fun release() {
        Timber.d( "release() called")
        subscriptions.clear()
        inAppPurchaseHelper.release()
    }

    fun updateIapStatus() {
        Timber.d( "updateIapStatus() called")
        // The three hasBought checks run on the io scheduler, and the view model is updated on the
        // main thread. The Triple is destructured in the success lambda.
        subscriptions.add(Single.fromCallable{
            Triple(inAppPurchaseHelper.hasBoughtIap1(), inAppPurchaseHelper.hasBoughtIap2(), inAppPurchaseHelper.hasBoughtIap3())
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (hasBoughtIap1, hasBoughtIap2, hasBoughtIap3) ->
                    iapViewModel.updateIaps(hasBoughtIap1, hasBoughtIap2, hasBoughtIap3,
                            inAppPurchaseHelper.product1FullPrice, inAppPurchaseHelper.product2Price, inAppPurchaseHelper.product3Price)
                }, {
                    // A failed check is only logged, and the view model keeps its previous values.
                    Timber.e(it, "Couldn't check IAP status")
                }))
    }


    // Convenience methods

    fun consumeIaps() {
        // Both outcomes only refresh the status and leave the stored error reason as it is.
        inAppPurchaseHelper.consumeIap(activity, object: InAppPurchaseHelper.Listener {
            override fun onValidPurchase(sku: String?) {
                updateIapStatus()
            }

            override fun onNoValidPurchase(reason: InAppPurchaseHelper.Reason) {
                updateIapStatus()
            }
        })
    }

    fun clearIapCache() {
        inAppPurchaseHelper.clearIapCache()
    }

    fun consumeIapsAndCache() {
        // The cache clear is requested before consumption starts.
        clearIapCache()
        consumeIaps()
    }
}
