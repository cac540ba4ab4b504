/*
 * Shows the screen that sells and restores the level-1 in-app purchase, and moves on to
 * MainActivity once that purchase is owned. onCreate fills a pager with a text page and store
 * screenshots. onStart registers observers on IapViewModel's LiveData: a true purchase state calls
 * proceed(), and an error reason closes the loading dialog. The two buttons set firstTime before
 * they start a purchase or a restore, and firstTime later picks the loading dialog's title. Only
 * one loading dialog exists at a time, because it is always shown and found under the
 * loadingPurchaseKey tag.
 */
package uk.co.dalsanor.learn2

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.squareup.picasso.Picasso
import timber.log.Timber
import uk.co.dalsanor.learn2.iap.IapLevel1
import uk.co.dalsanor.learn2.iap.IapViewModel
import uk.co.dalsanor.learn2.iap.InAppPurchaseUiHelper

class UnlockAllActivity : AppCompatActivity() {


    /**
     * Scoped to this activity by the viewModels delegate, so the same instance survives
     * configuration changes.
     */
    val iapViewModel by viewModels<IapViewModel>()
    /**
     * Assigned in onStart and released in onStop, so onStop depends on onStart having run first.
     */
    lateinit var inAppPurchaseUiHelper: InAppPurchaseUiHelper

