/*
 * Adds voiceover and accessibility feedback to a question fragment: it highlights whatever is
 * being read aloud and, when sign-language videos are enabled, plays the matching video. An
 * `AccessibilityVideoPlayer` is built from the layout's `VideoView` and reports each item it plays
 * into `_currentVoiceoverItem`. The observer registered in `onStart` turns every change of that
 * code into calls to the `onAccessibility*Playback` handlers; each handler gets `true` only for
 * its own code, so the previous highlight is switched off. Long presses on the question bar or an
 * answer row go the other way, asking the host activity to play that item. Most steps read `page`,
 * `adapter` or the player through a one-shot observer, and UI changes wait until the fragment is
 * RESUMED.
 */
package uk.co.dalsanor.imagitechlibrary.model

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.example.android.wizardpager.wizard.model.AbstractWizardModel
import com.example.android.wizardpager.wizard.model.Page

import timber.log.Timber

import uk.co.dalsanor.learn2.MyApplicationBase
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.learn2.accessibility.AccessibilityVideoPlayer
import uk.co.dalsanor.learn2.accessibility.IAccessibilityVideoPlayer
import uk.co.dalsanor.learn2.accessibility.getAccessibilityIndicatorIcon
import uk.co.dalsanor.learn2.questionsession.ui.AccessibilityPracticeMarkingDialog
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity
import uk.co.dalsanor.mathete.app.AQuestionFragment
import uk.co.dalsanor.mathete.app.IQuestionAccessibilityActions
import uk.co.dalsanor.mathete.model.AQuestionPage
import uk.co.dalsanor.mathete.model.MVQuestion
import uk.co.dalsanor.mathete.view.AMarkableAnswersAdapter
import uk.co.dalsanor.mathete.voiceoverplayer.question.QuestionVoiceoverData

/**
 * The host activity must implement `IQuestionAccessibilityActions` (checked in `onAttach`); the
 * fragment is also the answer list's long-click listener.
 */
abstract class AAccessibilityQuestionFragment<Q : MVQuestion, BasePage : Page<BasePage>, QuestionPage : AQuestionPage<*>>(clazz: Class<out QuestionPage>) : AQuestionFragment<Q, BasePage, QuestionPage>(clazz), AdapterView.OnItemLongClickListener {
    lateinit var mQuestionBar: View
    lateinit var mAccessibilityActions: IQuestionAccessibilityActions<Q>
    private lateinit var questionAccessibilityIndicator: ImageView
    /**
     * Nullable because a layout may have no case-study views; `onViewCreated` finds them without
     * `!!`.
     */
    private var caseStudyAccessibilityIndicator: ImageView? = null
    private var caseStudyText : TextView? = null
    /**
     * Kept so that a repeated `onStart` can remove the earlier voiceover observer before adding a
     * new one.
     */
    private var voiceoverItemObserver: Observer<Int>? = null
    private lateinit var questionAccessibilityIndicatorAnimatorHelper: SingleIndicatorAnimatorHelper
    /**
     * Set in `onViewCreated` only when the case-study indicator exists in the layout.
     */
    private lateinit var caseStudyAccessibilityIndicatorAnimatorHelper: SingleIndicatorAnimatorHelper

    /**
     * Each time `adapter` emits, the fragment looks up the `VideoView` in its own view. If the
     * view is found, it is emitted. If not, an empty `LiveData` is used, so
     * `accessibilityVideoPlayer` never gets a value and every player action below stays pending.
     * `requireView()` throws if there is no view yet.
     */
    private val videoView: LiveData<VideoView> = adapter.switchMap {
        val view = requireView().findViewById<VideoView>(R.id.video_view)
        if(view != null) object : LiveData<VideoView>(view) {} else object : LiveData<VideoView>() {}
    }

