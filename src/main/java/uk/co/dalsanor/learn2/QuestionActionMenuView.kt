/*
 * A horizontal button bar for a question session whose flag, explain, review, help and
 * accessibility buttons follow the current page. bind ties it to a FragmentActivity that must
 * implement both Callbacks and OnSetCurrentPageListener, gets the activity-scoped
 * QuestionSessionViewModel and observes its wizard model. When a model arrives, the view registers
 * as its listener and asks the activity for the current page. Page selection, page data changes
 * and page tree changes all lead to updateUi. Clicks go to the activity through
 * onMenuButtonPressed. unbind runs on detach and removes the observers and listeners before it
 * clears the activity.
 */
package uk.co.dalsanor.learn2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Toast
import android.widget.ToggleButton
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.example.android.wizardpager.wizard.model.ModelCallbacks
import java.util.Locale
import uk.co.dalsanor.imagitechlibrary.model.ExamQuestionPage
import uk.co.dalsanor.imagitechlibrary.model.NormalQuestionPage
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.learn2.questionsession.ui.CurrentPageListener
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionViewModel
import uk.co.dalsanor.mathete.model.AQuestionPage
import uk.co.dalsanor.mathete.model.AQuestionWizardModel
import uk.co.dalsanor.mathete.model.TestSessionPage

class QuestionActionMenuView : LinearLayout, View.OnClickListener, CurrentPageListener, ModelCallbacks<TestSessionPage> {

    /**
     * Implemented by the host activity; bind casts the activity to this type. In updateUi,
     * isReviewButtonAsResults is checked before isReviewButtonAsReviewBarToggle, so results mode
     * wins when both return true.
     */
    interface Callbacks {
        fun onMenuButtonPressed(buttonMenuId: Int)
        fun isReviewButtonAsReviewBarToggle(): Boolean
        fun isReviewButtonAsResults(): Boolean
        fun onGetCurrentPage(fn: (p: TestSessionPage) -> Unit)
        fun isReviewBarVisible(): Boolean
    }
    /**
     * Returns at once until bind has set activity. Each call adds its own one-shot observer that
     * removes itself on first delivery. LiveData delivers to a lifecycle observer only while the
     * activity is at least started and a value exists, so the refresh may wait until then.
     */
    fun updateUi(current: TestSessionPage) {
        if (activity == null)
            return
        val wizardModel = viewModel.wizardModel
        // Observes the wizard model once, then updates the controls for the given page
        wizardModel.observe(activity!!, object : Observer<QuestionWizardModel> {
            override fun onChanged(model: QuestionWizardModel) {
                wizardModel.removeObserver(this)
                // Throws ClassCastException if the model is not an AQuestionWizardModel; it is
                // read here only for isSessionMarked.
                val paging = model as AQuestionWizardModel<*, *, *>
                /* Page is a question page */
                val detected = current is AQuestionPage<*>
                /* Page is an exam question page */
                val graded = current is ExamQuestionPage<*>
                /* Current checked state of the flag button. */
                val enabledFlag = buttonFlag?.isChecked
                /* Update visibility of controls with the page state */
                buttonAccessibility?.visibility = if (detected) VISIBLE else GONE
                buttonReview?.visibility = if (detected && showReview) VISIBLE else GONE
                /* true if the flagging button should be visible */
                val showThisFlag = showFlagged && detected && (!graded || !paging.isSessionMarked)
                /* Flagging is hidden on exam pages once the session is marked. */

                if (showThisFlag) {
                    val newFlag = (current as NormalQuestionPage<*>).isFlagged
                    // Setting isChecked in code does not fire the click listener, so this sync
                    // never reports a flag press to the activity.
                    if (newFlag != enabledFlag) {
                        /* The page's flag differs from the button state. */
                        buttonFlag?.isChecked = newFlag
                    }
                }

                if (buttonReview != null) {
                    buttonReview!!.visibility = if (detected && showReview) VISIBLE else GONE
                    // A review view that is not a ToggleButton only gets its visibility set.
                    if (buttonReview is ToggleButton) {
                        // In results mode the toggle stays unchecked and shows the results label
                        // in both states. Otherwise it shows the review label, and it is checked
                        // only when it acts as the review bar toggle and the bar is visible.
                        if (callbacks!!.isReviewButtonAsResults()) {
                            (buttonReview as ToggleButton).isChecked = false
                            (buttonReview as ToggleButton).textOn = resources.getString(R.string.results)
                            (buttonReview as ToggleButton).textOff = resources.getString(R.string.results)
                        } else {
                            if (callbacks!!.isReviewButtonAsReviewBarToggle()) {
                                (buttonReview as ToggleButton).isChecked = callbacks?.isReviewBarVisible() ?: false
                            } else {
                                (buttonReview as ToggleButton).isChecked = false
                            }
                            (buttonReview as ToggleButton).textOn = resources.getString(R.string.menu_review)
                            (buttonReview as ToggleButton).textOff = resources.getString(R.string.menu_review)
                        }
                    }
                }

                buttonFlag?.visibility = if (showThisFlag) VISIBLE else GONE

                if (showExplanations && detected) {
                    buttonExplain?.visibility = VISIBLE
                    // Reloaded from the stored preference on every update, so the button follows
                    // changes made elsewhere.
                    buttonExplain?.isChecked = UserPreferences.isAutoExplanationsEnabled(context)
                } else
                    buttonExplain?.visibility = View.GONE

                updateAccessibilityButton(UserPreferences.isAutoAccessibilityActionEnabled(context))
            }
        })

    }

