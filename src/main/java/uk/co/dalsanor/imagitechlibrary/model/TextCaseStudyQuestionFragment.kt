/*
 * Shows a case study's text in a box that collapses to two lines and expands with a height
 * animation. onViewCreated looks up the views. onStart waits for the first page value, sets the
 * text and, on the next pre-draw pass, measures the text, builds the animator and applies the
 * saved state. Tapping the box toggles the expand button, whose change runs the animator forward
 * or in reverse, and the animator listener then switches ellipsizing and the fade overlay. The
 * expanded flag and a first-run flag live in the page's data, so a recreated fragment restores its
 * state without replaying the opening animation.
 */
package uk.co.dalsanor.imagitechlibrary.model

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer

import uk.co.dalsanor.imagitechlibrary.widget.ToggleImageButton
import uk.co.dalsanor.learn2.OneShotWithRedrawPreDrawListener
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.questionsession.CaseStudyQuestion
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion
import uk.co.dalsanor.mathete.voiceoverplayer.question.QuestionVoiceoverData

abstract class TextCaseStudyQuestionFragment<QuestionPage : NormalQuestionPage<*>>(questionPageClass: Class<QuestionPage>) :
        CaseStudyQuestionFragment<QuestionPage>(questionPageClass), View.OnClickListener,
        ToggleImageButton.OnCheckedChangeListener {
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        val root = inflater.inflate(R.layout.fragment_text_case_study_question, container, false)
        onPrepareHeaderView(root)
        return root
    }

    internal lateinit var mTv_caseStudy: TextView
    internal lateinit var mBtn_csExpand: ToggleImageButton

    internal lateinit var mIv_caseStudyFade: View
    internal var mFadeDrawable: Drawable? = null

    internal lateinit var mCtn_caseStudyBox: ViewGroup
    internal lateinit var mCtn_caseStudyCollapsingBox: ViewGroup

    internal lateinit var mCtn_caseStudyAnimator: ObjectAnimator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each lookup uses !!, so a layout missing any of these ids throws a NullPointerException
        // here.
        mTv_caseStudy = view.findViewById(R.id.case_study_text)!!
        mBtn_csExpand = view.findViewById(R.id.button_cs_expand)!!

        mIv_caseStudyFade = view.findViewById(R.id.case_study_fade)!!
        mFadeDrawable = mIv_caseStudyFade.foreground

        mCtn_caseStudyBox = view.findViewById(R.id.case_study_container)!!
        mCtn_caseStudyCollapsingBox = view.findViewById(R.id.case_study_collapsing_box)!!
    }

    fun onCaseStudyCollapsed() {
        mTv_caseStudy.ellipsize = TextUtils.TruncateAt.MARQUEE
        mIv_caseStudyFade.visibility = View.VISIBLE
    }

    fun onCaseStudyExpanded() {
        mTv_caseStudy.ellipsize = null
        mIv_caseStudyFade.visibility = View.GONE
    }

    /**
     * Keeps the text's look in step with the animation: when the animation ends, the toggle's
     * checked state picks the expanded look (no ellipsis, fade hidden) or the collapsed one.
     */
    internal val castStudyAnimatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            if (mBtn_csExpand.isChecked) {
                onCaseStudyExpanded()
            } else {
                onCaseStudyExpanded()
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (mBtn_csExpand.isChecked) {
                onCaseStudyExpanded()
            } else {
                onCaseStudyCollapsed()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        val livePage = page
        // The observer removes itself on its first value, so this setup runs once per onStart and
        // later page updates are ignored.
        livePage.observe(viewLifecycleOwner, object : Observer<QuestionPage> {
            override fun onChanged(page: QuestionPage) {
                livePage.removeObserver(this)

                val questionPage = page
                val question = questionPage.question as CaseStudyQuestion
                val expandCSText: Boolean = questionPage.data.getBoolean("expand_cs_text", false)

                // Returning true consumes the long press, so the short-press click listener set
                // below does not also fire after a voiceover request.
                mCtn_caseStudyBox.isLongClickable = true
                mCtn_caseStudyBox.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View): Boolean {
                        mAccessibilityActions.playAccessibilityAction(QuestionVoiceoverData.PLAY_CASE_STUDY, question)
                        return true
                    }
                })

                val initialisedCaseStudyBoxState = questionPage.data.getBoolean("initialised_case_study_box_state", false)
                // Runs once the box is laid out, so the text view's width and height are real
                // measurements of the full, uncollapsed text set below.
                OneShotWithRedrawPreDrawListener.add(mCtn_caseStudyBox) {
                    val width = mTv_caseStudy.width
                    val height = mTv_caseStudy.height

                    // Collapsed height: two lines of text plus the view's padding
                    val padHeight = (mTv_caseStudy.lineHeight * 2
                            + mTv_caseStudy.paint.fontMetrics.descent
                            + mTv_caseStudy.paddingTop
                            + mTv_caseStudy.paddingBottom).toInt()

                    // Restores the saved expanded state before this fragment is attached as the
                    // listener.
                    mBtn_csExpand.isChecked = expandCSText
                    mBtn_csExpand.setOnCheckedChangedListener(this@TextCaseStudyQuestionFragment)

                    mCtn_caseStudyBox.isClickable = true
                    mCtn_caseStudyBox.setOnClickListener(this@TextCaseStudyQuestionFragment)

                    // Runs from the two-line height to the full measured height, so start() in
                    // onCheckedChanged expands the box and reverse() collapses it.
                    mCtn_caseStudyAnimator = ObjectAnimator.ofInt(mCtn_caseStudyCollapsingBox, HeightProperty(), padHeight, height)
                    mCtn_caseStudyAnimator.addListener(castStudyAnimatorListener)

                    // The box is set to its collapsed size on the first pass or when it should be
                    // collapsed; an already initialised, expanded box keeps its full height, with
                    // no animation.
                    if (!initialisedCaseStudyBoxState || !expandCSText) {
                        mCtn_caseStudyCollapsingBox.layoutParams = LinearLayout.LayoutParams(width, padHeight)
                    }

                    if (expandCSText) {
                        // Clear the preset foreground state
                        mCtn_caseStudyCollapsingBox.foreground = null

                        // The first time an expanded page is shown, a clone of the animator opens
                        // the box after 500 ms, taking 1000 ms, leaving the shared animator for
                        // the toggle.
                        if (!initialisedCaseStudyBoxState) {
                            val animator = mCtn_caseStudyAnimator.clone()
                            animator.startDelay = 500
                            animator.setDuration(1000L).start()
                        }
                    }

                    // Marks the page so later passes, such as after recreation, skip the opening
                    // animation and the forced collapse of an expanded box.
                    if (!initialisedCaseStudyBoxState) {
                        questionPage.data.putBoolean("initialised_case_study_box_state", true)
                    }
                }

                // Set after registering the pre-draw listener so the measurement above sees this
                // text.
                mTv_caseStudy.text = question.caseStudy.text
            }
        })
    }

    override fun onClick(v: View) {
        // Toggling the button calls onCheckedChanged, which runs the animator; clicks arriving
        // before the pre-draw setup are not wired because the listener is only set there.
        mBtn_csExpand.toggle()
    }

    override fun onCheckedChanged(buttonView: ToggleImageButton, isChecked: Boolean) {
        if (isChecked) {
            mCtn_caseStudyAnimator.start()
        } else {
            mCtn_caseStudyAnimator.reverse()
        }
    }

    override fun onScrollWithImage() {
    }

    override fun onAccessibilityCaseStudyPlayback(isPlaying: Boolean) {
        super.onAccessibilityCaseStudyPlayback(isPlaying)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        page.value?.let {
            // Saves the toggle's state in the page's data, where onStart reads it back as
            // expand_cs_text.
            it.data?.putBoolean("expand_cs_text", mBtn_csExpand.isChecked)
        }
    }

    @LayoutRes
    override val headerLayout: Int = R.layout.header_text_case_study_question

    override fun getImageFilenameForQuestion(question: TheoryQuestion): String? {
        val filename = super.getImageFilenameForQuestion(question)
        // Falls back to the case study's own image when the base class gives a null or empty name;
        // the cast throws if the question is not a CaseStudyQuestion.
        if (TextUtils.isEmpty(filename)) {
            return (question as CaseStudyQuestion).caseStudy.imageFileName
        }
        return filename
    }
}
