/*
 * Runs a question session as a paged wizard. It builds a page-tree model, either restored from a
 * saved bundle or created from the ViewModel's question and state lists, and gives it to the
 * ViewModel. wizardModel maps each model to a full pager adapter. setCurrentPagerAdapter attaches
 * an adapter, registers it with the model and moves the pager to the ViewModel's current page.
 * Page selections flow back to the ViewModel and stop voiceover playback. Most steps wait for the
 * first LiveData value through observeOnce, so they act only once the model or player exists.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.viewpager.widget.ViewPager
import com.example.android.wizardpager.wizard.model.Page
import com.example.android.wizardpager.wizard.model.PageList
import com.example.android.wizardpager.wizard.ui.PageFragmentCallbacks
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.ControllableViewPager2
import uk.co.dalsanor.imagitechlibrary.model.NormalQuestionPage
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.StateManager
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.learn2.questionsession.accessibility.AccessibilityMode
import uk.co.dalsanor.learn2.questionsession.data.QuestionState
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion
import uk.co.dalsanor.learn2.utils.combineTupleSkipNullNotNull
import uk.co.dalsanor.mathete.accessibility.AccessibilityPlaybackListener
import uk.co.dalsanor.mathete.app.IQuestionAccessibilityActions
import uk.co.dalsanor.mathete.model.AQuestionWizardModel
import uk.co.dalsanor.mathete.model.ModelProvider
import uk.co.dalsanor.mathete.view.LockableWizardPagerAdapter
import uk.co.dalsanor.mathete.view.WizardPagerAdapter
import uk.co.dalsanor.mathete.voiceoverplayer.question.IQuestionVoiceoverPlayer
import uk.co.dalsanor.mathete.voiceoverplayer.question.QuestionVoiceoverData

/**
 * Subclasses supply the ViewModel, the model factory, the voiceover player and the rebuilding of
 * questions from saved page keys; this class wires them to the pager and lifecycle.
 */