    /**
     * Null before bind and after unbind; the non-null assertions in this class throw if it is null
     * then.
     */
    var callbacks: Callbacks? = null

    /**
     * Every constructor inflates the children through init. The first two use
     * R.attr.buttonBarStyle as the default style attribute.
     */
    constructor(context: Context) : super(context, null, R.attr.buttonBarStyle) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, R.attr.buttonBarStyle) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Both are set only in bind; reading them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: QuestionSessionViewModel
    lateinit var wizardModel: LiveData<QuestionWizardModel>

    /**
     * Copied from the bind arguments and read by updateUi.
     */
    private var showFlagged: Boolean = true
    private var showExplanations: Boolean = false
    private var showReview: Boolean = true

    /**
     * Last page reported to this view; onPageDataChanged compares against it to ignore changes to
     * other pages.
     */
    val currentPage = MutableLiveData<TestSessionPage>()

    interface OnSetCurrentPageListener {
        fun onSetCurrentPageListener(listener: CurrentPageListener?)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observes only if bind ran before attach; otherwise activity is null and nothing is
        // observed here.
        activity?.also { currentPage.observe(it
        ) { updateUi(it) } }
    }

    private fun init() {
        orientation = HORIZONTAL
        // Adds the question_action_view children to this layout, so the lazy findViewById lookups
        // below resolve to them.
        inflate(context, R.layout.question_action_view, this)

        // The flags are separate bits, so adding them equals or-ing them; dividers go before,
        // between and after the children.
        showDividers = SHOW_DIVIDER_BEGINNING +
                SHOW_DIVIDER_MIDDLE +
                SHOW_DIVIDER_END
    }

    var activity: FragmentActivity? = null

    /**
     * Kept so the same observer can be removed when rebinding or unbinding.
     */
    private var wizardObserver: Observer<QuestionWizardModel>? = null

    fun bind (
        activity: FragmentActivity,
        showFlagged: Boolean, showExplanations: Boolean,
        showHelp: Boolean, showReview: Boolean) {
        val autoAccessibilityMode = UserPreferences.isAutoAccessibilityActionEnabled(context)
        // Removes the observer from the previous bind's wizardModel before it is replaced below.
        // On the first bind wizardObserver is null, so the uninitialised wizardModel is not read.
        wizardObserver?.let { wizardModel.removeObserver(it) }
        wizardObserver = null



        this.activity = activity
        // Scoped to the activity, so this view shares one QuestionSessionViewModel instance with
        // the activity and its fragments.
        viewModel = ViewModelProvider(activity).get(QuestionSessionViewModel::class.java)
        wizardModel = viewModel.wizardModel

        this.showExplanations = showExplanations
        this.showFlagged = showFlagged
        this.showReview = showReview

        (buttonAccessibility as? CompoundButton)?.isChecked = autoAccessibilityMode

        // Without showFlagged the flag button gets no listener, so its clicks are not forwarded.
        if (showFlagged)
            buttonFlag?.setOnClickListener(this)

        if (showExplanations) {
            buttonExplain?.isChecked = UserPreferences.isAutoExplanationsEnabled(context)
            buttonExplain?.setOnClickListener(this)
        } else {
            buttonExplain?.visibility = View.GONE
        }

        buttonReview?.setOnClickListener(this)

        buttonHelp?.setOnClickListener(this)

        buttonAccessibility?.setOnClickListener(this)
        updateAccessibilityButton(autoAccessibilityMode)

        if(showHelp) buttonHelp?.visibility = View.VISIBLE else buttonHelp?.visibility = View.GONE

        try {
            // A failed cast is rethrown with a message that names the activity and the interface
            // it lacks.
            callbacks = activity as Callbacks
        } catch (e: ClassCastException) {
            throw ClassCastException(
                activity.toString() + " must implement " + Callbacks::class.java.name)
        }

        try {
            // Lets the activity deliver page selections to onCurrentPageSelected.
            this.onSetCurrentPageListener = activity as OnSetCurrentPageListener
            this.onSetCurrentPageListener!!.onSetCurrentPageListener(this)
        } catch (e: ClassCastException) {
            throw ClassCastException(
                activity.toString() + " must implement " + OnSetCurrentPageListener::class.java.name)
        }

        // Runs on every emission, not once: it registers with each model and then fetches that
        // model's current page.
        val observer = Observer<QuestionWizardModel> { model ->
            model.registerListener(this)
            callbacks!!.onGetCurrentPage { page ->
                currentPage.value = page
                updateUi(page)
            }
        }
        wizardObserver = observer
        wizardModel.observe(activity, observer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unbind()
    }

    /**
     * The activity is cleared last, after this view has been removed from its observers and
     * listeners.
     */
    fun unbind() {
        if (activity != null) {
            currentPage.removeObservers(activity!!)
        }

        wizardObserver?.let { wizardModel.removeObserver(it) }
        wizardObserver = null

        callbacks = null

        // Tells the activity to drop this view as its current-page listener.
        onSetCurrentPageListener!!.onSetCurrentPageListener(null)

        onSetCurrentPageListener = null

        if (activity != null) {
            val wizardModel = viewModel.wizardModel
            // Observes the wizard model once to unregister this view as its listener
            wizardModel.observeForever(object : Observer<QuestionWizardModel> {
                override fun onChanged(o: QuestionWizardModel) {
                    wizardModel.removeObserver(this)
                    o.unregisterListener(this@QuestionActionMenuView)
                }
            })
        }
        // Cleared last because the steps above read it.
        this.activity = null
    }

    /**
     * Each lookup runs on first access, after init has inflated the layout, and yields null if the
     * layout lacks that id.
     */
    private val buttonFlag: CompoundButton? by lazy {
        findViewById<CompoundButton>(R.id.button_action_flag)
    }
    private val buttonReview: View? by lazy {
        findViewById<View>(R.id.button_action_review)
    }
    private val buttonAccessibility: Button? by lazy {
        findViewById<Button>(R.id.button_action_accessibility)
    }
    private val buttonExplain: CompoundButton? by lazy {
        findViewById<CompoundButton>(R.id.button_action_explain)
    }
    private val buttonHelp: View? by lazy {
        findViewById<View>(R.id.button_action_help)
    }

    var onSetCurrentPageListener: OnSetCurrentPageListener? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.button_action_accessibility -> {
                // The preference is read before it is flipped. Example: with auto mode on, the
                // button is redrawn with the non-auto icon and the toast reads "Auto-<action> is
                // off. Tap the <action> icon to switch on."; then false is stored.
                val currentAutoAccessibilityMode = UserPreferences.isAutoAccessibilityActionEnabled(context)
                updateAccessibilityButton(!currentAutoAccessibilityMode)

                val state = if (currentAutoAccessibilityMode) "off" else "on"
                val nextState = if (currentAutoAccessibilityMode) "on" else "off"
                val action = context
                    .getString(getAccessibilityActionText()).lowercase(Locale.US)
                Toast.makeText(context,
                    "Auto-$action is $state.\nTap the $action icon to switch $nextState.", Toast.LENGTH_LONG).show()

                UserPreferences.setAutoAccessibilityActionEnabled(context, !currentAutoAccessibilityMode)
                callbacks!!.onMenuButtonPressed(R.id.button_action_accessibility)
            }
            R.id.button_action_explain ->
                callbacks!!.onMenuButtonPressed(R.id.button_action_explain)
            R.id.button_action_flag ->
                callbacks!!.onMenuButtonPressed(R.id.button_action_flag)
            R.id.button_action_help ->
                callbacks!!.onMenuButtonPressed(R.id.button_action_help)
            R.id.button_action_review -> {
                callbacks!!.onMenuButtonPressed(R.id.button_action_review)
                // Reset the toggle unless it controls the review bar
                if (v is ToggleButton && !callbacks!!.isReviewButtonAsReviewBarToggle()) {
                    v.isChecked = false
                }
            }
        }
    }

    fun updateAccessibilityButton(autoAccessibilityEnabled: Boolean) {
        val accessibilityModeIcon = getCurrentAccessibilityIcon(autoAccessibilityEnabled)
        val s = getAccessibilityActionText()
        buttonAccessibility?.setText(s)
        // The icon goes in the top slot; 0 leaves the left, right and bottom slots empty.
        buttonAccessibility?.setCompoundDrawablesWithIntrinsicBounds(0, accessibilityModeIcon, 0, 0)
    }

    /**
     * @return R.string.menu_isl or R.string.menu_audio
     */
    private fun getAccessibilityActionText(): Int {
        return if (VariantUtils.isSignLanguageVideosEnabled(context)) R.string.menu_isl else R.string.menu_audio
    }

    /**
     * Picks one of four icons from two conditions: sign language videos decide the set, and auto
     * mode picks auto or default within it.
     */
    @DrawableRes
    fun getCurrentAccessibilityIcon(autoAccessibilityEnabled: Boolean): Int {
        return if (VariantUtils.isSignLanguageVideosEnabled(context)) {
            if (autoAccessibilityEnabled) R.drawable.isl_auto else R.drawable.isl_default
        } else {
            if (autoAccessibilityEnabled) R.drawable.ic_intest_audio_auto else R.drawable.ic_intest_audio
        }
    }


    /**
     * Null pages are ignored. Setting the value can also trigger the observer added in
     * onAttachedToWindow, so updateUi may run twice for the same page.
     */
    override fun onCurrentPageSelected(currentPage: TestSessionPage?) {
        if (currentPage != null) {
            this.currentPage.value = currentPage
            updateUi(currentPage)
        }
    }

    /**
     * Call this method when the data of the current page has changed.
     * @param changedPage The page whose data has changed.
     */
    override fun onPageDataChanged(changedPage: TestSessionPage?) {
        // Uses TestSessionPage equality, so only updates to the page this view shows refresh the
        // buttons.
        if ((changedPage != null) && (changedPage == currentPage.value)) {
            updateUi(changedPage)
        }
    }

    /**
     * Call this method when the structure of the page tree has changed.
     */
    override fun onPageTreeChanged() {
        // Asks the activity for the page again and refreshes the buttons, but does not update
        // currentPage.
        callbacks!!.onGetCurrentPage({ currentPage ->
            updateUi(currentPage)
        })

    }

    companion object {
        /* Button references */
        @JvmField val MENU_EXPLANATIONS = R.id.button_action_explain
        @JvmField val MENU_FLAG = R.id.button_action_flag
        @JvmField val MENU_HELP = R.id.button_action_help
        @JvmField val MENU_REVIEW = R.id.button_action_review
        @JvmField val MENU_VOICEOVER = R.id.button_action_accessibility
    }


}
