/*
 * Shows the user's progress per question category in a list and opens a question session for a
 * category when the view model reports one. The list adapter and dataset provider are injected in
 * onCreate. Each onStart refreshes category progress on an IO thread and then redraws the list on
 * the main thread. onStop cancels that work and closes the usage tracker opened in onStart. When
 * saving the last book page is enabled, an accelerometer shake monitor runs between onResume and
 * onPause and offers a dialog that resets saved book positions.
 */
package uk.co.dalsanor.learn2

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import rx.Completable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.InsetsHelper
import uk.co.dalsanor.imagitechlibrary.setInsetListenerApplyPaddingForView
import uk.co.dalsanor.imagitechlibrary.util.HelpDialogUtils
import uk.co.dalsanor.learn2.databinding.ActivityQuestionBookBinding
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageTracker
import uk.co.dalsanor.learn2.menu.LoadingQuestionBookViewModel
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessions
import uk.co.dalsanor.learn2.telemetry.logHelpEvent
import uk.co.dalsanor.learn2.utils.startActivityForResultCompat
import uk.co.dalsanor.mathete.bookpositionpersister.BookPositionPersister

class QuestionBookActivity : AppCompatActivity() {
    /**
     * Built on first access, which happens in onCreate's setContentView; NONE is enough because it
     * is only read on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityQuestionBookBinding.inflate(layoutInflater) }
    private val viewModel: LoadingQuestionBookViewModel by viewModels()

    private val insetsHelper = InsetsHelper(this)

    @Inject
    lateinit var datasetProvider: DatasetProvider

    @Inject
    lateinit var resultsAdapter: RecyclerView.Adapter<*>

    private lateinit var sensMgr: SensorManager
    private lateinit var shakeMonitor: ShakeMonitor

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the helper's window setup is in place before the activity
        // creates its views.
        insetsHelper.preCreateActivity()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        insetsHelper.applyTopInsetToRootAndPropagate()

        (application as MyApplicationBase).bookActivityComponent.inject(this)

        // resultsAdapter is a lateinit injected just above, so this line must stay after the
        // inject call or it throws UninitializedPropertyAccessException.
        binding.list.adapter = resultsAdapter
        // Two dividers are added, one for each orientation, so lines are drawn between items in
        // both directions.
        binding.list.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding.list.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL))
        // Turning off clipping lets items scroll into the inset padding that the next line
        // applies, rather than being cut off at it.
        binding.list.clipToPadding = false
        binding.list.setInsetListenerApplyPaddingForView()

        // This observer only logs adapter change notifications and does not change how the list
        // behaves.
        resultsAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                Timber.d("onChanged() called")
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                Timber.d("onItemRangeChanged() called with: positionStart = $positionStart, itemCount = $itemCount, payload = $payload")
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                Timber.d("onItemRangeInserted() called with: positionStart = $positionStart, itemCount = $itemCount")
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                Timber.d("onItemRangeRemoved() called with: positionStart = $positionStart, itemCount = $itemCount")
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                Timber.d("onItemRangeMoved() called with: fromPosition = $fromPosition, toPosition = $toPosition, itemCount = $itemCount")
            }
        })

        // A recreated activity can restore a "loading" dialog from the saved fragment state, so
        // that dialog is dismissed here.
        if (savedInstanceState != null) {
            dismissLoadingDialog()
        }

        // sensMgr and shakeMonitor are only initialised when this flag is on, which is why
        // onResume and onPause repeat the same check before using them.
        if (VariantUtils.isStoreLastBookPageEnabled(this)) {
            // The !! throws if the platform returns no SensorManager.
            sensMgr = ContextCompat.getSystemService(this, SensorManager::class.java)!!
            shakeMonitor = ShakeMonitor()
            shakeMonitor.listener = object : ShakeMonitor.OnShakeListener {
                override fun onShake() {
                    // With isListening cleared, onResume skips registering the monitor again, so
                    // later resumes do not reopen the dialog.
                    shakeMonitor.isListening = false
                    val dialog = ResetSavedPagesDialogFragment()
                    dialog.show(supportFragmentManager, "reset_saved_book_pages")
                }
            }
        }

        if (VariantUtils.isOnlineSubscription()) {
            val selectedDataset = UserPreferences.getSelectedDataset(applicationContext)
            // For example, "adi" selects the band header, and any value other than "cpc" or "adi"
            // falls back to the category header.
            val headerId = when (selectedDataset) {
                "cpc" -> R.string.header_question_book_case_study
                "adi" -> R.string.header_question_book_band
                else -> R.string.header_question_book_category
            }
            val selectedCategoryTextView = findViewById<TextView>(R.id.selected_option_data)
            // Not every layout contains this view, so a missing TextView is skipped.
            if (selectedCategoryTextView != null) {
                selectedCategoryTextView.setText(headerId)
            }
        }

        // A null category is ignored; otherwise the category's session screen starts with request
        // code 110.
        viewModel.nextCategoryEvent.observe(this) { category: String? ->
            category?.let {
                startActivityForResultCompat(
                    QuestionSessions.viewByCategory(
                        this,
                        category,
                    ),
                    110
                )
            }
        }
    }

    /**
     * When the activity is restarted, we need to dismiss any submitting loader which is showing
     */
    override fun onRestart() {
        super.onRestart()
        dismissLoadingDialog()
    }

