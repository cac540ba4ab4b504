/*
 * Base for the main activities: on create it readies the application's user component and
 * database, then keeps a remote data sender and an in-app purchase UI helper. onCreate must run
 * first, since onStart and onStop use those lateinit fields. Each start begins the purchase
 * helper, watches two purchase values and, for online subscriptions, returns to log in when the
 * last remote send failed. Each stop releases the helper and sends data in the background.
 */
package uk.co.dalsanor.learn2

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import uk.co.dalsanor.learn2.app.OrientationHelper
import uk.co.dalsanor.learn2.app.OrientationHelperProvider
import uk.co.dalsanor.learn2.iap.IapViewModel
import uk.co.dalsanor.learn2.iap.InAppPurchaseUiHelper
import uk.co.dalsanor.learn2.remote.LogInFlow
import uk.co.dalsanor.learn2.remote.RemoteDataSender

abstract class MainBaseActivity : AppCompatActivity(), OrientationHelperProvider {

    var removeAdsButton: View? = null

    val iapViewModel by viewModels<IapViewModel>()

    lateinit var remoteDataSender: RemoteDataSender

    private lateinit var inAppPurchaseUiHelper: InAppPurchaseUiHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both app calls run before super.onCreate, so they are done before the superclass
        // restores any saved state.
        val app = application as MyApplicationBase
        app.rebuildWithNewUser()
        app.prepareDatabase()
        remoteDataSender = app.onlineUserComponent.remoteDataSender()
        inAppPurchaseUiHelper = InAppPurchaseUiHelper(this, "main")
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        inAppPurchaseUiHelper.start()
        // The empty observers only keep these two values observed while the activity is started.
        iapViewModel.hasAnyIap.observe(this) { }
        iapViewModel.level1TheoryAndHazardIap.observe(this) { }
        if (VariantUtils.isOnlineSubscription()) {
            // Go back to the log in flow if the last remote send failed
            val app = application as MyApplicationBase
            if (app.onlineUserComponent.remoteDataSender().lastException != null) {
                LogInFlow.goBackToLogIn(this)
            }
        }
        invalidateOptionsMenu()
    }

    override fun onStop() {
        super.onStop()
        inAppPurchaseUiHelper.release()
        remoteDataSender.sendDataAsync()
    }

    /**
     * Created on first use; the flag is true for any device that DeviceUtils does not count as a
     * phone.
     */
    override val orientationHelper by lazy {
        OrientationHelper(!DeviceUtils.isPhone(this))
    }

    class MainViewModel : ViewModel() {

        val flaggedQuestionsAvailable = MutableLiveData<Boolean>()

        val pastResultsAvailable = MutableLiveData<Boolean>()

    }

    companion object {

        const val KEY_ANALYTICS_HOME = "home"
    }

    /**
     * Shows the unlock screen; does nothing by default
     */
    open fun showUnlockScreen() {

    }

}
