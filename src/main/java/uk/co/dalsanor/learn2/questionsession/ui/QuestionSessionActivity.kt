/*
 * Runs a question-taking screen. It reads a SessionStrategy from the launching Intent, derives the
 * exam, book and view-only flags from it, builds a CountDownTimer, binds the button, review and
 * menu bars, and picks the pager position to open at. Most user actions and model callbacks do not
 * act directly. Each one creates a new observer object, hands it this activity, and registers it
 * on wizardModel, currentPage, currentPagerAdapter or a tuple of them built with
 * combineTupleSkipNullNotNull, so the work runs when LiveData delivers a value to an active owner.
 * Flags such as sequenceType, showReviewBar, mTimerRed, stopwatchLastRunning and
 * startingTargetQuestion are shared with those observers and round-trip through saveState and
 * restoreState. onCreate keeps a fixed order: injection, strategy parsing and the navigation
 * manager come before super.onCreate, and views are looked up after it.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import com.example.android.wizardpager.wizard.model.ModelCallbacks
import com.example.android.wizardpager.wizard.model.PageList
import com.github.pwittchen.reactivenetwork.library.Connectivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.threeten.bp.Instant
import rx.Observable
import rx.subscriptions.CompositeSubscription
import uk.co.dalsanor.imagitechlibrary.ControllableViewPager2
import uk.co.dalsanor.imagitechlibrary.CountDownTimer
import uk.co.dalsanor.imagitechlibrary.model.NormalQuestionPage
import uk.co.dalsanor.imagitechlibrary.model.OnSessionMarkListener
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.imagitechlibrary.model.ResultDetailsPage
import uk.co.dalsanor.imagitechlibrary.model.ResultOverviewPage
import uk.co.dalsanor.imagitechlibrary.model.ResultPage
import uk.co.dalsanor.imagitechlibrary.widget.ReverseChronometer
import uk.co.dalsanor.learn2.CoreUserPreferences
import uk.co.dalsanor.learn2.DeviceUtils
import uk.co.dalsanor.learn2.MyApplication
import uk.co.dalsanor.learn2.MyApplicationBase
import uk.co.dalsanor.learn2.QuestionActionMenuView
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.ReviewBarView
import uk.co.dalsanor.learn2.ScreenNavigationManager
import uk.co.dalsanor.learn2.TableRadioGroup
import uk.co.dalsanor.learn2.UserPreferences
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.learn2.app.OrientationHelper
import uk.co.dalsanor.learn2.app.OrientationHelperProvider
import uk.co.dalsanor.learn2.connectivity.ConnectivityProvider
import uk.co.dalsanor.learn2.connectivity.ConnectivityViewModel
import uk.co.dalsanor.learn2.databinding.ActionQuestionNoBinding
import uk.co.dalsanor.learn2.databinding.ButtonBarBinding
import uk.co.dalsanor.learn2.databinding.ButtonBarSimpleBinding
import uk.co.dalsanor.learn2.databinding.QuickQuestionNavigationBinding
import uk.co.dalsanor.learn2.hp.HpSessionResultsFragment
import uk.co.dalsanor.learn2.hp.ResultsDialogFragment
import uk.co.dalsanor.learn2.hp.SingleVideoReviewFragment
import uk.co.dalsanor.learn2.iap.IapViewModel
import uk.co.dalsanor.learn2.questionsession.data.QuestionLoader
import uk.co.dalsanor.learn2.questionsession.data.QuestionSelectionStrategy
import uk.co.dalsanor.learn2.questionsession.data.QuestionState
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion
import uk.co.dalsanor.learn2.remote.RemoteDataSender
import uk.co.dalsanor.learn2.utils.combineTupleSkipNullNotNull
import uk.co.dalsanor.mathete.bookpositionpersister.BookPositionPersister
import uk.co.dalsanor.mathete.model.AQuestionPage
import uk.co.dalsanor.mathete.model.TestSessionPage
import uk.co.dalsanor.mathete.view.LockableWizardPagerAdapter
import uk.co.dalsanor.mathete.voiceoverplayer.question.IQuestionVoiceoverPlayer
import uk.co.dalsanor.mathete.widget.OnGoToQuestionCallbacks
import javax.inject.Inject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The question-taking screen: practice, mock exam, question book, viewing questions and past
 * results. Started with the "strategy" extra (a [SessionStrategy]) and optionally [EXTRA_TITLE]
 * (a String or a string resource id) and [EXTRA_SELECTED_QUESTION_POSITION].
 *
 * Most of the work is done by the one-shot observers and runnables of this package. Each is
 * registered on the LiveData it reads and removes itself after the first value.
 */