abstract class AQuestionSessionActivity<
        P : Page<P>,
        PL : PageList<P>,
        V : IQuestionVoiceoverPlayer<TheoryQuestion, *>,
        M : AQuestionWizardModel<P, PL, TheoryQuestion>> : AppCompatActivity(),
    PageFragmentCallbacks<P>, ViewPager.OnPageChangeListener, StateManager, ModelProvider<M>,
    IQuestionAccessibilityActions<TheoryQuestion>, AccessibilityPlaybackListener<Int> {
    /**
     * Refreshed from VariantUtils in both onCreate and onStart.
     */
    private var currentAccessibilityMode: AccessibilityMode? = null

    abstract val viewModel: AQuestionSessionViewModel<P, M>
    abstract fun getQuestionListFromPageKeys(pageKeys: java.util.ArrayList<String>?): java.util.ArrayList<TheoryQuestion>

    lateinit var pager: ControllableViewPager2
    lateinit var pbQuestions: ProgressBar

    /* --------------- Needed when Activity is sometimes destroyed ------------------ */
    private var hasASavedState = false
    /**
     * onCreate reads this field, not its savedInstanceState argument, so a restore happens only if
     * the field is assigned before onCreate runs.
     */
    var savedState: Bundle? = null

    /* ------------------------------- Model(Page tree) -------------------------------- */
    val wizardModel: LiveData<M> by lazy {
        viewModel.wizardModel
    }

    /* ------------------------------------- Pager adapters ---------------------------------- */
    val fullPagerAdapter: LiveData<LockableWizardPagerAdapter<P, PL, M>> by lazy {
        // Each new model value produces a new adapter. Because the adapter uses pager, the mapping
        // must not run before onCreate assigns it; it does not, since the first observers are
        // added after setContentView.
        wizardModel.map {
            createFullPagerAdapter(it)
        }
    }
    open fun createFullPagerAdapter(wizardModel: M): LockableWizardPagerAdapter<P, PL, M> {
        return LockableWizardPagerAdapter(
            supportFragmentManager,
            wizardModel,
            pager
        )
    }

    /**
     * Holds the adapter most recently attached by setCurrentPagerAdapter; onDestroy unregisters it
     * from the model.
     */
    private val _currentPagerAdapter = MutableLiveData<WizardPagerAdapter<P, PL, M>>()
    val currentPagerAdapter: LiveData<WizardPagerAdapter<P, PL, M>> = _currentPagerAdapter

    /* ----------------------------- Current page(Wizard page) State ------------------------------ */
    val currentPage: LiveData<P> by lazy {
        // The map only logs each page and passes it through unchanged.
        viewModel.currentPage
            .map {
                Timber.d("currentPage changing: ${it}")
                it
            }
    }

    abstract fun initModel(
        activity: FragmentActivity,
        questionList: java.util.ArrayList<TheoryQuestion>?,
        questionStateList: java.util.ArrayList<QuestionState>?
    ): M
    /* ------------------------------------- Accessibility ---------------------------------- */

    val accessibilityQuestionViewModel: AccessibilityQuestionViewModel<TheoryQuestion, V> by viewModels()

    abstract fun initVoiceoverPlayer(): V

    val voiceoverPlayer: LiveData<V> by lazy {
        accessibilityQuestionViewModel.voiceoverPlayer
    }

    /**
     * The model is restored or scheduled, and handed to the ViewModel, before super.onCreate and
     * before the layout is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        /* -------------------- Restore model if Activity was destroyed ------------------- */
        val savedState: Bundle? = this.savedState
        hasASavedState = (savedState != null)
        val modelState = savedState?.getBundle(KEY_MODEL)
        if (modelState != null)
            Timber.d("modelState: %s", modelState.keySet().toList())

        // The saved model lists page keys but has no usable questions, so the list is rebuilt from
        // those keys and stored under "question_list". If the rebuilt list is non-empty, the check
        // below then returns false and the model is restored from the bundle. If it is empty, the
        // else branch builds a new model instead.
        if (hasASavedState &&
            modelState != null &&
            needsQuestionListReloading(modelState)
        ) {
            Timber.d("Reloading question list")
            Toast.makeText(this, "Loading question session. Please wait", Toast.LENGTH_LONG)
                .show()
            modelState.putParcelableArrayList(
                "question_list",
                getQuestionListFromPageKeys(
                    modelState.getStringArrayList("page_keys")
                )
            )
        }
        if (hasASavedState && modelState != null && !needsQuestionListReloading(modelState)) {
            // The model starts empty and takes its whole state from the saved bundle.
            val model = initModel(this, null, null)
            Timber.d("onCreate(): restoring pager wizard model state")
            model.load(modelState)
            viewModel.setModel(model)
        } else {
            // Without a usable saved model, waits for the first combined question-list and
            // state-list value, then builds a fresh model from them.
            combineTupleSkipNullNotNull(
                viewModel.questionList,
                viewModel.questionStateList
            ).observeOnce(this) {
                val questionList = it.first
                val questionStateList = it.second
                viewModel.setModel(
                    initModel(this@AQuestionSessionActivity, questionList, questionStateList)
                )
            }
        }
        super.onCreate(savedInstanceState)
        currentAccessibilityMode = VariantUtils.getCurrentAccessibilityMode(this)
        /* ---------------------- Wizard Navigator --------------------------- */

        setContentView(R.layout.activity_questions)

        pager = findViewById(R.id.pager)!!
        pbQuestions = findViewById(R.id.progressBar_questions)!!

        /* Listen to page changes once the full pager adapter has been created */
        fullPagerAdapter.observe(this) {
            pager.setOnPageChangeListener(this)
        }

        // Progress is scaled by the multiplier; for example, 12 questions give a maximum of 1200.
        // A marked session hides the bar entirely.
        wizardModel.observeOnce(this) {
            if (it.isSessionMarked) {
                pbQuestions.visibility = View.GONE
            } else {
                pbQuestions.max = it.questionCount * PROGRESS_BAR_PROGRESS_MULTIPLIER
            }

            // Restore model if Activity was destroyed
            if (pager.adapter == null) {
                // With no adapter yet, the first adapter is attached once the full adapter exists.
                // An adapter left on the pager is reattached instead, and the pager jumps to the
                // current page.
                onInitialSetPagerAdapter(savedState)
            } else {
                setCurrentPagerAdapter(
                    pager.adapter as WizardPagerAdapter<P, PL, M>,
                    jumpImmediatelyToCurrentPage = true
                )
            }
            // Cleared once the model has arrived; the check in setCurrentPagerAdapter sees
            // whatever value this flag holds when its callback runs.
            hasASavedState = false
            it.onPageTreeChanged()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val res = super.onPrepareOptionsMenu(menu)
        // Keeps the ViewModel's current page in step with the pager position whenever the menu is
        // prepared.
        viewModel.setCurrentPage(pager.currentItem)
        return res
    }

    open fun onInitialSetPagerAdapter(savedState: Bundle?) {
        /* When the full pager adapter has been created initiate the first view */
        fullPagerAdapter.observeOnce(this) {
            setCurrentPagerAdapter(it, jumpImmediatelyToCurrentPage = false)
        }
    }

    open fun setCurrentPagerAdapter(
        newAdapter: WizardPagerAdapter<P, PL, M>,
        jumpImmediatelyToCurrentPage: Boolean
    ) {
        // Waits until both the model and the current page are available.
        combineTupleSkipNullNotNull(
            wizardModel,
            viewModel.currentPage
        ).observeOnce(this@AQuestionSessionActivity) {
            val model = it.first
            val currentPage = it.second
            val adapter = pager.adapter as WizardPagerAdapter<P, PL, M>?
            if (adapter != null && adapter == newAdapter) return@observeOnce
            // Only a swap between two different adapters hides the pager, which keeps the old
            // pages off screen until the new position is set.
            val hideAndUnhidePager = (adapter != null && adapter != newAdapter)
            if (hideAndUnhidePager) pager.visibility = View.INVISIBLE
            // Unregister the old adapter
            model.unregisterListener(adapter)
            // Register the new adapter
            model.registerListener(newAdapter)
            // The new adapter recomputes its page sequence first, so attachedPageSequence is
            // current before it is copied.
            newAdapter.onPageTreeChanged()
            newAdapter.notifyDataSetChanged()
            val currentPageSequenceList = ArrayList(newAdapter.attachedPageSequence)
            // A page matches by equality or by key, so a rebuilt page object with the same key
            // still counts; if none matches, for example because the page was removed, index 0 is
            // used.
            var currentPageIndex = currentPageSequenceList.indexOfFirst { page ->
                page == currentPage
                        ||
                        page.key == currentPage.key
            }
            if (currentPageIndex < 0) currentPageIndex = 0
            pager.adapter = newAdapter
            // The model receives the same snapshot of the sequence that the pager now shows.
            model.currentPageSequence = currentPageSequenceList
            model.onPageTreeChanged()

            // Initiate the first view
            _currentPagerAdapter.value = newAdapter
            pbQuestions
            if (jumpImmediatelyToCurrentPage && !hasASavedState) {
                // Jumps without animation after a 500 ms delay. After a swap, it unhides the pager
                // and calls onPageSelected so the ViewModel and the adapter learn the position.
                pager.postDelayed({
                    pager.setCurrentItem(currentPageIndex, false)
                    if (hideAndUnhidePager) {
                        pager.visibility = View.VISIBLE
                        onPageSelected(pager.currentItem)
                    }
                }, 500L)
            } else {
                // Without a jump, the pager stays where it is; after a swap it is shown again and
                // the selection is re-announced on the next frame.
                if (hideAndUnhidePager) {
                    pager.visibility = View.VISIBLE
                    pager.post {
                        onPageSelected(pager.currentItem)
                    }
                }
            }
        }
    }

    override fun onStart() {
        currentAccessibilityMode = VariantUtils.getCurrentAccessibilityMode(this)
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Every resume stores a newly created player in the shared ViewModel, then resumes it.
        accessibilityQuestionViewModel.voiceoverPlayer.value = initVoiceoverPlayer()
        voiceoverPlayer.observeOnce(this) {
            it?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses whichever player the ViewModel currently holds.
        voiceoverPlayer.observeOnce(this) {
            it?.onPause()
        }
    }

    override fun playAccessibilityAction(code: Int, question: TheoryQuestion) {
        // This code plays the whole question with its answers; any other code plays only the
        // single voiceover that code selects.
        if (code == QuestionVoiceoverData.PLAY_QUESTIONS_AND_ANSWERS) {
            voiceoverPlayer.observeOnce(this) {
                it?.playQuestionMultipleVoiceover(question, null)
            }
        } else {
            voiceoverPlayer.observeOnce(this) {
                it?.playQuestionSingleVoiceoverOnly(code, question, null)
            }
        }
    }

    override fun stopAccessibilityAction() {
        this.voiceoverPlayer.observeOnce(this) {
            it?.reset()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both adapters are unregistered so the model, held by the ViewModel, no longer notifies
        // adapters built for this activity.
        val model = viewModel.wizardModel.value
        if (model != null) {
            fullPagerAdapter.value?.let { model.unregisterListener(it) }
            currentPagerAdapter.value?.let { model.unregisterListener(it) }
        }

    }

    /* ---------------------------------------- Save state ------------------------------------- */
    override fun saveState(outState: Bundle) {
        // Saved under KEY_MODEL, the key that onCreate reads; nothing is written while no model
        // exists.
        wizardModel.value?.let {
            val pagerModelState = it.save()
            outState.putBundle(KEY_MODEL, pagerModelState)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // The ViewModel is updated at once. Forwarding to the adapter and stopping playback wait
        // until a full adapter exists.
        viewModel.setCurrentPage(position)
        fullPagerAdapter.observeOnce(this) {
            if (pager.adapter is ViewPager.OnPageChangeListener) {
                val listener = pager.adapter as ViewPager.OnPageChangeListener
                listener.onPageSelected(position)
            }
            stopAccessibilityAction()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /* ---------------------------------- Wizard Pager Callbacks ---------------------------------- */
    override fun onGetPage(key: String): P {
        // Use the wizard model as the single source of truth
        val model = wizardModel.value!!
        // Return the page from the wizard model
        return model.findByKey(key) as P
    }

    override fun onModel(onModel: (M) -> Unit) {
        // Defers the callback until a model is available, rather than failing when none exists
        // yet.
        wizardModel.observeOnce(this) {
            onModel(it)
        }
    }

    /* -------------------------------- Accessibility actions ---------------------------------- */
    override fun onAccessibilityActionStart(code: Int) {
        val action = code
        // Only NormalQuestionPage instances react to playback; other page types ignore the code.
        viewModel.currentPage.observeOnce(this) {
            if (it is NormalQuestionPage<*>) {
                it.onAccessibilityPlayback(action)
            }
        }
    }

    override fun onAccessibilityActionReset() {
        // Resets playback state on the current page, and only for NormalQuestionPage instances.
        viewModel.currentPage.observeOnce(this) {
            if (it is NormalQuestionPage<*>) {
                it.onAccessibilityReset()
            }
        }
    }

    companion object {
        const val EXTRA_CLIP_TYPE = "clipType"
        const val EXTRA_STRATEGY = "strategy"
        const val KEY_MODEL = "model"
        /**
         * Each question is worth this many progress units, which allows progress to move in steps
         * finer than one whole question.
         */
        const val PROGRESS_BAR_PROGRESS_MULTIPLIER = 100

        /**
         * Returns true when the saved model state lists page keys
         * but its question list is missing or empty.
         */
        @JvmStatic
        fun needsQuestionListReloading(savedInstanceState: Bundle?): Boolean {
            // A null bundle or a null key set means there is nothing to reload.
            if (savedInstanceState == null || savedInstanceState.keySet() == null) return false
            val pageKeyList: ArrayList<String>? =
                savedInstanceState.getStringArrayList("page_keys")
            val questionList: ArrayList<TheoryQuestion>? =
                BundleCompat.getParcelableArrayList(
                    savedInstanceState,
                    "question_list",
                    TheoryQuestion::class.java
                )
            // For example, page_keys ["a", "b"] without question_list gives true, and the same
            // keys with a one-item question_list give false. Empty or missing page_keys always
            // give false.
            val modelPreviouslyInitScheduled: Boolean =
                savedInstanceState.keySet().contains("page_keys")
                        && pageKeyList != null
                        && !pageKeyList.isEmpty()
            val modelQuestionsHaveBeenReImported: Boolean =
                savedInstanceState.keySet().contains("question_list")
                        && questionList != null
                        && !questionList.isEmpty()
            return (modelPreviouslyInitScheduled && !modelQuestionsHaveBeenReImported)
        }
    }
}

/** Handles only the first value delivered, then stops observing. */
private inline fun <T> LiveData<T>.observeOnce(
    owner: LifecycleOwner,
    crossinline onValue: (T) -> Unit
) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            // The observer removes itself before the handler runs, so later emissions, including
            // any that the handler itself causes, are never delivered to it.
            removeObserver(this)
            onValue(value)
        }
    })
}