    /**
     * -1 means nothing is playing; the handlers treat it as "clear all highlights and hide the
     * video".
     */
    val _currentVoiceoverItem = MutableLiveData(-1)
    /**
     * `distinctUntilChanged` stops a repeated report of the same code from replaying animations
     * and videos.
     */
    val currentVoiceoverItem: LiveData<Int> = _currentVoiceoverItem.distinctUntilChanged()
    /**
     * Builds a new player for each `VideoView` emitted. The activity must be a
     * `QuestionSessionActivity` and the application a `MyApplicationBase`, and a null media URL
     * getter throws at `!!`. The callback passed in is the player's only way to update
     * `_currentVoiceoverItem`.
     */
    val accessibilityVideoPlayer: LiveData<IAccessibilityVideoPlayer<Q>> = videoView.map {
        AccessibilityVideoPlayer(
            it,
            (requireActivity().application as MyApplicationBase).createVoiceoverComponent(requireActivity() as QuestionSessionActivity)
                .mediaUrlGetter()!!,
            {
                _currentVoiceoverItem.value = it
                Timber.d("accVideoPlayer onItemChanged: $it")
            }) as IAccessibilityVideoPlayer<Q>
    }

    @ColorInt
    private var questionTextColourFull: Int = 0
    @ColorInt
    private var caseStudyTextColourFull: Int = 0

