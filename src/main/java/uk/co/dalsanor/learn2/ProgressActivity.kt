/*
 * Shows a four-page progress screen in a ViewPager and keeps the current page in step with a
 * RadioGroup of tab buttons, with listeners on each side that skip changes that are already in
 * effect. When launched with the screenshot extra, onResume steps through every page, waits, saves
 * each page as a PNG in the cache directory, and returns the file names with the reference code as
 * the activity result. The menu offers help and a reset dialog. Accepting the reset clears
 * progress data and recreates the activity. All Rx work is held in one CompositeSubscription,
 * which is cleared in onDestroy.
 */
package uk.co.dalsanor.learn2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.WorkerThread
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import github.nisrulz.screenshott.ScreenShott
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import okio.buffer
import okio.sink
import rx.Completable
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.InsetsHelper
import uk.co.dalsanor.imagitechlibrary.setInsetListenerApplyPaddingForView
import uk.co.dalsanor.learn2.progress.OverallProgressFragment
import uk.co.dalsanor.learn2.progress.VerdictProgressFragment
import uk.co.dalsanor.learn2.telemetry.logHelpEvent

class ProgressActivity : AppCompatActivity(), ResetDataDialogFragment.OnRemoveUserDataCallbacks {

    val insetsHelper = InsetsHelper(this)

