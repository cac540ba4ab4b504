/*
 * Hosts the splash screen: it lays out the splash view, adds a SplashFragment once under
 * tagSplash, and ties the in-app purchase helper to onStart and onStop. Callbacks from the offline
 * and metered-connection dialogs go to the shared SplashViewModel, either rerunning the licence
 * check or starting a data sync. A new intent arriving after the splash has loaded is passed to
 * that fragment's licence checker callback.
 */
package uk.co.dalsanor.learn2

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.squareup.picasso.Picasso
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.InsetsHelper
import uk.co.dalsanor.imagitechlibrary.setInsetListenerApplyPaddingForView
import uk.co.dalsanor.learn2.connectivity.OfflineDialogFragment
import uk.co.dalsanor.learn2.connectivity.OnMeteredDialogInteractionListener
import uk.co.dalsanor.learn2.hp.HpUserPreferences
import uk.co.dalsanor.learn2.iap.InAppPurchaseUiHelper

/**
 * Tag under which onCreate adds the SplashFragment and onNewIntent looks it up again, so both uses
 * must match.
 */
internal val tagSplash = "splash"

/**
 * The initial Activity to be displayed when the application starts.
 */
abstract class SplashBaseActivity : AppCompatActivity(),
        OnMeteredDialogInteractionListener, OfflineDialogFragment.OnDialogInteractionListener {

    private val inAppPurchaseUiHelper = InAppPurchaseUiHelper(this, "splash", false)

    private val splashViewModel by viewModels<SplashViewModel>()
    private val offlineDialogViewModel by viewModels<OfflineDialogViewModel>()

    private val insetsHelper = InsetsHelper(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, while applyNoInsetsToRoot runs only after setContentView has
        // inflated the layout.
        insetsHelper.preCreateActivity()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        insetsHelper.applyNoInsetsToRoot()

        findViewById<View>(R.id.copyright_notice)?.setInsetListenerApplyPaddingForView()

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // SplashFragment, so adding it again would create a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(SplashFragment(), tagSplash)
                    .commit()
        }

        // If setting either image directly throws, both images are loaded again through Picasso,
        // fitted and cropped toward the start edge.
        if (VariantUtils.isTodtt()) {
            try {
                findViewById<ImageView>(R.id.splashBackground)!!
                        .setImageResource(R.drawable.splash_background)
                findViewById<ImageView>(R.id.bottomRibbon)!!
                        .setImageResource(R.drawable.phone_ribbon)
            } catch (e: Exception) {
                // Fall back to safe method.
                Timber.w("Falling back to safe splash background load")

                Picasso.get()
                        .load(R.drawable.splash_background)
                        .fit()
                        .centerCrop(Gravity.START)
                        .into(findViewById<ImageView>(R.id.splashBackground)!!)
                Picasso.get()
                        .load(R.drawable.phone_ribbon)
                        .fit()
                        .centerCrop(Gravity.START)
                        .into(findViewById<ImageView>(R.id.bottomRibbon)!!)
            }
        }

        Timber.d("onCreate called")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val app = application as MyApplicationBase
        // Before the splash has loaded, the new intent is not passed on here; the cast expects the
        // fragment under tagSplash to be a SplashFragment.
        if (app.isSplashLoadedAlready()) {
            // Alert the licence checker fragment to proceed through the callback.
            (supportFragmentManager.findFragmentByTag(tagSplash) as SplashFragment)
                    .licenseCheckerCallback.proceed(intent)
        }
    }

    override fun onStart() {
        super.onStart()

        inAppPurchaseUiHelper.start()
    }

    override fun onStop() {
        super.onStop()

        inAppPurchaseUiHelper.release()
    }

    override fun onOfflineDialog_dismiss() {
        splashViewModel.doLicenceCheck()
    }

    override fun onMeteredDialog_cancel() {
        // User cancelled data sync, but that's okay. Carry on as normal.
        splashViewModel.doLicenceCheck()
    }

    /**
     * Sets the one-time metered allowance first, then starts the sync; cancelling instead skips
     * the sync and goes straight to the licence check.
     */
    override fun onMeteredDialog_continue() {
        // Allow sync once.
        HpUserPreferences.setDataAllowOnceMeteredConnection(this, true)

        splashViewModel.syncDataAsync()
    }
}