    /**
     * Setting -1 runs the voiceover observer's "nothing playing" branch, which clears every
     * highlight and hides the video.
     */
    fun onAccessibilityReset() {
        Timber.d("onAccessibilityReset() called")
        _currentVoiceoverItem.value = -1
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The check uses a star projection, so the cast to `Q` is unchecked; a host that does not
        // implement the interface fails at attach time.
        if (context is IQuestionAccessibilityActions<*>) {
            mAccessibilityActions = context as IQuestionAccessibilityActions<Q>
        } else {
            throw ClassCastException("Activity must implement PageFragmentCallbacks")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The question bar and question indicator are required, and `!!` throws if the layout
        // lacks them.
        mQuestionBar = view.findViewById(R.id.question_bar)!!
        questionAccessibilityIndicator = view.findViewById(R.id.ic_indicator_accessibility_question)!!
        caseStudyAccessibilityIndicator = view.findViewById(R.id.ic_indicator_accessibility_case_study)
        caseStudyText = view.findViewById(R.id.case_study_text)
        questionAccessibilityIndicatorAnimatorHelper = SingleIndicatorAnimatorHelper(questionAccessibilityIndicator, mQuestionBar)
        // Without a case-study indicator, the case-study helper is left uninitialised.
        caseStudyAccessibilityIndicator?.let {
            caseStudyAccessibilityIndicatorAnimatorHelper = SingleIndicatorAnimatorHelper(it, mQuestionBar)
        }
    }

    override fun onStart() {
        // One-shot: the first player value sets up the video (only if sign-language videos are
        // enabled), then the observer removes itself.
        accessibilityVideoPlayer.observe(viewLifecycleOwner, object : Observer<IAccessibilityVideoPlayer<Q>> {
            override fun onChanged(t: IAccessibilityVideoPlayer<Q>) {
                accessibilityVideoPlayer.removeObserver(this)
                if (VariantUtils.isSignLanguageVideosEnabled(requireContext())) t.setupVideo()
            }
        })
        // Runs once the page is available; observing with the fragment rather than the view
        // lifecycle as owner lets this observer outlive view recreation.
        page.observe(this, object : Observer<QuestionPage> {
            override fun onChanged(t: QuestionPage) {
                page.removeObserver(this)
                val page = t

                // Without this removal, each `onStart` would add one more observer and the
                // handlers would run once per registration.
                voiceoverItemObserver?.let { currentVoiceoverItem.removeObserver(it) }
                currentVoiceoverItem.observe(viewLifecycleOwner, Observer<Int> { t ->
                    Timber.d("Current voiceover item is ${when(t) {
                        QuestionVoiceoverData.PLAY_QUESTION -> "the question"
                        QuestionVoiceoverData.PLAY_ANSWER_1 -> "answer 1"
                        QuestionVoiceoverData.PLAY_ANSWER_2 -> "answer 2"
                        QuestionVoiceoverData.PLAY_ANSWER_3 -> "answer 3"
                        QuestionVoiceoverData.PLAY_ANSWER_4 -> "answer 4"
                        QuestionVoiceoverData.PLAY_ANSWER_5 -> "answer 5"
                        QuestionVoiceoverData.PLAY_ANSWER_6 -> "answer 6"
                        QuestionVoiceoverData.PLAY_EXPLANATION_EXTERNAL -> "the external explanation"
                        -1 -> "nothing!"
                        else -> t
                    }}")
                    // The page must be a `NormalQuestionPage`, or this cast throws on every
                    // voiceover change.
                    val normalQuestionPage = page as NormalQuestionPage<*>
                    onAccessibilityCaseStudyPlayback(t == QuestionVoiceoverData.PLAY_CASE_STUDY)
                    onAccessibilityQuestionPlayback(t == QuestionVoiceoverData.PLAY_QUESTION)
                    when(t) {
                        // Example: `PLAY_ANSWER_3` gives `answerIndex` 2. `getOrderedIndex(2)` is
                        // passed on as the display index, so the highlighted row follows the
                        // page's answer ordering.
                        QuestionVoiceoverData.PLAY_ANSWER_1, QuestionVoiceoverData.PLAY_ANSWER_2, QuestionVoiceoverData.PLAY_ANSWER_3, QuestionVoiceoverData.PLAY_ANSWER_4, QuestionVoiceoverData.PLAY_ANSWER_5, QuestionVoiceoverData.PLAY_ANSWER_6
                -> {
                            // Position of the answer among the playback codes
                            val answerIndex = when(t) {
                                QuestionVoiceoverData.PLAY_ANSWER_1 -> 0
                                QuestionVoiceoverData.PLAY_ANSWER_2 -> 1
                                QuestionVoiceoverData.PLAY_ANSWER_3 -> 2
                                QuestionVoiceoverData.PLAY_ANSWER_4 -> 3
                                QuestionVoiceoverData.PLAY_ANSWER_5 -> 4
                                QuestionVoiceoverData.PLAY_ANSWER_6 -> 5
                                else -> -1
                            }
                            onAccessibilityAnswerPlayback(normalQuestionPage.getOrderedIndex(answerIndex), t == QuestionVoiceoverData.PLAY_ANSWER_CODES[answerIndex])
                        }
                        else -> onAccessibilityAnswerPlayback(-1, false)
                    }
                    onAccessibilityHintPlayback(t == QuestionVoiceoverData.PLAY_HINT)
                    onAccessibilityExplanationPlayback(t == QuestionVoiceoverData.PLAY_EXPLANATION_INTERNAL || t == QuestionVoiceoverData.PLAY_EXPLANATION_EXTERNAL)
                    // "Nothing playing": the video is hidden, but only once the fragment is
                    // resumed, the same wait the handlers use.
                    if(t == -1) {
                        fun quitVideo() {
                            if(VariantUtils.isSignLanguageVideosEnabled(requireContext())) accessibilityVideoPlayer.observe(this@AAccessibilityQuestionFragment, object : Observer<IAccessibilityVideoPlayer<Q>> {
                                override fun onChanged(t: IAccessibilityVideoPlayer<Q>) {
                                    accessibilityVideoPlayer.removeObserver(this)
                                    t.hideVideo()
                                }
                            })
                        }
                        // If the fragment is not yet RESUMED, the work waits for `ON_RESUME`. The
                        // observer removes itself, so the work runs exactly once.
                        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            lifecycle.addObserver(object : LifecycleEventObserver {
                                override fun onStateChanged(
                                    source: LifecycleOwner,
                                    event: Lifecycle.Event
                                ) {
                                    // This guard ignores events from any other lifecycle source.
                                    if(source == this@AAccessibilityQuestionFragment) {
                                        if (event == Lifecycle.Event.ON_RESUME) {
                                            lifecycle.removeObserver(this)
                                            quitVideo()
                                        }
                                    }
                                }
                            })
                        } else {
                            quitVideo()
                        }
                    }
                }.also { voiceoverItemObserver = it })
            }
        })
        // `super.onStart()` runs after the observers above are registered; the list, title and
        // indicators are used only after it.
        super.onStart()
        // The question and case-study indicators share one icon chosen from the context.
        val indicatorResource = getAccessibilityIndicatorIcon(requireContext())
        questionAccessibilityIndicator.setImageResource(indicatorResource)
        caseStudyAccessibilityIndicator?.setImageResource(indicatorResource)
        listView.onItemLongClickListener = this@AAccessibilityQuestionFragment
        // Returning `true` consumes the long press; the question is read once the page value is
        // available.
        mQuestionBar.setOnLongClickListener {
            page.observe(viewLifecycleOwner, object : Observer<QuestionPage> {
                override fun onChanged(t: QuestionPage) {
                    page.removeObserver(this)
                    val q: Q = t.question as Q
                    mAccessibilityActions.playAccessibilityAction(QuestionVoiceoverData.PLAY_QUESTION, q)
                }
            })
            true
        }
        // Starts the player once, as soon as it exists.
        accessibilityVideoPlayer.observe(this, object : Observer<IAccessibilityVideoPlayer<*>> {
            override fun onChanged(t: IAccessibilityVideoPlayer<*>) {
                accessibilityVideoPlayer.removeObserver(this)
                t.onStart()
            }
        })
    }


    override fun onPause() {
        super.onPause()
        // On pause, the player is released once the page and player are both available, and only
        // when sign-language videos are enabled.
        page.observe(viewLifecycleOwner, object : Observer<QuestionPage> {
            override fun onChanged(t: QuestionPage) {
                page.removeObserver(this)
                if(VariantUtils.isSignLanguageVideosEnabled(requireContext())) accessibilityVideoPlayer.observe(this@AAccessibilityQuestionFragment, object : Observer<IAccessibilityVideoPlayer<Q>> {
                    override fun onChanged(t: IAccessibilityVideoPlayer<Q>) {
                        accessibilityVideoPlayer.removeObserver(this)
                        t.release()
                    }
                })
            }
        })
    }

    override fun onItemLongClick(parent: AdapterView<*>, v: View, position: Int, id: Long): Boolean {
        // List positions include header rows, so they are subtracted. Example: with one header,
        // position 3 gives `displayIndex` 2. A press on the header (position 0) clamps to 0 and
        // plays the first displayed answer.
        val displayIndex = Math.max(0, position - (parent as ListView).headerViewsCount)
        page.observe(viewLifecycleOwner, object : Observer<QuestionPage> {
            override fun onChanged(t: QuestionPage) {
                page.removeObserver(this)
                val q = t.question as Q

                val accessibilityCode = getAccessibilityAnswerCode(q, displayIndex)
                mAccessibilityActions.playAccessibilityAction(accessibilityCode, q)
            }
        })

        return true
    }

    // Maps the answer shown at a display position to its voiceover playback code
    fun getAccessibilityAnswerCode(q: Q, displayIndex: Int) =
        when (q.answerOrdering[displayIndex]) {
            // `answerOrdering` maps a display slot to the original answer index. Example: ordering
            // `[2,0,1]` with `displayIndex` 0 gives 2, which maps to `PLAY_ANSWER_3`. An index
            // outside `answerOrdering` throws before the `when` is reached.
            0 -> QuestionVoiceoverData.PLAY_ANSWER_1
            1 -> QuestionVoiceoverData.PLAY_ANSWER_2
            2 -> QuestionVoiceoverData.PLAY_ANSWER_3
            3 -> QuestionVoiceoverData.PLAY_ANSWER_4
            4 -> QuestionVoiceoverData.PLAY_ANSWER_5
            5 -> QuestionVoiceoverData.PLAY_ANSWER_6
            else -> throw IllegalArgumentException("Answer displayed at $displayIndex not supported")
        }

    /**
     * Fades the question title and animates its indicator for both start and stop, but plays the
     * question video only on start.
     */
    fun onAccessibilityQuestionPlayback(start: Boolean) {
        fun animateIndicator() {
            Timber.d("onVoiceoverQuestionPlayback() called with: start = [$start]")
            val colorPrimaryText: Int = ContextCompat.getColor(requireContext(), R.color.primarySelectableText)
            // The colour is read once and captured, so the lambda returns the same value on each
            // call.
            applyTextFade(mTv_title, start) { colorPrimaryText }
            animateAccessibilityIcon(start, questionAccessibilityIndicatorAnimatorHelper)
            // A one-shot page read inside a one-shot player read, so the video starts only when
            // both values exist.
            page.observe(this@AAccessibilityQuestionFragment, object : Observer<QuestionPage> {
                override fun onChanged(t: QuestionPage) {
                    page.removeObserver(this)
                    if(VariantUtils.isSignLanguageVideosEnabled(requireContext()) && start) {
                        val question = t.question
                        accessibilityVideoPlayer.observe(this@AAccessibilityQuestionFragment, object : Observer<IAccessibilityVideoPlayer<Q>> {
                            override fun onChanged(t: IAccessibilityVideoPlayer<Q>) {
                                accessibilityVideoPlayer.removeObserver(this)
                                t.playVideo(question as Q, QuestionVoiceoverData.PLAY_QUESTION)
                            }
                        })
                    }
                }
            })
        }
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if(source == this@AAccessibilityQuestionFragment) {
                        if (event == Lifecycle.Event.ON_RESUME) {
                            lifecycle.removeObserver(this)
                            animateIndicator()
                        }
                    }
                }
            })
        } else {
            animateIndicator()
        }
    }

    fun animateAccessibilityIcon(start: Boolean, animatorHelper: SingleIndicatorAnimatorHelper) {
        if (start) {
            animatorHelper.animateIn()

        } else {
            animatorHelper.animateOut()
        }
    }

    /**
     * On start, the text is drawn with a horizontal gradient: solid to 80% of the width, then
     * fading to transparent at the trailing edge. On stop, the shader is removed. A null view does
     * nothing.
     */
    fun applyTextFade(view: TextView?, start: Boolean, colour: () -> Int) {
        view?.run {
            if (start) {
                val m = Matrix()
                val baseColour = colour()
                val transparentColour = Color.argb(0, Color.red(baseColour), Color.green(baseColour), Color.blue(baseColour))
                // The gradient is laid out on a unit width (0 to 1) because the view's width may
                // not be known yet; the pre-draw listener scales it. Example: at 500px wide, the
                // text is solid up to 400px and fades out by 500px.
                val shader = LinearGradient(0f, 0f, 1f, 0f, intArrayOf(colour(),colour(), transparentColour),  floatArrayOf(0f, 0.8f, 1f), Shader.TileMode.CLAMP)
                // Runs once just before the next draw, when `width` and `height` hold laid-out
                // values.
                OneShotPreDrawListener.add(this) {
                    val rect = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
                    m.setScale(rect.width(), 1f)
                    // In right-to-left layouts, rotating 180° about the horizontal centre moves
                    // the fade to the left edge, where the text ends.
                    if (this@AAccessibilityQuestionFragment.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        m.postRotate(180f, rect.width() / 2, 0f)
                    }
                    m.postTranslate(rect.left, 1f)

                    shader.setLocalMatrix(m)
                    this.paint.shader = shader
                }
            } else {
                // `invalidate()` is needed so that the text redraws without the gradient; on the
                // start path, the pre-draw listener sets the shader before that draw.
                this.paint.shader = null
                invalidate()
            }
        }
    }

    /**
     * Acts only when the layout has case-study text. A start request on a fragment without it is
     * logged, unless the fragment is a `CaseStudyQuestionFragment`.
     */
    open fun onAccessibilityCaseStudyPlayback(start: Boolean) {
        fun animateIndicator() {
            if (caseStudyText != null) {
                val colorPrimaryText: Int = ContextCompat.getColor(requireContext(), R.color.primarySelectableText)
                applyTextFade(caseStudyText, start) { colorPrimaryText }
                animateAccessibilityIcon(start, caseStudyAccessibilityIndicatorAnimatorHelper)
            } else if (start && this !is CaseStudyQuestionFragment) {
                Timber.wtf("Requesting case study voiceover but %s not a case study fragment", this)
            }
        }
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if(source == this@AAccessibilityQuestionFragment) {
                        if (event == Lifecycle.Event.ON_RESUME) {
                            lifecycle.removeObserver(this)
                            animateIndicator()
                        }
                    }
                }
            })
        } else {
            animateIndicator()
        }
    }

    /**
     * Highlights the answer row through the adapter, scrolls it into view on start, and plays that
     * answer's sign-language video when enabled.
     */
    fun onAccessibilityAnswerPlayback(displayIndex: Int, start: Boolean) {
        fun animateIndicator() {
            adapter.observe(this@AAccessibilityQuestionFragment, object : Observer<AMarkableAnswersAdapter> {
                override fun onChanged(t: AMarkableAnswersAdapter) {
                    adapter.removeObserver(this)
                    // `notifyDataSetChanged()` makes the list rebind its rows so the new highlight
                    // state is drawn.
                    t.setCurrentAccessibilityEventItem(displayIndex, start)
                    t.notifyDataSetChanged()
                }
            })
            if(start) {
                // Posted so that the scroll runs after pending layout. The header count is added
                // back to turn a display index into a list position, and the row stops 10px below
                // the top.
                listView.post { listView.run {
                    smoothScrollToPositionFromTop(headerViewsCount + displayIndex, 10)
                } }
            }
            page.observe(this@AAccessibilityQuestionFragment, object : Observer<QuestionPage> {
                override fun onChanged(t: QuestionPage) {
                    page.removeObserver(this)
                    if(VariantUtils.isSignLanguageVideosEnabled(requireContext()) && start) {
                        val question = t.question as Q
                        // The voiceover code is derived again from the display index, so the video
                        // matches the answer highlighted on screen.
                        val accessibilityCode = getAccessibilityAnswerCode(question, displayIndex)
                        accessibilityVideoPlayer.observe(this@AAccessibilityQuestionFragment, object : Observer<IAccessibilityVideoPlayer<Q>> {
                            override fun onChanged(t: IAccessibilityVideoPlayer<Q>) {
                                accessibilityVideoPlayer.removeObserver(this)
                                t.playVideo(question, accessibilityCode)
                            }
                        })
                    }
                }

            })
        }
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if(source == this@AAccessibilityQuestionFragment) {
                        if (event == Lifecycle.Event.ON_RESUME) {
                            lifecycle.removeObserver(this)
                            animateIndicator()
                        }
                    }
                }
            })
        } else {
            animateIndicator()
        }

    }

    /**
     * Forwards the state to the hint dialog only if one tagged `"dialog_hint"` is currently in the
     * parent fragment manager; otherwise nothing happens.
     */
    fun onAccessibilityHintPlayback(start: Boolean) {
        fun animateIndicator() {
            val hintDialog = parentFragmentManager.findFragmentByTag("dialog_hint")
            if (hintDialog is HintDialogFragment) {
                hintDialog.onVoiceoverPlayHint(start)
            }
        }
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if(source == this@AAccessibilityQuestionFragment) {
                        if (event == Lifecycle.Event.ON_RESUME) {
                            lifecycle.removeObserver(this)
                            animateIndicator()
                        }
                    }
                }
            })
        } else {
            animateIndicator()
        }

    }

    fun onAccessibilityExplanationPlayback(start: Boolean) {
        // A local function, not the `Fragment.onResume` override: it passes the state to the
        // marking dialog tagged `"marking_dialog"` if one is shown.
        fun onResume() {
            val markingDialog = parentFragmentManager.findFragmentByTag("marking_dialog")
            if (markingDialog is AccessibilityPracticeMarkingDialog) {
                markingDialog.onAccessibilityPlayExplanation(start)
            }
        }
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if(source == this@AAccessibilityQuestionFragment) {
                        if (event == Lifecycle.Event.ON_RESUME) {
                            lifecycle.removeObserver(this)
                            onResume()
                        }
                    }
                }
            })
        } else {
            onResume()
        }
    }

    /**
     * Looks the page up by `mKey`. A missing key throws at `!!`, and a page of another class fails
     * the cast.
     */
    override fun findPage(it: AbstractWizardModel<BasePage, *>): QuestionPage {
        return questionPageClass.cast(it.findByKey(mKey)!!) as QuestionPage
    }

}