    /**
     * Set to true by the unlock button and to false by the restore button; it is read only to
     * choose the loading dialog title.
     */
    var firstTime: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unlock_all)

        val pager = findViewById<ViewPager>(R.id.pager)!!

        // The parent has no width until layout, so the pager is sized just before its first draw;
        // a 1000 px parent gives a 700 px pager.
        pager.doOnPreDraw {
            pager.layoutParams.width = ((pager.parent as ViewGroup).width * 0.7f).toInt()

            val adapter = UnlockPagerAdapter()
            pager.adapter = adapter
            // Keeping all 5 pages alive means swiping back does not destroy and reload the Picasso
            // screenshots.
            pager.offscreenPageLimit = adapter.count
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_white_cross)
        }
    }

    fun showLoadingDialog(text: String) {
        // Showing a fragment dialog while the activity is closing serves no purpose, so the
        // request is dropped.
        if(isFinishing) return
        // Removes any previous dialog under the same tag, so a new title replaces the old dialog
        // instead of stacking on it.
        maybeDismissLoadingPurchaseDialog()
        LoadingDialogFragment.newInstance(text).showAllowingStateLoss(
            supportFragmentManager,
            loadingPurchaseKey
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Timber.d("onSaveInstanceState called")
        super.onSaveInstanceState(outState)
    }

    /**
     * A progress dialog that the user cannot dismiss; it closes only when code dismisses it by its
     * tag.
     */
    class LoadingDialogFragment : AppCompatDialogFragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Combined with setCancelable(false) on the built dialog, this blocks dismissal by
            // back press and by touches outside the dialog.
            isCancelable = false
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // The title comes from the fragment arguments, so it is restored after recreation; if
            // the argument is missing, the title is empty.
            val text = arguments?.getString("text") ?: ""

            return AlertDialog.Builder(requireContext())
                .setTitle(text)
                .setView(ProgressBar(requireContext()))
                .setCancelable(false)
                .create()
        }

        companion object {
            fun newInstance(string: String): LoadingDialogFragment {
                val fragment = LoadingDialogFragment()
                val args = Bundle()
                args.putString("text", string)
                fragment.arguments = args
                return fragment
            }
        }
    }

    fun maybeDismissLoadingPurchaseDialog() {
        val existingFragment = supportFragmentManager.findFragmentByTag(loadingPurchaseKey)

        // No dialog under the tag gives null, and then nothing is dismissed.
        if (existingFragment != null && existingFragment is DialogFragment) {
            existingFragment.dismissSafely()
        }
    }


    override fun onStart() {
        super.onStart()

        // False values are ignored; only an owned purchase leaves the screen.
        iapViewModel.level1TheoryAndHazardIap.observe(this, Observer {
            if (it) {
                proceed()
            }
        })

        // Every error reason is passed on, so the loading dialog closes whatever the cause.
        iapViewModel.lastErrorReason.observe(this, Observer {
            onNoValidPurchase(it)
        })

        inAppPurchaseUiHelper =
            InAppPurchaseUiHelper(this, telemetryKey = "unlock_all").apply {
                // The listener is created but never attached to the helper
                object : InAppPurchaseHelper.Listener {
                    override fun onValidPurchase(sku: String) {
                        proceed()
                    }

                    override fun onNoValidPurchase(reason: InAppPurchaseHelper.Reason) {
                        this@UnlockAllActivity.onNoValidPurchase(reason)
                    }
                    override fun onStartRemoteVerifyPurchase() {
                        this@UnlockAllActivity.onStartRemoteVerifyPurchase()
                    }
                }
            }

        findViewById<Button>(R.id.button_unlock_features)!!.setOnClickListener {
            firstTime = true
            iapViewModel.startPurchase(IapLevel1)
        }

        findViewById<Button>(R.id.button_restore_purchases)!!.setOnClickListener {
            firstTime = false
            iapViewModel.restorePurchases.call()
        }

        inAppPurchaseUiHelper.start()
    }

    /**
     * The title depends on which button last set firstTime, for example "Restoring purchase" after
     * a restore.
     */
    fun onStartRemoteVerifyPurchase() {
        showLoadingDialog(
            if (firstTime) "Verifying purchase" else "Restoring purchase"
        )
    }

    /**
     * Every reason is logged by its class name, but only ServerSideCheckFailed also opens the
     * server error dialog.
     */
    fun onNoValidPurchase(reason: InAppPurchaseHelper.Reason) {
        maybeDismissLoadingPurchaseDialog()

        Timber.d("No valid purchase: %s", reason::class.java.simpleName)

        if(reason == InAppPurchaseHelper.Reason.ServerSideCheckFailed) {
            ServerConnectionErrorFragment().showAllowingStateLoss(supportFragmentManager, "server_error")
        }

    }

    override fun onStop() {
        super.onStop()

        // Pairs with inAppPurchaseUiHelper.start() in onStart.
        inAppPurchaseUiHelper.release()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.unlock_all, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up button, shown as a cross, leads to proceed() and MainActivity instead of
            // plain back navigation.
            android.R.id.home -> proceed()
            R.id.menu_help -> {
                HelpDialogFragment.newInstance(
                    R.string.help_title,
                    R.string.help_unlock
                )
                    .show(supportFragmentManager, "help_unlock")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The loading dialog is closed, and the user and database are rebuilt, before MainActivity is
     * started.
     */
    fun proceed() {
        maybeDismissLoadingPurchaseDialog()

        (application as MyApplicationBase).apply {
            rebuildWithNewUser()
            prepareDatabase()
        }

        val intent = Intent(this@UnlockAllActivity, MainActivity::class.java)

        // If MainActivity is already in the task, the activities above it are cleared and the
        // existing instance receives this intent.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        startActivityForResult(intent, 110)
        finish()
    }

    /**
     * Five pages: page 0 is a text layout, and pages 1 to 4 are screenshots; each page's view is
     * also its key object.
     */
    class UnlockPagerAdapter : PagerAdapter() {

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount() = 5

        override fun instantiateItem(
            container: ViewGroup,
            position: Int
        ): Any {
            // The screenshot index is position minus 1, so position 3 shows screenshot3, and
            // position 4 reaches else and shows screenshot4.
            val view = when (position) {
                0 -> LayoutInflater.from(container.context).inflate(
                    R.layout.page_unlock_text,
                    container,
                    false
                )
                else -> {
                    ImageView(container.context).also { imageView ->
                        Picasso.get().load(
                            when (position - 1) {
                                0 -> R.drawable.android_store_screenshot1
                                1 -> R.drawable.android_store_screenshot2
                                2 -> R.drawable.android_store_screenshot3
                                else -> R.drawable.android_store_screenshot4
                            }
                        ).into(imageView)
                    }
                }
            }

            // The pager requires the page to be added here; destroyItem removes the same view.
            container.addView(view)

            return view
        }

        override fun destroyItem(
            container: ViewGroup,
            position: Int,
            obj: Any
        ) {
            container.removeView(obj as View)
        }

        /**
         * Each page fills the whole pager width, which onCreate set to 70% of the parent.
         */
        override fun getPageWidth(position: Int) = 1.0f


    }
}