class QuestionSessionActivity :
    AQuestionSessionActivity<TestSessionPage, PageList<TestSessionPage>,
            IQuestionVoiceoverPlayer<TheoryQuestion, *>, QuestionWizardModel>(),
    ModelCallbacks<TestSessionPage>,
    OnSessionMarkListener,
    QuestionWizardModel.OnGetTimeListener,
    MarkAllDialogFragment.OnRequestMarkAllCallback,
    LeaveDialogFragment.Callbacks,
    ReviewBarView.Callbacks,
    OnGoToQuestionCallbacks,
    QuestionActionMenuView.Callbacks,
    QuestionActionMenuView.OnSetCurrentPageListener,
    OrientationHelperProvider,
    View.OnClickListener,
    HpSessionResultsFragment.OnFragmentInteractionListener,
    SingleVideoReviewFragment.OnFragmentInteractionListener,
    ConnectivityProvider {

    /* ----------------------------------- Injected ----------------------------------------- */
    /** Set by QuestionSessionActivity_MembersInjector through the online user component. */
    @Inject
    lateinit var remoteDataSender: RemoteDataSender

    /* --------------------------------- Connectivity --------------------------------------- */
    /** For the case-study video: its offline and metered checks and its mobile-data warning. */
    val connectivityViewModel: ConnectivityViewModel by lazy { ViewModelProvider(this)[ConnectivityViewModel::class.java] }

    /**
     * This and the next three members read the connectivity manager of the lazily created
     * ConnectivityViewModel on every access. Nothing is cached here, and the first access of any
     * of them creates that view model.
     */
    override val hasInternetConnection: Boolean
        get() = connectivityViewModel.connectivityManager.hasInternetConnection()

    override val hasMobileConnection: Boolean
        get() = connectivityViewModel.connectivityManager.hasMobileConnection()

    override val internetObservable: Observable<Boolean>
        get() = connectivityViewModel.connectivityManager.internetConnectivitySubject

    override val connectivityObservable: Observable<Connectivity>
        get() = connectivityViewModel.connectivityManager.connectivityObservable

    /* ----------------------------------- Session ------------------------------------------ */
    /** Parsed from the Intent before the view model is first used: the factory reads it. */
    lateinit var sessionStrategy: SessionStrategy

    /**
     * Built on first access by QuestionSessionViewModelFactory, which is given this activity. Any
     * read of viewModel before sessionStrategy is assigned in onCreate would reach the factory too
     * early.
     */
    override val viewModel: QuestionSessionViewModel by ViewModelLazy(
        QuestionSessionViewModel::class,
        ActivityViewModelStoreProducer(this),
        { QuestionSessionViewModelFactory(this) }
    )

    /**
     * Set in onCreate from the strategy type. It selects the exam countdown length, the red-timer
     * check, the exam timer observer in onResume, the review dialog in showDialogMarkAll and the
     * visibility of the timer menu item.
     */
    var mExamSession = false
    /**
     * Changed only through switchToSequenceType. It is saved by its enum name, and a name that no
     * longer matches an entry restores as FULL.
     */
    var sequenceType = SequenceType.FULL
    /** A question book: viewing (type 3) questions chosen by category. */
    var isQuestionBook = false
    /**
     * Read-only mirror of isQuestionBook for callers that ask for the book mode.
     */
    val isBookMode: Boolean get() = isQuestionBook
    var initialTitle: String? = null

    /**
     * True only in an onCreate without saved state, and cleared on the first onPause.
     */
    var firstSession = true
    var firstTimeQuickSession = false
    /**
     * Records in onPause whether the timer was running just before it was stopped, and is carried
     * through the saved state.
     */
    var stopwatchLastRunning = false
    var mJumpBackToResults = false
    var showReviewBar = false
    var showingVideo = false
    /**
     * True for every view-type session, not only question books, so shouldShowProgressBar is false
     * for all of them.
     */
    var progressBarNeverShown = false
    /**
     * Latched once the exam countdown first drops to TIMER_RED_MILLIS, so the colour is not set
     * again on every tick. It is saved and restored with the other flags.
     */
    var mTimerRed = false
    /**
     * Assigned here only on the non-animated path of setMenuBarVisible. The animated path hands
     * the work to a posted runnable.
     */
    var mMenuBarOpen = false
    val closingVideo = AtomicBoolean(false)
    val hasAlreadyForwardedShowResultsToNavigationManager = AtomicBoolean(false)

    /** Pager position to open at: a selected question, or the stored book position. */
    val startingTargetQuestion = MutableLiveData<Int>()

    /**
     * Cleared in onDestroy.
     */
    val subscriptions = CompositeSubscription()
    /**
     * Created at the very start of onCreate, before super.onCreate, so it already exists when
     * initModel passes it to getMarkAllCallback. The !! uses elsewhere rely on that.
     */
    var screenNavigationManager: ScreenNavigationManager? = null
    /**
     * Set only for a question book opened without saved state when storing the last book page is
     * enabled. onPause stores the book position only when it is non-null.
     */
    var bookPositionPersister: BookPositionPersister? = null
    var iapViewModel: IapViewModel? = null
    var mCurrentPageListener: CurrentPageListener? = null

    /** Leaderboard label of this session, e.g. "theory/learning/quick". */
    val userActivity: String
        get() = "theory/learning/" + sessionStrategy.sessionStrategyType.strategyCode

    /**
     * The flag is true on anything DeviceUtils does not report as a phone.
     */
    override val orientationHelper: OrientationHelper by lazy {
        OrientationHelper(!DeviceUtils.isPhone(this))
    }

    /* ------------------------------------- Timer ------------------------------------------ */
    /** Runs in every session (its elapsed time is stored); counts down only in exams. */
    var mCountDownTimer: CountDownTimer? = null
    /**
     * The chronometer view driven by the timer, stopped in onPause.
     */
    var mCountdownView: ReverseChronometer? = null
    var mOnChronometerTickListener: ReverseChronometer.OnChronometerTickListener? = null
    /**
     * Bound to the main looper, so posted tick tasks run on the UI thread. The current task is
     * removed in onPause and in onDestroy.
     */
    val titleTimerTickHandler = Handler(Looper.getMainLooper())
    var titleTimerTickTask: ExamTimerTickTask? = null
    /**
     * Taken when the activity object is built. restoreState overwrites it from the bundle, so a
     * recreated activity keeps the session's original start for getDateStarted.
     */
    private var dateStarted: Instant = Instant.now()

    /* ------------------------------------- Views ------------------------------------------ */
    lateinit var pbLoadingCircle: ContentLoadingProgressBar
    /**
     * Looked up with !!, so a layout without question_review_bar fails in onCreate.
     */
    lateinit var mReviewBar: ReviewBarView
    var mReviewBarAnimator: Animator? = null
    /**
     * The slide distance for hiding the review bar. initReviewBarAnimator reads its value at the
     * time of the call.
     */
    var mReviewBarHeight = 0
    /**
     * Set first thing in performShowReviewBar, and read both by isReviewBarVisible and by the
     * end-of-slide check that decides whether the bar goes GONE.
     */
    private var reviewBarShown = false
    lateinit var mMenuBar: QuestionActionMenuView
    private var mMenuBarAnimator: Animator? = null
    /**
     * Measured once, when initMenuBarAnimator first builds the animator, and never measured again.
     */
    private var mMenuBarHeight = 0
    /**
     * Clicks on all three bar buttons go to onClick. In book mode the first two also get
     * gesture-detecting touch listeners.
     */
    lateinit var mBtn_bar_1: Button
    lateinit var mBtn_bar_2: Button
    lateinit var mBtn_bar_mid: Button
    var buttonBar: View? = null
    /**
     * The parent of the results switcher, when that parent is a View.
     */
    var resultsButtonBar: View? = null
    var buttonUnlock: View? = null
    /**
     * Found as the parent of the overview switch button, and null unless that parent is a
     * TableRadioGroup.
     */
    var resultsSwitcher: TableRadioGroup? = null
    /**
     * Only set when the quick-navigation stub of a question book is inflated.
     */
    var seekbar_quickQuNavigation: SeekBar? = null
    private var quickQuNavigationText: TextView? = null
    /**
     * These four refer to the question-number action view most recently bound by
     * initMenuItemQuestionNo.
     */
    var mQuestionNoView: View? = null
    var mQuestionNoImage: ImageView? = null
    var mTv_questionNo: TextView? = null
    var mTv_questionTotal: TextView? = null
    var collapsingToolbarLayout: CollapsingToolbarLayout? = null
    var appBarLayout: AppBarLayout? = null

    /** Starts a hazard perception session; its result is written into the "overview" page. */
    private val hpSessionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(HpSessionResultContract()) { result ->
            if (result.containsKey(ARG_HP_SESSION_ID)) {
                // The result goes to an observer of wizardModel instead of being applied here, so
                // it is handled with the model value that LiveData delivers once this activity is
                // active.
                @Suppress("DEPRECATION")
                wizardModel.observe(
                    this, HpResultToOverviewObserver(
                        wizardModel,
                        result.getLong(ARG_HP_SESSION_ID),
                        result.getInt(ARG_HP_TOTAL_SCORE),
                        result.getInt(ARG_HP_VIDEO_COUNT),
                        BundleCompat.getParcelableArrayList(result, ARG_HP_VIDEO_LIST, android.os.Parcelable::class.java)
                            ?.let { ArrayList<android.os.Parcelable>(it) } ?: ArrayList(),
                        BundleCompat.getParcelableArrayList(result, ARG_HP_HAZARD_SCORES, android.os.Parcelable::class.java)
                            ?.let { ArrayList<android.os.Parcelable>(it) } ?: ArrayList(),
                        result.getBoolean(ARG_HP_OVERALL_VERDICT),
                        (result.getSerializable(ARG_HP_ALL_CLICKS_LIST) as ArrayList<*>?) ?: ArrayList<Any>(),
                        this
                    )
                )
            }
        }

    /* ================================== Lifecycle ========================================= */

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, so remoteDataSender is set before getQuestionListFromPageKeys can
        // read it.
        val app = application as MyApplicationBase
        app.onlineUserComponent.inject(this)

        // A launch without the strategy extra throws IllegalArgumentException with this message.
        // Every later step depends on sessionStrategy.
        sessionStrategy = requireNotNull(
            IntentCompat.getParcelableExtra(intent, EXTRA_STRATEGY, SessionStrategy::class.java)
        ) { "QuestionSessionActivity needs the \"$EXTRA_STRATEGY\" extra" }
        // Example: a view-type strategy with a by-category selection is a question book. A
        // view-type strategy with any other selection is not a book, but it still never shows the
        // progress bar.
        mExamSession = sessionStrategy.type == SessionStrategy.SESSION_TYPE_EXAM
        isQuestionBook = sessionStrategy.type == SessionStrategy.SESSION_TYPE_VIEW &&
                sessionStrategy.selectionStrategy.type == QuestionSelectionStrategy.TYPE_BY_CATEGORY
        // Viewing questions has no progress through the session to show.
        progressBarNeverShown = sessionStrategy.type == SessionStrategy.SESSION_TYPE_VIEW
        // Read before super.onCreate, and applied to the action bar or the collapsing toolbar once
        // the views exist.
        initialTitle = readTitle()
        // Keeps firstSession true only for a fresh start; a recreated activity starts with it
        // false.
        firstSession = savedInstanceState == null
        firstTimeQuickSession = false

        screenNavigationManager = app.createScreenNavigationManager(this)
        // Non-exam sessions get Long.MAX_VALUE as the length. restoreState may later replace this
        // instance with the parcelled one from the bundle.
        mCountDownTimer = CountDownTimer(
            if (mExamSession) app.testTypeConfig.examTimeMillis.toLong() else Long.MAX_VALUE
        )
        // Fetches mCountDownTimer on every tick rather than capturing it, so a timer swapped in by
        // restoreState is the one checked. Ticks are ignored while no timer is set.
        mOnChronometerTickListener = ReverseChronometer.OnChronometerTickListener { chronometer ->
            val timer = mCountDownTimer ?: return@OnChronometerTickListener
            // Example: with 299,000 ms left, which is at most 300,000 ms, an exam turns red once.
            // Practice sessions never turn red.
            if (mExamSession && !mTimerRed && timer.timeRemaining <= TIMER_RED_MILLIS) {
                mTimerRed = true
                chronometer.setTextColor(android.graphics.Color.RED)
            }
        }
        // AQuestionSessionActivity.onCreate restores the model from this field.
        savedState = savedInstanceState
        // Must follow the savedState assignment above. Views and the pager are only looked up
        // after this call.
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so saved values replace those set above, including the new
        // CountDownTimer and startingTargetQuestion.
        restoreState(savedInstanceState)

        // Scoped to this activity.
        iapViewModel = ViewModelProvider(this)[IapViewModel::class.java]
        // Started before any saved navigation state is restored into it.
        screenNavigationManager!!.start(this)
        if (savedInstanceState != null) screenNavigationManager!!.restoreState(savedInstanceState)

        /* ------------------------------ Views ---------------------------------- */
        pbLoadingCircle = findViewById(R.id.progressBar_circle)!!
        // The !! lookups make onCreate fail at once if the layout lacks a required view.
        mReviewBar = findViewById(R.id.question_review_bar)!!
        mMenuBar = findViewById(R.id.question_menu_bar)!!
        collapsingToolbarLayout = findViewById(R.id.toolbar_layout)
        appBarLayout = findViewById(R.id.app_bar)
        buttonUnlock = findViewById(R.id.button_unlock)
        // Both lookups give null, and the click wiring below is skipped, when the layout has no
        // results switcher.
        resultsSwitcher = findViewById<View>(R.id.button_results_switcher_overview)?.parent as? TableRadioGroup
        resultsButtonBar = resultsSwitcher?.parent as? View
        findViewById<View>(R.id.button_results_switcher_overview)?.setOnClickListener { jumpToResults() }
        // Example: with 52 adapter pages and a resultsPageCount of 2, the target is 52 - 2 + 1 =
        // 51, the last position. Nothing happens while the model or the adapter is missing.
        findViewById<View>(R.id.button_results_switcher_details)?.setOnClickListener {
            wizardModel.value?.let { model ->
                pager.adapter?.let { adapter ->
                    pager.setCurrentItem(adapter.count - model.resultsPageCount + 1, false)
                }
            }
        }

        // The button bar is merged into the session root when the activity layout lacks it.
        if (findViewById<View>(R.id.button_bar_container) == null) {
            // The generated binding inflates into root and attaches to it, which is what makes
            // button_bar_container findable on the next line.
            val root = findViewById<ViewGroup>(R.id.questions_root)!!
            // The simple bar is used for the all-in-one variant and the full bar otherwise. Either
            // one must contain the three button ids looked up below.
            if (VariantUtils.isAllInOne()) ButtonBarSimpleBinding.inflate(layoutInflater, root)
            else ButtonBarBinding.inflate(layoutInflater, root)
        }
        // After this point either layout path must provide the three button ids; the !! lookups
        // fail otherwise.
        buttonBar = findViewById(R.id.button_bar_container)
        mBtn_bar_1 = findViewById(R.id.button_bar_1)!!
        mBtn_bar_2 = findViewById(R.id.button_bar_2)!!
        mBtn_bar_mid = findViewById(R.id.button_bar_mid)!!
        mBtn_bar_1.setOnClickListener(this)
        mBtn_bar_2.setOnClickListener(this)
        mBtn_bar_mid.setOnClickListener(this)

        // Outside the all-in-one variant the title goes on the support action bar, with the up
        // arrow enabled. Inside it the title goes on the collapsing toolbar.
        if (!VariantUtils.isAllInOne()) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = initialTitle
        } else {
            collapsingToolbarLayout?.title = initialTitle
        }

        mMenuBar.bind(this, true, !mExamSession, true, true)
        // Runs for every model value, so the review bar is bound again whenever a new model is
        // delivered.
        wizardModel.observe(this) { model ->
            mReviewBar.bind(model, this)
        }

        /* ------------------------- Quick navigation (book) ----------------------- */
        if (shouldShowQuickNavigation()) {
            // A ViewStub disappears from the hierarchy once it is inflated, so a later lookup
            // returns null and the null check stops a second inflation.
            val stub = findViewById<ViewStub>(R.id.stub_quick_question_navigation)
            if (stub != null) {
                val navigation = QuickQuestionNavigationBinding.bind(stub.inflate())
                seekbar_quickQuNavigation = navigation.seekbarQuickQuestionNavigation
                quickQuNavigationText = navigation.textQuickQuestionNavigation
                navigation.seekbarQuickQuestionNavigation.setOnSeekBarChangeListener(
                    QuestionSessionActivityCreateSeekBarListener(this)
                )
            }
            // Example: 120 pages give a max of 119 and a label of "1 / 120" at progress 0. An
            // empty adapter gives a max of 0 rather than -1.
            currentPagerAdapter.observe(this) { adapter ->
                seekbar_quickQuNavigation?.max = maxOf(adapter.count - 1, 0)
            }
            // Double taps on Previous / Next jump a whole category.
            combineTupleSkipNullNotNull(currentPage, viewModel.bookCategories).observe(this) {
                // A new listener pair is built on every emission, because each listener keeps the
                // page and the category list it was constructed with.
                mBtn_bar_1.setOnTouchListener(
                    PreviousButtonTouchListener(this, it.first, it.second)
                )
                mBtn_bar_2.setOnTouchListener(
                    NextButtonTouchListener(this, it.first, it.second)
                )
            }
        }

        /* ----------------------------- Starting position ------------------------- */
        if (savedInstanceState == null) {
            // An explicit question position overrides the stored book position.
            if (intent.hasExtra(EXTRA_SELECTED_QUESTION_POSITION)) {
                startingTargetQuestion.value = intent.getIntExtra(EXTRA_SELECTED_QUESTION_POSITION, 0)
                // The combined LiveData is also passed to the observer, so the observer can detach
                // itself from the same instance.
                val adapterAndTarget = combineTupleSkipNullNotNull(currentPagerAdapter, startingTargetQuestion)
                adapterAndTarget.observe(this, StartingPositionObserver(adapterAndTarget, this))
            } else if (isQuestionBook) {
                // The book position is looked up under a category key: the first entry of the
                // "categories" argument, or "All" when that argument is missing or empty.
                if (VariantUtils.isStoreLastBookPageEnabled(this)) {
                    val persister = BookPositionPersister(CoreUserPreferences.getPreferences(this))
                    bookPositionPersister = persister
                    val category = sessionStrategy.selectionStrategy.arguments
                        ?.getStringArray("categories")?.firstOrNull() ?: "All"
                    // When the whole book is shown but one category was asked for, the start comes
                    // from the category list in the view model. Otherwise the persister's stored
                    // position for the key is used.
                    if (VariantUtils.isShowAllBookEnabled() && category != "All") {
                        val categories = viewModel.bookCategories
                        categories.observe(this, QuestionSessionActivityCreateCategoryObserver(categories, category, this))
                    } else {
                        startingTargetQuestion.value = persister.get(category)
                    }
                } else {
                    // With storing disabled a book always opens at its first page.
                    startingTargetQuestion.value = 0
                }
                // This observer removes itself on the first adapter value and only then starts
                // observing the target, so the target is applied once an adapter exists.
                currentPagerAdapter.observe(this, object : androidx.lifecycle.Observer<Any?> {
                    override fun onChanged(value: Any?) {
                        currentPagerAdapter.removeObserver(this)
                        startingTargetQuestion.observe(
                            this@QuestionSessionActivity,
                            InitialSetPagerObserver1(startingTargetQuestion, this@QuestionSessionActivity)
                        )
                    }
                })
            } else {
                // Every session other than the cases above starts at position 0.
                startingTargetQuestion.value = 0
            }
        }
    }

    /**
     * Calls the base method first, then adds the restore step below.
     */
    override fun onInitialSetPagerAdapter(savedState: Bundle?) {
        super.onInitialSetPagerAdapter(savedState)
        // A restored session goes back to the position the book or selection asked for.
        if (savedState != null && startingTargetQuestion.value != null) {
            startingTargetQuestion.observe(this, InitialSetPagerObserver2(startingTargetQuestion, this))
        }
    }

    override fun onStart() {
        super.onStart()
        // Scoped to this activity, so fragments that ask the same provider get the same instance
        // and can trigger the hazard perception and share events.
        val dialogViewModel = ViewModelProvider(this)[ResultsDialogFragment.ResultsDialogViewModel::class.java]
        @Suppress("UNCHECKED_CAST")
        val model = wizardModel as LiveData<Any>
        model.observe(this, StartObserver(model, dialogViewModel, this))
        // Exams launch the exam codes and every other session launches the practice codes.
        dialogViewModel.startCgiSession.observe(this) {
            hpSessionLauncher.launch(if (mExamSession) HP_SESSION_CODE_CGI_EXAM else HP_SESSION_CODE_CGI_PRACTICE)
        }
        dialogViewModel.startLiveSession.observe(this) {
            hpSessionLauncher.launch(if (mExamSession) HP_SESSION_CODE_LIVE_EXAM else HP_SESSION_CODE_LIVE_PRACTICE)
        }
        dialogViewModel.share.observe(this) { onShare() }
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume. The exam timer observer is added only for exams.
        wizardModel.observe(this, ResumeObserver(wizardModel, this))
        if (mExamSession) {
            wizardModel.observe(this, ExamTimerTickObserver(wizardModel, this))
        }
        // Reapplies full screen or normal bars, since showingVideo may have changed while paused.
        applySystemUiVisibility()
    }

    override fun onPause() {
        super.onPause()
        // Ticks stop while paused; the reference is dropped, so a later task starts from null.
        titleTimerTickTask?.let { titleTimerTickHandler.removeCallbacks(it) }
        titleTimerTickTask = null
        // The running state is read before stop, so stopwatchLastRunning reflects the moment of
        // pausing.
        mCountDownTimer?.let {
            stopwatchLastRunning = it.isRunning
            it.stop()
        }
        mCountdownView?.stop()
        firstSession = false

        // The tuple is built on every pause but observed only when a book position persister
        // exists.
        val pageAndProgress = combineTupleSkipNullNotNull(currentPage, viewModel.bookCategories)
        if (isQuestionBook && bookPositionPersister != null) {
            pageAndProgress.observe(this, PauseBookPositionObserver(pageAndProgress, this))
        }
        // Registered on every pause, whatever the session type.
        wizardModel.observe(this, PauseMarkStoreObserver(wizardModel, this))
    }

    override fun onDestroy() {
        // The lifecycle is already DESTROYED here, so the one-shot observer is registered forever;
        // it removes itself on the first value.
        wizardModel.observeForever(QuestionSessionActivityDestroyObserver(wizardModel, this))
        // Runs before super.onDestroy: the review bar is unbound, pending ticks are cancelled,
        // subscriptions are cleared and the navigation manager is released.
        mReviewBar.unbind()
        titleTimerTickTask?.let { titleTimerTickHandler.removeCallbacks(it) }
        subscriptions.clear()
        screenNavigationManager?.release()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Runs the activity's own saveState before the navigation manager adds its state to the
        // same bundle.
        super.onSaveInstanceState(outState)
        saveState(outState)
        screenNavigationManager?.saveState(outState)
    }

    /**
     * Writes under the KEY_ constants that restoreState reads. The base state goes first.
     */
    override fun saveState(outState: Bundle) {
        super.saveState(outState)
        outState.putParcelable(KEY_COUNTDOWN_TIMER, mCountDownTimer)
        outState.putBoolean(KEY_STOPWATCH_LAST_RUNNING, stopwatchLastRunning)
        outState.putLong(KEY_DATE_STARTED, dateStarted.toEpochMilli())
        outState.putString(KEY_SEQUENCE_TYPE, sequenceType.name)
        outState.putBoolean(KEY_SHOW_REVIEW_BAR, showReviewBar)
        outState.putBoolean(KEY_JUMP_BACK_TO_RESULTS, mJumpBackToResults)
        outState.putBoolean(KEY_TIMER_RED, mTimerRed)
        // The key is written only when a target is known, and restoreState checks for the key
        // before reading it.
        startingTargetQuestion.value?.let { outState.putInt(KEY_STARTING_TARGET, it) }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // A fresh start keeps every value set in onCreate.
        if (savedInstanceState == null) return
        // The saved timer replaces the new one only when the bundle holds one.
        BundleCompat.getParcelable(savedInstanceState, KEY_COUNTDOWN_TIMER, CountDownTimer::class.java)
            ?.let { mCountDownTimer = it }
        stopwatchLastRunning = savedInstanceState.getBoolean(KEY_STOPWATCH_LAST_RUNNING)
        // Without the key, the start time stays as the time the object was built.
        if (savedInstanceState.containsKey(KEY_DATE_STARTED)) {
            dateStarted = Instant.ofEpochMilli(savedInstanceState.getLong(KEY_DATE_STARTED))
        }
        // Only the field is set; the pager adapter is not switched here.
        savedInstanceState.getString(KEY_SEQUENCE_TYPE)?.let { name ->
            sequenceType = SequenceType.values().firstOrNull { it.name == name } ?: SequenceType.FULL
        }
        showReviewBar = savedInstanceState.getBoolean(KEY_SHOW_REVIEW_BAR)
        mJumpBackToResults = savedInstanceState.getBoolean(KEY_JUMP_BACK_TO_RESULTS)
        mTimerRed = savedInstanceState.getBoolean(KEY_TIMER_RED)
        // Setting this value notifies any observer already registered on startingTargetQuestion.
        if (savedInstanceState.containsKey(KEY_STARTING_TARGET)) {
            startingTargetQuestion.value = savedInstanceState.getInt(KEY_STARTING_TARGET)
        }
    }

    /**
     * Takes part in the older result path; the hazard perception result uses hpSessionLauncher
     * instead.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // A share started from the results leaves a marker; confirm it on the leaderboard.
        if (CoreUserPreferences.getPreferences(this).contains("last_app_share")) {
            val app = application as MyApplicationBase
            wizardModel.observe(
                this, ActivityResultShareObserver(
                    wizardModel, this, app.userDatabaseHelper(), userActivity,
                    UserPreferences.getCurrentTestTypeId(this)
                )
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The hazard clip review sits on the back stack and is left first.
        if (supportFragmentManager.backStackEntryCount > 0) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
            return
        }
        currentPage.observe(this, BackPressedObserver(currentPage, this))
    }

    /**
     * Up leaves the session the same way the home menu item does.
     */
    override fun onSupportNavigateUp(): Boolean {
        onLeaveSession()
        return true
    }

    /* =============================== Abstract members ===================================== */

    override fun initModel(
        activity: FragmentActivity,
        questionList: ArrayList<TheoryQuestion>?,
        questionStateList: ArrayList<QuestionState>?
    ): QuestionWizardModel {
        // This activity is passed twice, as the mark listener and as the time listener. The
        // navigation manager's mark-all callback is passed as well.
        return QuestionWizardModel(
            activity, questionList, questionStateList, sessionStrategy, this, this,
            (application as MyApplication).getMarkAllCallback(screenNavigationManager)
        )
    }

    /**
     * Null or empty keys return an empty list without touching the loader.
     */
    override fun getQuestionListFromPageKeys(pageKeys: ArrayList<String>?): ArrayList<TheoryQuestion> {
        if (pageKeys.isNullOrEmpty()) return ArrayList()
        val arguments = Bundle().apply { putStringArrayList("page_keys", pageKeys) }
        // Keeps the session type and strategy type but selects exactly the given keys; the count
        // is the number of keys.
        val strategy = SessionStrategy(
            sessionStrategy.type,
            sessionStrategy.sessionStrategyType,
            QuestionSelectionStrategy(QuestionSelectionStrategy.TYPE_BY_PAGE_KEYS, pageKeys.size, arguments)
        )
        val app = application as MyApplicationBase
        // A subscription id is sent only for the online subscription variant. This is why
        // injection has to happen first.
        val subscriptionId = if (VariantUtils.isOnlineSubscription())
            remoteDataSender.currentSubscriptionId else null
        // getData() runs on the calling thread, and only the first element of its result, the
        // question list, is returned.
        return QuestionLoader(app, strategy, subscriptionId, app.userDatabaseHelper().currentDatasetHelper)
            .getData().first
    }

    /**
     * A voiceover component is created for this activity and its player is returned.
     */
    override fun initVoiceoverPlayer(): IQuestionVoiceoverPlayer<TheoryQuestion, *> =
        (application as MyApplicationBase).createVoiceoverComponent(this).voiceoverPlayer()

    /**
     * Every sequence type builds its own adapter over the same model and pager.
     */
    override fun createFullPagerAdapter(wizardModel: QuestionWizardModel):
            LockableWizardPagerAdapter<TestSessionPage, PageList<TestSessionPage>, QuestionWizardModel> =
        QuestionsWizardPagerAdapter(supportFragmentManager, wizardModel, pager)

    /* ================================ Model callbacks ===================================== */

    override fun onPageDataChanged(page: TestSessionPage?) {
        // Any page data change redraws the button bar.
        updateButtonBar()
    }

    override fun onPageTreeChanged() {
        // A new observer is registered for each page tree change.
        wizardModel.observe(this, PageTreeChangedObserver(wizardModel, this))
    }

    override fun onSessionPreMark() {
        // The cast lets an observer typed for Any read the model. LiveData does not check the
        // element type at run time.
        @Suppress("UNCHECKED_CAST")
        val model = wizardModel as LiveData<Any>
        model.observe(this, PreMarkObserver(model, this))
    }

    override fun onSessionPostMark() {
        wizardModel.observe(this, SessionPostMarkObserver(wizardModel, this))
    }

    /**
     * These three answer QuestionWizardModel.OnGetTimeListener. Elapsed time is 0 while no timer
     * exists.
     */
    override fun getNow(): Instant = Instant.now()

    override fun getDateStarted(): Instant = dateStarted

    override fun getElapsedTimeMillis(): Long = mCountDownTimer?.elapsedTimeMilli ?: 0L

    /* ================================= Navigation ========================================= */

    override fun onPageSelected(position: Int) {
        // The position is captured when the page is selected and handed to an observer that runs
        // once the model and page are known.
        super.onPageSelected(position)
        val modelAndPage = combineTupleSkipNullNotNull(wizardModel, currentPage)
        modelAndPage.observe(this, PageSelectedObserver(modelAndPage, this, position))
    }

    override fun onClick(v: View) {
        // Each click creates its own observer, which carries the clicked view.
        wizardModel.observe(this, ClickObserver(wizardModel, this, v))
    }

    /**
     * Waits for model, page and adapter together before the bar is drawn.
     */
    fun updateButtonBar() {
        val state = combineTupleSkipNullNotNull(wizardModel, currentPage, currentPagerAdapter)
        state.observe(this, ButtonBarObserver(state, this))
    }

    /**
     * byUser is not passed on; only the index reaches the observer.
     */
    override fun onGoToQuestion(index: Int, byUser: Boolean) {
        val modelAndAdapter = combineTupleSkipNullNotNull(wizardModel, currentPagerAdapter)
        modelAndAdapter.observe(this, OnGoToQuestionObserver(modelAndAdapter, index, this))
    }

    /**
     * Review bar jumps are always treated as user actions.
     */
    override fun onReviewBarGoToQuestion(position: Int) {
        onGoToQuestion(position, true)
    }

    /**
     * Used by the results overview switch button. Both the model and the adapter are needed.
     */
    fun jumpToResults() {
        val modelAndAdapter = combineTupleSkipNullNotNull(wizardModel, currentPagerAdapter)
        modelAndAdapter.observe(this, JumpToResultsObserver(modelAndAdapter, this))
    }

    /**
     * Example: asking for FLAGGED while FLAGGED is shown returns false and builds nothing; any
     * other type switches and returns true.
     */
    override fun onSwitchSequence(switchTo: SequenceType): Boolean {
        if (switchTo == sequenceType) return false
        switchToSequenceType(switchTo)
        return true
    }

    @JvmOverloads
    fun switchToSequenceType(type: SequenceType, jumpImmediately: Boolean = true) {
        // The type is stored and the menu invalidated before the new adapter exists, so menu code
        // sees the new type at once.
        sequenceType = type
        supportInvalidateOptionsMenu()
        when (type) {
            // FULL reuses the existing fullPagerAdapter LiveData. Every other type maps the model
            // into a new adapter on each call.
            SequenceType.FULL -> {
                fullPagerAdapter.observe(this, SequenceSwitchObserver1(fullPagerAdapter, this, jumpImmediately))
            }
            SequenceType.MARKED_ALL -> {
                val adapter = wizardModel.map { MarkedFullPagerAdapter(it, supportFragmentManager, pager) }
                adapter.observe(this, SequenceSwitchObserver2(adapter, this, jumpImmediately))
            }
            SequenceType.FLAGGED -> {
                val adapter = wizardModel.map { FlaggedQuestionsPagerAdapter(it, supportFragmentManager, pager) }
                adapter.observe(this, SequenceSwitchObserver3(adapter, this, jumpImmediately))
            }
            SequenceType.UNANSWERED -> {
                val adapter = wizardModel.map { UnansweredQuestionsWizardPagerAdapter(it, supportFragmentManager, pager) }
                adapter.observe(this, SequenceSwitchObserver4(adapter, this, jumpImmediately))
            }
            SequenceType.MARKED_INCORRECT -> {
                val adapter = wizardModel.map { MarkedIncorrectPagerAdapter(it, supportFragmentManager, pager) }
                adapter.observe(this, SequenceSwitchObserver5(adapter, this, jumpImmediately))
            }
        }
    }

    fun shouldShowQuickNavigation(): Boolean = isQuestionBook

    /**
     * Example: a practice session not playing video shows the bar. A view session never shows it,
     * even without video.
     */
    fun shouldShowProgressBar(): Boolean = !progressBarNeverShown && !showingVideo

    /**
     * Only question pages show the number. Intro and results pages do not.
     */
    fun shouldShowQuestionNo(page: TestSessionPage): Boolean = page is AQuestionPage<*>

    /**
     * progress and max are 0-based, so both are shown plus one.
     */
    fun updateQuickQuestionNavigationText(seekBar: SeekBar, progress: Int) {
        quickQuNavigationText?.text = "${progress + 1} / ${seekBar.max + 1}"
    }

    /* ============================ Marking and results ===================================== */

    private fun currentSequence(): List<TestSessionPage>? =
        currentPagerAdapter.value?.attachedPageSequence

    /**
     * Null when no adapter is set or when pager.currentItem is out of the attached sequence.
     */
    private fun currentPageOrNull(): TestSessionPage? =
        currentSequence()?.getOrNull(pager.currentItem)

    /** True on the last question page of the sequence the pager shows. */
    fun isLastQuestionOfSequence(): Boolean {
        // Example: for [question, question, question, overview, details], the last question is at
        // 2, so this is true only at item 2. A sequence with no question gives -1 and false.
        val sequence = currentSequence() ?: return false
        val lastQuestion = sequence.indexOfLast { it is AQuestionPage<*> }
        return lastQuestion >= 0 && pager.currentItem == lastQuestion
    }

    @get:JvmName("isLastQuestionOfSequenceProperty")
    val isLastQuestionOfSequence: Boolean get() = isLastQuestionOfSequence()

    /**
     * False while no model is loaded.
     */
    fun isLastQuestionAndAllMarked(): Boolean =
        wizardModel.value?.isSessionMarked == true && isLastQuestionOfSequence()

    /** Exams mark all questions together: the middle button reviews or marks the test. */
    fun isMarkAllEnabledForPage(): Boolean =
        mExamSession && wizardModel.value?.isSessionMarked == false && currentPageOrNull() is AQuestionPage<*>

    @get:JvmName("isMarkAllEnabledForPageProperty")
    val isMarkAllEnabledForPage: Boolean get() = isMarkAllEnabledForPage()

    /** Once marked, question pages offer a way back to the results. */
    fun isResultsMiddleButtonEnabled(): Boolean {
        val page = currentPageOrNull()
        return wizardModel.value?.isSessionMarked == true && page != null && page !is ResultPage
    }

    @get:JvmName("isResultsMiddleButtonEnabledProperty")
    val isResultsMiddleButtonEnabled: Boolean get() = isResultsMiddleButtonEnabled()

    fun isResultsOverviewPage(): Boolean = currentPageOrNull() is ResultOverviewPage

    fun isResultsDetailsPage(): Boolean = currentPageOrNull() is ResultDetailsPage

    /**
     * The tag checks stop a second copy of either dialog from stacking on an open one.
     */
    fun showDialogMarkAll() {
        if (mExamSession) {
            if (supportFragmentManager.findFragmentByTag("review") == null) {
                ExamReviewDialogFragment.newInstance().show(supportFragmentManager, "review")
            }
        } else if (supportFragmentManager.findFragmentByTag("mark_all") == null) {
            MarkAllDialogFragment.newInstance(this).show(supportFragmentManager, "mark_all")
        }
    }

    /**
     * When the manager is not ready, it shows why and is handed a retry that calls this method
     * again. The mark-all observer is registered only once it is ready.
     */
    override fun onRequestMarkAll() {
        val navigationManager = screenNavigationManager!!
        if (!navigationManager.isReadyToMark) {
            navigationManager.showReasonWhyNotReady(this) { onRequestMarkAll() }
            return
        }
        wizardModel.observe(this, RequestMarkAllObserver(wizardModel, this))
    }

    /**
     * The observer gets only the model and the page tuple, not the activity.
     */
    fun markCurrentQuestionUi() {
        val modelAndPage = combineTupleSkipNullNotNull(wizardModel, currentPage)
        modelAndPage.observe(this, MarkCurrentQuestionObserver(modelAndPage))
    }

    /** The exam time has run out: everything answered so far is marked. */
    fun finishExam() {
        // Registers the same observer as onRequestMarkAll but skips the readiness check, so
        // marking goes ahead regardless.
        wizardModel.observe(this, RequestMarkAllObserver(wizardModel, this))
    }

    /**
     * Triggered directly and by the results dialog's share event registered in onStart.
     */
    fun onShare() {
        @Suppress("UNCHECKED_CAST")
        val model = wizardModel as LiveData<Any>
        model.observe(this, ShareObserver(model, this))
    }

    /* ==================================== Leaving ========================================= */

    fun onLeaveSession() {
        // Reached from the up button and the home menu item.
        wizardModel.observe(this, LeaveSessionObserver(wizardModel, this))
    }

    fun showLeaveDialog() {
        wizardModel.observe(this, QuestionSessionActivityShowLeaveDialogObserver(wizardModel, this))
    }

    /**
     * Called when the leave dialog is accepted; the navigation manager carries out the leave.
     */
    override fun onAcceptedLeaveDialog() {
        screenNavigationManager!!.performLeaveSession()
    }

    /* ================================== Options menu ====================================== */

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The timer item shows only in exams outside the all-in-one variant. Otherwise null is
        // passed, so the observer gets no item to drive.
        menuInflater.inflate(R.menu.questions, menu)
        val timerItem = menu.findItem(R.id.menu_timer)
        val showTimer = mExamSession && !SESSION_TIMER_IS_TITLE_ENABLED
        timerItem?.isVisible = showTimer
        wizardModel.observe(this, MenuTimerObserver(wizardModel, this, if (showTimer) timerItem else null, menu))
        // The question-number item is set up once the current page is known.
        currentPage.observe(this, MenuQuestionNoObserver(currentPage, menu, this))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is handled here and returns true; other items go to the base class.
        if (item.itemId == android.R.id.home) {
            onLeaveSession()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * An existing action view is reused. Otherwise a new one is inflated and attached to the item
     * before binding.
     */
    fun initMenuItemQuestionNo(item: MenuItem, page: TestSessionPage) {
        val view = item.actionView ?: ActionQuestionNoBinding.inflate(layoutInflater).root.also {
            item.actionView = it
        }
        val binding = ActionQuestionNoBinding.bind(view)
        mQuestionNoView = view
        mTv_questionNo = binding.buttonMenuQuestionNo
        mQuestionNoImage = binding.menuQuestionNoImage
        // Tapping the number acts like the review button of the menu bar.
        binding.buttonMenuQuestionNo.setOnClickListener {
            onMenuButtonPressed(R.id.button_action_review)
        }
        // Only question pages show the number item.
        item.isVisible = shouldShowQuestionNo(page)
        val modelAndPage = combineTupleSkipNullNotNull(wizardModel, currentPage)
        modelAndPage.observe(this, QuestionNoObserver(modelAndPage, this))
    }

    /* ============================ Question action menu bar ================================ */

    override fun onMenuButtonPressed(buttonMenuId: Int) {
        // The button id goes with the observer, so the decision waits for the model.
        wizardModel.observe(this, DoendMenuButtonPressedObserver(wizardModel, buttonMenuId, this))
    }

    /** In an unmarked exam the review button opens the review dialog instead. */
    override fun isReviewButtonAsReviewBarToggle(): Boolean =
        !(mExamSession && wizardModel.value?.isSessionMarked != true)

    /**
     * True only in the all-in-one variant after marking.
     */
    override fun isReviewButtonAsResults(): Boolean =
        VariantUtils.isAllInOne() && wizardModel.value?.isSessionMarked == true

    /**
     * The callback runs from the observer, not at once.
     */
    override fun onGetCurrentPage(fn: (p: TestSessionPage) -> Unit) {
        wizardModel.observe(this, QuestionSessionActivityGetCurrentPageObserver(wizardModel, fn, this))
    }

    /**
     * Reports the intended state set by performShowReviewBar, which can differ from the bar's
     * current position mid-slide.
     */
    override fun isReviewBarVisible(): Boolean = reviewBarShown

    @get:JvmName("isReviewBarVisibleProperty")
    val isReviewBarVisible: Boolean get() = isReviewBarVisible()

    /**
     * Null clears the listener.
     */
    override fun onSetCurrentPageListener(listener: CurrentPageListener?) {
        mCurrentPageListener = listener
    }

    fun isMenuBarVisible(): Boolean = mMenuBarOpen

    @get:JvmName("isMenuBarVisibleProperty")
    val isMenuBarVisible: Boolean get() = isMenuBarVisible()

    /* ================================ Review and menu bars ================================ */

    fun setPageProgressBarVisible(progressBarVisible: Boolean) {
        // Waits for the current page before the change applies.
        currentPage.observe(this, QuestionSessionActivitySetPageProgressBarVisibleObserver(currentPage, progressBarVisible, this))
    }

    /**
     * @param fromPageChange true when called for a newly selected page
     * @param userAction the user toggled the bar, so the choice is remembered in [showReviewBar]
     */
    @Suppress("UNUSED_PARAMETER")
    fun setReviewBarVisible(reviewBarVisible: Boolean, fromPageChange: Boolean, userAction: Boolean, animate: Boolean) {
        // The visibility request, userAction and animate travel to the observer; the change
        // applies once the model and the page are known.
        val modelAndPage = combineTupleSkipNullNotNull(wizardModel, currentPage)
        modelAndPage.observe(
            this,
            QuestionSessionActivitySetReviewBarVisibleObserver(modelAndPage, reviewBarVisible, this, userAction, animate)
        )
    }

    fun toggleReviewBarByUser() {
        // Starts from the intended state, so two quick taps cancel each other even mid-slide.
        setReviewBarVisible(!isReviewBarVisible(), false, true, true)
    }

    fun initReviewBarAnimator() {
        // The start and end values are reset by slideBar on every use, so only the target and the
        // property matter here.
        mReviewBarAnimator = ObjectAnimator.ofFloat(mReviewBar, View.TRANSLATION_Y, 0f, mReviewBarHeight.toFloat())
    }

    /**
     * The flag is set before the slide starts, so the end check reads the latest request. If the
     * bar is shown again before a hide ends, it stays visible.
     */
    fun performShowReviewBar(animate: Boolean, visible: Boolean) {
        reviewBarShown = visible
        currentPage.observe(this, QuestionSessionActivityPerformShowReviewBarObserver(currentPage, this))
        // Without an animator the bar does not move, but the flag and the page observer are still
        // updated.
        val animator = (mReviewBarAnimator as? ObjectAnimator) ?: return
        // Hidden at the end only if the bar is still meant to be hidden then.
        slideBar(mReviewBar, animator, mReviewBarHeight, animate, visible) { !reviewBarShown }
        // The menu bar is refreshed for the current page when one is already known.
        currentPage.value?.let { mMenuBar.updateUi(it) }
    }

    fun setMenuBarVisible(menuBarVisible: Boolean, animate: Boolean) {
        // The animated path is posted to the menu bar's message queue and runs after pending work,
        // so a later measurement can see a laid-out bar.
        if (animate) {
            mMenuBar.post(QuestionSessionActivitySetMenuBarVisibleRedraw(mMenuBar, this, menuBarVisible))
        } else {
            // The non-animated path may create the animator at once; if the bar has not been
            // measured yet, its height is taken as 0.
            initMenuBarAnimator()
            performShowMenuBar(false, menuBarVisible)
            mMenuBarOpen = menuBarVisible
        }
    }

    fun initMenuBarAnimator() {
        // Only the first call measures and creates. Later size changes keep the first height.
        if (mMenuBarAnimator == null) {
            mMenuBarHeight = mMenuBar.measuredHeight
            mMenuBarAnimator = ObjectAnimator.ofFloat(mMenuBar, View.TRANSLATION_Y, 0f, mMenuBarHeight.toFloat())
        }
    }

    fun performShowMenuBar(animate: Boolean, visible: Boolean) {
        // Unlike the review bar, the end check uses the visible value captured for this call.
        val animator = (mMenuBarAnimator as? ObjectAnimator) ?: return
        slideBar(mMenuBar, animator, mMenuBarHeight, animate, visible) { !visible }
    }

    /** Slides [bar] in, or out by [height]; when the slide ends the bar is GONE if [goneAtEnd] says so. */
    private fun slideBar(bar: View, animator: ObjectAnimator, height: Int, animate: Boolean, visible: Boolean, goneAtEnd: () -> Boolean) {
        // cancel on a running animator still calls the old listeners' onAnimationEnd, which may
        // set GONE. The VISIBLE assignment below undoes that when showing.
        animator.cancel()
        animator.removeAllListeners()
        if (visible) bar.visibility = View.VISIBLE
        // Starts from the current translation, so a reversal mid-slide continues from where the
        // bar is. Example: hiding a shown bar of height 120 slides from 0 to 120.
        animator.setFloatValues(bar.translationY, if (visible) 0f else height.toFloat())
        // A zero duration moves the bar straight to its end position.
        animator.duration = if (animate) BAR_ANIMATION_MILLIS else 0L
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (goneAtEnd()) bar.visibility = View.GONE
            }
        })
        animator.start()
    }

    /** Full screen while a case-study video plays, normal chrome otherwise. */
    fun applySystemUiVisibility() {
        // While video plays, the bars are hidden and can be revealed briefly by a swipe. The
        // visibility flag is also passed to a model observer.
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (showingVideo) {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
        wizardModel.observe(this, QuestionSessionActivityFullscreenModeObserver(wizardModel, showingVideo, this))
    }

    fun applyAccessibilityUi() {
        // The accessibility button follows the stored preference; the page UI refreshes only when
        // a page is known.
        mMenuBar.updateAccessibilityButton(UserPreferences.isAutoAccessibilityActionEnabled(this))
        currentPage.value?.let { mMenuBar.updateUi(it) }
    }

    /* ==================================== Video =========================================== */

    fun onPlayVideo(page: NormalQuestionPage<*>?) {
        // The page may be null; the observer receives it as given.
        wizardModel.observe(this, PlayVideoObserver(wizardModel, this, page))
    }

    fun onCloseVideo(page: NormalQuestionPage<*>?) {
        wizardModel.observe(this, QuestionSessionActivityCloseVideoObserver(wizardModel, this, page))
    }

    /**
     * The current page, not a passed one, is used.
     */
    fun onPlayVideoFromIntro() {
        val modelAndPage = combineTupleSkipNullNotNull(wizardModel, currentPage)
        modelAndPage.observe(this, QuestionSessionActivityPlayVideoObserver(modelAndPage))
    }

    /* ================================ Hazard perception =================================== */

    override fun onHpResultsItemClicked(position: Int) {
        // The result position waits for the model.
        wizardModel.observe(this, HpResultsItemClickedObserver(wizardModel, this, position))
    }

    /**
     * Does nothing when no review fragment with TAG_HP_REVIEW is present.
     */
    override fun onTogglePausePlayReviewVideo(pause: Boolean) {
        (supportFragmentManager.findFragmentByTag(TAG_HP_REVIEW) as? SingleVideoReviewFragment)
            ?.performTogglePausePlayVideo(pause)
    }

    override fun onLeaveReview() {
        // The inclusive pop removes the review entry and every entry above it.
        supportFragmentManager.popBackStack(TAG_HP_REVIEW, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /* ==================================== Help and tips =================================== */

    fun showHelp() {
        if (supportFragmentManager.findFragmentByTag("dialog_help") == null) {
            HowToDialogFragment.newInstance(this).show(supportFragmentManager, "dialog_help")
        }
    }

    /**
     * Shows a gesture tip. [autoSentence], when set, labels a button that switches on the
     * automatic accessibility action and then calls [autoListener]; [cancelText] labels a button
     * that calls [cancelListener].
     */
    @Suppress("UNUSED_PARAMETER")
    fun showPopup(
        anchor: View?, behind: View?,
        @StringRes title: Int, @StringRes description: Int,
        @DrawableRes drawable1: Int, @DrawableRes drawable2: Int, @DrawableRes drawable3: Int,
        autoListener: View.OnClickListener?, @StringRes cancelText: Int,
        cancelListener: View.OnClickListener?, @StringRes autoSentence: Int
    ) {
        // No dialog is built once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) return
        // Example: ids (a, 0, b) give two layers. An id that does not resolve to a drawable is
        // dropped too, and no icon is set when nothing is left.
        val layers = listOf(drawable1, drawable2, drawable3)
            .filter { it != 0 }
            .mapNotNull { ContextCompat.getDrawable(this, it) }
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(description)
        if (layers.isNotEmpty()) builder.setIcon(LayerDrawable(layers.toTypedArray<Drawable>()))
        // Listeners are called with the anchor, or the pager when no anchor was given.
        val clickTarget = anchor ?: pager
        // With an auto sentence, the positive button also turns the automatic action on and
        // refreshes the accessibility UI. Without one, a plain OK calls the listener only.
        if (autoSentence != 0) {
            builder.setPositiveButton(autoSentence, DialogInterface.OnClickListener { _, _ ->
                UserPreferences.setAutoAccessibilityActionEnabled(this, true)
                autoListener?.onClick(clickTarget)
                applyAccessibilityUi()
            })
        } else {
            builder.setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { _, _ ->
                autoListener?.onClick(clickTarget)
            })
        }
        // A zero cancelText leaves the dialog without a negative button.
        if (cancelText != 0) {
            builder.setNegativeButton(cancelText, DialogInterface.OnClickListener { _, _ ->
                cancelListener?.onClick(clickTarget)
            })
        }
        builder.show()
    }

    @JvmOverloads
    fun postShowPopupOnCurrentQuestionBox(
        @StringRes title: Int, @StringRes description: Int,
        @DrawableRes drawable1: Int, @DrawableRes drawable2: Int, @DrawableRes drawable3: Int,
        prefKey: String,
        autoListener: View.OnClickListener? = null, @StringRes cancelText: Int = 0,
        cancelListener: View.OnClickListener? = null, @StringRes autoSentence: Int = 0
    ) {
        // Posted to the pager, so it runs after the pager's pending work. The pager serves as both
        // anchor and behind view.
        pager.post {
            showPopup(
                pager, pager, title, description, drawable1, drawable2, drawable3,
                autoListener, cancelText, cancelListener, autoSentence
            )
            // The preference is set to true after the popup is shown, whether or not the user taps
            // anything.
            CoreUserPreferences.getPreferences(this).edit().putBoolean(prefKey, true).apply()
        }
    }

    /* ================================ Helpers ============================================ */

    /** EXTRA_TITLE is a String or a string resource id, depending on the caller. */
    private fun readTitle(): String? {
        // The untyped Bundle get accepts either kind. An Int is treated as a string resource id, a
        // CharSequence is converted to a String, and anything else or a missing extra gives null.
        @Suppress("DEPRECATION")
        return when (val title = intent.extras?.get(EXTRA_TITLE)) {
            is Int -> getString(title)
            is CharSequence -> title.toString()
            else -> null
        }
    }

    /* ================================ Nested types ======================================== */

    /**
     * Pager adapter over the model's full sequence. Subclasses narrow the attached sequence.
     */
    open class QuestionsWizardPagerAdapter(
        fragmentManager: FragmentManager,
        wizardModel: QuestionWizardModel,
        pager: ControllableViewPager2
    ) : LockableWizardPagerAdapter<TestSessionPage, PageList<TestSessionPage>, QuestionWizardModel>(
        fragmentManager, wizardModel, pager
    )

    /**
     * The page sequences the pager can show. [subset] sequences leave out some questions, so
     * their last page is not the end of the test.
     */
    enum class SequenceType(@StringRes val sequenceName: Int, val subset: Boolean) {
        /**
         * FULL and MARKED_ALL share the same label, and neither is a subset.
         */
        FULL(R.string.filter_all_questions, false),
        MARKED_ALL(R.string.filter_all_questions, false),
        FLAGGED(R.string.filter_flagged_questions, true),
        UNANSWERED(R.string.filter_unanswered_questions, true),
        MARKED_INCORRECT(R.string.filter_incorrect_questions, true)
    }

    /** The first-run how-to for practice sessions, also shown from the help button. */
    class HowToDialogFragment : DialogFragment() {
        /**
         * The OK button has no listener and only dismisses the dialog.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.title_how_to_practice)
                .setMessage(R.string.desc_how_to_practice)
                .setPositiveButton(android.R.string.ok, null)
                .create()

        companion object {
            @JvmStatic
            @Suppress("UNUSED_PARAMETER")
            fun newInstance(context: Context): HowToDialogFragment = HowToDialogFragment()
        }
    }

    companion object {
        /**
         * Intent extras read in onCreate and readTitle.
         */
        const val EXTRA_TITLE = "title"
        const val EXTRA_SELECTED_QUESTION_POSITION = "selectedQuestionPosition"

        /**
         * Keys read from the hazard perception result bundle by hpSessionLauncher. The first one
         * must be present for the result to be used.
         */
        const val ARG_HP_SESSION_ID = "hpSessionId"
        const val ARG_HP_TOTAL_SCORE = "hpTotalScore"
        const val ARG_HP_VIDEO_COUNT = "hpVideoCount"
        const val ARG_HP_VIDEO_LIST = "hpVideoList"
        const val ARG_HP_HAZARD_SCORES = "hpHazardScores"
        const val ARG_HP_OVERALL_VERDICT = "hpOverallVerdict"
        const val ARG_HP_ALL_CLICKS_LIST = "hpAllClicksList"

        /**
         * Codes passed to hpSessionLauncher from onStart: exams send the exam code of the chosen
         * kind, and all other sessions send the practice code.
         */
        const val HP_SESSION_CODE_CGI_PRACTICE = "cgi_practice"
        const val HP_SESSION_CODE_LIVE_PRACTICE = "live_practice"
        const val HP_SESSION_CODE_LIVE_EXAM = "live_exam"
        /** Any code other than the three above starts a CGI mock. */
        private const val HP_SESSION_CODE_CGI_EXAM = "cgi_exam"

        /**
         * Used both to find the review fragment and to pop the back stack up to and including it.
         */
        const val TAG_HP_REVIEW = "hp_review"

        const val PREF_GESTURE_FIRST_REVIEW = "gesture_first_review"
        const val PREF_GESTURE_FIRST_ACCESSIBILITY = "gesture_first_accessibility"
        const val PREF_GESTURE_FIRST_FLAG = "gesture_first_flag"

        /** The exam countdown is shown in the title instead of a menu action view. */
        @JvmField
        val SESSION_TIMER_IS_TITLE_ENABLED: Boolean = VariantUtils.isAllInOne()

        /**
         * 5 × 60 × 1000 = 300,000 ms.
         */
        private const val TIMER_RED_MILLIS = 5 * 60 * 1000L
        /**
         * The slide time for both bars when animate is true.
         */
        private const val BAR_ANIMATION_MILLIS = 250L

        /**
         * Bundle keys shared by saveState and restoreState. A key changed on one side only makes
         * its value come back as the default.
         */
        private const val KEY_COUNTDOWN_TIMER = "countdown_timer"
        private const val KEY_STOPWATCH_LAST_RUNNING = "stopwatch_last_running"
        private const val KEY_DATE_STARTED = "date_started"
        private const val KEY_SEQUENCE_TYPE = "sequence_type"
        private const val KEY_SHOW_REVIEW_BAR = "show_review_bar"
        private const val KEY_JUMP_BACK_TO_RESULTS = "jump_back_to_results"
        private const val KEY_TIMER_RED = "timer_red"
        private const val KEY_STARTING_TARGET = "starting_target_question"
    }
}