    private lateinit var pager: ViewPager
    private lateinit var tabs: RadioGroup

    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, while the inset calls below come after setContentView
        // because they act on the inflated views.
        insetsHelper.preCreateActivity()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress)
        insetsHelper.applyTopInsetToRootAndPropagate()
        findViewById<View>(R.id.progress_tabs_container)?.setInsetListenerApplyPaddingForView()
        DeviceUtils.lockToPortraitIfSmall(this)

        pager = findViewById<ViewPager>(R.id.progress_pager)!!
        pager.adapter = ProgressPagerAdapter(this.supportFragmentManager)
        tabs = findViewById<RadioGroup>(R.id.progress_tabs_container)!!
        initTabs()
    }

    /**
     * Each CompoundButton child forwards its own check to the group. The summary button is checked
     * before the group listener is attached at the end, so that first check does not drive the
     * pager, which already starts at page 0.
     */
    private fun initTabs() {
        for (n in 0 until tabs.childCount) {
            val child = tabs.getChildAt(n)
            if (child is CompoundButton) {
                child.setOnCheckedChangeListener { button, isChecked ->
                    if (isChecked) {
                        tabs.check(button.id)
                    } else {
                        // If the tab being unchecked is still the group's selection, it is checked
                        // again, so tapping the current tab can never leave no tab selected.
                        if (button.id == tabs.checkedRadioButtonId) {
                            button.isChecked = true
                        }
                    }
                }
                if (child.id == R.id.button_progress_summary) {
                    child.isChecked = true
                }
            }
        }
        tabs.setOnCheckedChangeListener(ButtonGroupCheckedChangedListener())
    }

    /**
     * The group listener unchecks every other CompoundButton child by hand, so exactly one tab
     * shows as checked. It then maps the button id to a page index, and unknown ids fall back to
     * IDX_DEFAULT (summary).
     */
    inner class ButtonGroupCheckedChangedListener : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            for (n in 0..<group.childCount) {
                val child = group.getChildAt(n)
                if (child is CompoundButton) {
                    child.isChecked = child.id == checkedId
                }
            }

            val page = when (checkedId) {
                R.id.button_progress_summary -> IDX_SUMMARY
                R.id.button_progress_verdict -> IDX_VERDICT
                R.id.button_progress_category -> IDX_CATEGORY
                R.id.button_progress_overall -> IDX_OVERALL
                else -> IDX_DEFAULT
            }
            // Setting the page fires onPageSelected, which checks the matching button again. This
            // guard stops that round trip from resetting the pager.
            if (page != pager.currentItem) {
                pager.currentItem = page
            }
        }

    }

    override fun onStart() {
        super.onStart()

        // Give all tabs the smallest tab font size and remove any automatic sizing on
        // the buttons, so that the tabs show one font size and further size changes
        // don't happen automatically.
        val children = mutableListOf<TextView>()
        for (n in 0 until tabs.childCount) {
            val child = tabs.getChildAt(n)
            if (child is TextView) {
                children.add(child)
            }
        }
        // The sizes are read in a pre-draw callback, once each button's autosized text size is
        // known. For example, sizes of 14px, 12px and 16px all become 12px. Autosizing must be
        // turned off first, because TextView ignores setTextSize while autosizing is enabled.
        OneShotWithRedrawPreDrawListener.add(tabs) {
            val minSize = children.minByOrNull { it.textSize }?.textSize
            minSize?.let { size ->
                for (tv in children) {
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(
                        tv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE,
                    )
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                }
            }
        }

        // The listener is added here and removed in onStop, so page changes update the tabs only
        // while the activity is started.
        pager.addOnPageChangeListener(onPageChangeListener)
    }

    /**
     * The listener maps a page back to its tab button. Unknown positions pick the verdict button,
     * not IDX_DEFAULT. Checking the button fires its listener and then the group listener, whose
     * pager guard ends the chain.
     */
    private val onPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val id = when (position) {
                IDX_SUMMARY -> R.id.button_progress_summary
                IDX_VERDICT -> R.id.button_progress_verdict
                IDX_CATEGORY -> R.id.button_progress_category
                IDX_OVERALL -> R.id.button_progress_overall
                else -> R.id.button_progress_verdict
            }
            val button = findViewById<View>(id) as Checkable
            if (!button.isChecked) {
                button.isChecked = true
            }
        }

    }

    /**
     * This reads the same key as keyTakeScreenshots, which takeProgressScreenshots sets.
     */
    val takeScreenshots
        get() = intent.getBooleanExtra("take_screenshots", false)

    val refCode
        get() = intent.getStringExtra("refCode")

    /**
     * The flag is set only when the whole sequence completes, so a later onResume does not start a
     * second run.
     */
    private var hasTakenScreenshots = false

    override fun onResume() {
        super.onResume()

        if (takeScreenshots && !hasTakenScreenshots) {
            val screenshotFiles = ArrayList<String>()
            // range(0, 4) emits pages 0 to 3. concatMap handles them one at a time in order, so
            // each page is shown, given time to settle and captured before the next starts. Any
            // error cancels the result and finishes the activity. Completion returns the collected
            // file names.
            subscriptions.add(
                Observable.range(0, 4)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        val dialog =
                            SimpleDialogFragment.newInstance(
                                "Taking screenshots",
                                "Please wait",
                                null,
                                false,
                                false,
                                false,
                                R.layout.dialog_send_progress_data_progress
                            )
                        // The progress dialog cannot be dismissed, so the user cannot interact
                        // with the pager while pages are being switched and captured.
                        dialog.isCancelable = false
                        dialog.show(supportFragmentManager, "send_data_progress")
                    }
                    .concatMap { screenshotPageToFile(it) }
                    .doOnCompleted { Timber.d("screenshots Completed") }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { imageFileName -> screenshotFiles.add(imageFileName) },
                        { e ->
                            Timber.e(e, "Cannot get sequence of progress pages")
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        },
                        {
                            hasTakenScreenshots = true
                            val resultData = Intent().apply {
                                putExtra("image_files", screenshotFiles)
                                putExtra("refCode", refCode)
                            }
                            setResult(Activity.RESULT_OK, resultData)
                            finish()
                        }
                    )
            )
        }
    }

    /**
     * defer postpones setCurrentItem until concatMap subscribes, which happens after
     * observeOn(mainThread). The two-second timer gives the page time to draw. The capture and
     * file write then run on the timer's scheduler, and the name is delivered on the main thread.
     * For example, position 0 becomes "progress-1.png". A null screenshot throws and takes the
     * error path.
     */
    private fun screenshotPageToFile(position: Int): Observable<String> {

        return Observable.defer {
            val iPage = position+1
            pager.setCurrentItem(position, false)
            Observable.timer(2, TimeUnit.SECONDS)
                .flatMap {
                    Observable.fromCallable {
                        val screenshot = ScreenShott.getInstance()
                            .takeScreenShotOfRootView(pager)
                        // Locale.US keeps the page number in ASCII digits whatever the device
                        // locale.
                        val fn = "progress-${String.format(Locale.US,"%d", iPage)}.png"
                        val imageFile = File(applicationContext.cacheDir, fn)
                        writeBitmapToFile(screenshot!!, imageFile, Bitmap.CompressFormat.PNG, 90)
                        fn
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    override fun onStop() {
        super.onStop()
        pager.removeOnPageChangeListener(onPageChangeListener)
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
     * resumed state. Positions from 3 upward all give OverallProgressFragment.
     */
    private inner class ProgressPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment =
            when (position) {
                IDX_SUMMARY -> SummaryProgressFragment()
                IDX_VERDICT -> VerdictProgressFragment()
                IDX_CATEGORY -> CategoryProgressFragment()
                else -> OverallProgressFragment()
            }

        override fun getCount() = 4

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.progress, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        if (item.itemId == R.id.menu_clear_data) {
            showResetDialog()
        } else if (item.itemId == R.id.menu_help) {
            // Help is handled here and returns true. The clear-data item falls through to super
            // after showing its dialog.
            HelpDialogFragment.newInstance(
                R.string.help_title,
                R.string.help_content_progress
            ).show(supportFragmentManager, "dialog_help")
            logHelpEvent(this, "progress")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showResetDialog() {
        val frag = ResetDataDialogFragment()
        frag.show(supportFragmentManager, TAG_DIALOG_REMOVE_DATA)
    }

    override fun onPause() {
        super.onPause()
        // For the isTodtt variant, an activity that is finishing leaves with a slide transition.
        if (VariantUtils.isTodtt() && isFinishing) {
            overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom)
        }
    }

    /**
     * Without an online subscription, all progress data is cleared on an IO thread and the
     * activity is recreated on the main thread, while failures are only logged. With an online
     * subscription, both deletes are limited to the current subscription id and run directly on
     * the calling thread before recreate.
     */
    override fun onAcceptRemoveUserData() {
        val app = application as MyApplicationBase
        if (!VariantUtils.isOnlineSubscription()) {
            subscriptions.add(
                Completable.fromCallable {
                    app.clearUserProgressData()
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        recreate()
                    }, { e ->
                        Timber.e(e, "Unable to clear data")
                    })
            )
        } else {
            val remoteDataSender = app.onlineUserComponent.remoteDataSender()
            val sessionId = remoteDataSender.currentSubscriptionId
            // Only clear progress data for the current subscription
            app.userDatabaseHelper().writableDatabase.execSQL(
                "DELETE FROM question_progress WHERE subscription_id=${sessionId}"
            )
            app.userDatabaseHelper().writableDatabase.execSQL(
                "DELETE FROM sessions WHERE subscription_id=${sessionId}"
            )
            recreate()
        }
    }

    override fun onCancelRemoveUserData() {
    }

    override fun onDestroy() {
        // Clearing before super unsubscribes any screenshot or clear-data work still pending, so
        // its callbacks never reach a destroyed activity.
        subscriptions.clear()
        super.onDestroy()
    }

    @WorkerThread
    fun writeBitmapToFile(bitmap: Bitmap, file: File, format: Bitmap.CompressFormat, quality: Int) {
        try {
            if (!file.exists()) {
                file.createNewFile()
            }
            file.sink()
                .buffer()
                .use { sink ->
                    sink.outputStream().use { outs ->
                        bitmap.compress(format, quality, outs)
                    }
                }
        } catch (ex: IOException) {
            Timber.w(ex, "Unable to get screenshot file for $file")
        }
    }

    companion object {

        /**
         * These indices must match getItem and both when mappings between buttons and pages.
         */
        const val IDX_SUMMARY = 0
        const val IDX_VERDICT = 1
        const val IDX_CATEGORY = 2
        const val IDX_OVERALL = 3
        const val IDX_DEFAULT = IDX_SUMMARY

        const val TAG_DIALOG_REMOVE_DATA = "remove_data"

    }

}

const val keyTakeScreenshots = "take_screenshots"

const val keyResultImageFiles = "image_files"

const val keySendDataRefCode = "refCode"

/**
 * Builds the launch intent for screenshot mode. The activity returns its file list under
 * keyResultImageFiles and the reference code under keySendDataRefCode.
 */
fun takeProgressScreenshots(context: Context, refCode: String) =
    Intent(context, ProgressActivity::class.java).also {
        it.putExtra(keyTakeScreenshots, true)
        it.putExtra(keySendDataRefCode, refCode)
    }

const val requestCodeTakeScreenshots = 809