    /**
     * Called from onCreate after a restore, from onRestart and from onStart, so a leftover loading
     * dialog is closed whichever way the activity comes back.
     */
    private fun dismissLoadingDialog() {
        val fragment = supportFragmentManager.findFragmentByTag("loading")
        if (fragment is DialogFragment) {
            fragment.dismissSafely()
        }
    }

    /**
     * Assigned in onStart from the application, and then used by onStop and onUserInteraction.
     */
    lateinit var usageTracker: UsageTracker

    override fun onStart() {
        super.onStart()

        dismissLoadingDialog()

        usageTracker = (application as MyApplicationBase).usageTracker
        usageTracker.open()

        // Progress is reloaded off the main thread. The list is only refreshed if the adapter is a
        // BookListAdapter, and failures are just logged, which leaves the old list on screen.
        subscription = Completable
            .fromAction { datasetProvider.refreshCategoryProgressForUser() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                (resultsAdapter as? BookListAdapter<*, *>)?.updateList()
            }, {
                Timber.e(it, "Unable to get updated category info")
            })
    }

    public override fun onStop() {
        super.onStop()
        // Cancelling prevents the completion callback from touching the adapter after the activity
        // stops, and clearing the field lets the next onStart start fresh.
        subscription?.unsubscribe()
        subscription = null
        usageTracker.close(this)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        usageTracker.onUserInteraction()
    }

    var subscription: Subscription? = null

    public override fun onResume() {
        super.onResume()
        if (VariantUtils.isStoreLastBookPageEnabled(this)) {
            // On devices without an accelerometer the monitor is never registered.
            val sensor = sensMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            if (sensor != null) {
                if(shakeMonitor.isListening) {
                    sensMgr.registerListener(
                        shakeMonitor,
                        sensor,
                        SensorManager.SENSOR_DELAY_UI,
                    )
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (VariantUtils.isStoreLastBookPageEnabled(this)) {
            // Stops the sensor while paused, as the counterpart to the registration in onResume.
            sensMgr.unregisterListener(shakeMonitor)
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        when (fragment) {
            is ResetSavedPagesDialogFragment -> {
                // The listener is set whenever the dialog fragment attaches, so a dialog restored
                // after recreation still gets it.
                fragment.setListener(object : ResetSavedPagesDialogFragment.ResetDataListener {
                    override fun onResetConfirmed() {
                        val preferences = CoreUserPreferences.getPreferences(applicationContext)
                        // Clears every saved book position held in the core user preferences.
                        BookPositionPersister(preferences).reset()
                    }
                })
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.question_book, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Hides the help item when saving the last book page is turned off.
        if (!VariantUtils.isStoreLastBookPageEnabled(this)) {
            val helpMenuItem = menu.findItem(R.id.menu_help)
            helpMenuItem?.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_help) {
            HelpDialogUtils.show(
                this,
                R.string.help_title,
                R.string.help_question_book,
                R.string.help_close,
            )
            // The help event is logged after the dialog is shown, and returning true marks the
            // selection as handled.
            logHelpEvent(this, "book_by_category")
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
