package uk.co.dalsanor.imagitechlibrary.model

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ListView
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.SimpleOnSwipeTouchListener
import uk.co.dalsanor.learn2.OneShotWithRedrawPreDrawListener
import uk.co.dalsanor.learn2.UserPreferences
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.learn2.ViewUtils
import uk.co.dalsanor.learn2.XFractionProperty
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion
import uk.co.dalsanor.learn2.questionsession.ui.DriverTheoryQuestionFragment
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity

/**
 * Marking, answer slide animation and swipe handling shared by practice question fragments.
 */
class PracticeQuestionFragmentHelper<F : NormalQuestionFragment<out NormalQuestionPage<*>>>(@JvmField val f: F) {
    // Hint and answers
    lateinit var mViewGroup: ViewGroup
    var mSlidingAnswersView: ImageView? = null
    lateinit var mAnswersAnimator: ObjectAnimator

    fun onViewCreated() {
        // Swipe support
        // Need 2 listeners - one on the answer list and one on the question view.
        val onSwipeTask = { f.requestMark() }
        val listViewSwipeListener: SimpleOnSwipeTouchListener = object : SimpleOnSwipeTouchListener(f.listView) {
            override fun onSwipeLeft() {
                super.onSwipeLeft()
                onSwipeTask()
            }
        }
        f.registerSwipeView(f.listView, listViewSwipeListener)
        val questionViewSwipeListener: SimpleOnSwipeTouchListener = object : SimpleOnSwipeTouchListener(f.questionView) {
            override fun onSwipeLeft() {
                super.onSwipeLeft()
                onSwipeTask()
            }
        }
        f.registerSwipeView(f.questionView, questionViewSwipeListener)

        // The question view's overlay layout asks the question view swipe listener whether to intercept touches
        val overlayLayout = f.questionView as OverlayFrameLayout?
        overlayLayout!!.setShouldInterceptListener(questionViewSwipeListener)
    }

    fun shouldShowHintButton(): Boolean {
        return true
    }

    fun onPerformMark() {

        // Suppress list refreshes so the bitmap captured in onPreMark still shows the answers as
        // they were before marking; the slide animation's start listener turns updates back on.
        f.isDontUpdateUi = true
        f.setHintMarkedByUser()

        // Answers slide animation
        // We want to capture a bitmap of the view at the point immediately before marking.
        // Slide that out of the screen, then reveal explanations dialog if required.
        onPreMark()
        val page = f.page
        page.observe(f.viewLifecycleOwner, object : Observer<NormalQuestionPage<*>> {
            override fun onChanged(questionPage: NormalQuestionPage<*>) {
                // Removing the observer inside onChanged makes it fire once, so marking runs once
                // per request even if the page value changes again.
                page.removeObserver(this)
                questionPage.onActionMark()
                // Called only after onActionMark, so the slide starts against the marked page
                // state.
                onMarked()
            }
        })
    }

    fun onPreMark() {
        val activity: FragmentActivity? = f.activity
        val listView: ListView = f.listView
        var viewImage: Bitmap? = null
        try {
            viewImage = ViewUtils.loadBitmapFromListViewItems(listView)

            // Add an ImageView to slide away to reveal new hint and / or explanation content.
            if (mSlidingAnswersView == null) {
                mSlidingAnswersView = ImageView(f.activity)
            }

            // ImageView is over everything
            val finalViewImage = viewImage
            mSlidingAnswersView!!.setImageBitmap(finalViewImage)
            mSlidingAnswersView!!.setLayoutParams(ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ))

            // Add to the list view's parent
            val groupParent: ViewParent = listView.parent
            // A parent that is not a ViewGroup throws here and falls through to the catch block.
            mViewGroup = groupParent as ViewGroup
            mViewGroup.addView(mSlidingAnswersView)
            Timber.d("Added slide view")


            // Add animation to move it out of the way
            mAnswersAnimator = ObjectAnimator.ofFloat(
                    mSlidingAnswersView,
                    XFractionProperty(),
                    0f,
                    -1f
            )
            mAnswersAnimator.setInterpolator(AccelerateInterpolator())
            mAnswersAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)

                    // Update list immediately (e.g. reveal correct / wrong answers)
                    f.isDontUpdateUi = false
                    f.updateUi()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)

                    // Quit if fragment isn't currently added
                    if (!f.isAdded) {
                        return
                    }
                    // Detach the bitmap before recycling it so the ImageView never draws a
                    // recycled bitmap.
                    mSlidingAnswersView!!.setImageBitmap(null)
                    if (finalViewImage != null) {
                        finalViewImage.recycle()
                    }
                    onAnswerListAnimationEnd(activity)
                    mViewGroup.removeView(mSlidingAnswersView)
                }
            })
        } catch (e: Exception) {
            Timber.e(e, "Problem animating answer list slide")
            // No slide will start, so let the list update with the marked answers
            f.isDontUpdateUi = false

            // Fall back to showing the hint and explanation button without animation
            f.buttonHintAndExplanation.visibility = View.VISIBLE
            // The explanation and wizard update still run when the animation cannot be set up.
            onAnswerListAnimationEnd(activity)

            // Remove to keep the view hierarchy well formed
            if (mSlidingAnswersView != null) {
                mViewGroup.removeView(mSlidingAnswersView)
            }

            if (viewImage != null) {
                viewImage.recycle()
            }
        }
    }

    fun onAnswerListAnimationEnd(activity: FragmentActivity?) {
        val page = f.page
        // Observed with the fragment itself as owner, not its view lifecycle owner.
        page.observe(f, object : Observer<NormalQuestionPage<*>> {
            override fun onChanged(questionPage: NormalQuestionPage<*>) {
                page.removeObserver(this)
                if (UserPreferences.isAutoExplanationsEnabled(activity) &&
                        DriverTheoryQuestionFragment.hasExplanation(questionPage.question as TheoryQuestion)
                ) {
                    // Both branches notify the wizard model; with an explanation, that waits until
                    // its dialog is dismissed.
                    f.showExplanationDialog().setOnDismissListener(DialogInterface.OnDismissListener { dialog ->
                        // Notify the wizard model that the page tree has changed
                        (activity as QuestionSessionActivity?)!!.onModel { wizardModel -> wizardModel.onPageTreeChanged() }

                        // Reveal hint and explanations (if applicable)
                        if (VariantUtils.isTodtt()) {
                            // The button is revealed only in the isTodtt variant, but it pulsates
                            // in every variant.
                            revealHintAndExplanationButton()
                        }
                        pulsateHintAndExplanationButton()
                    })
                } else {
                    // Notify the wizard model that the page tree has changed
                    (activity as QuestionSessionActivity?)!!.onModel { wizardModel -> wizardModel.onPageTreeChanged() }
                }
            }
        })
    }

    fun revealHintAndExplanationButton() {
        // Hint button is revealed by sliding the height up
        val buttonHintAndExplanation = f.buttonHintAndExplanation
        // Runs on the next pre-draw, after layout, so measuredHeight holds the real height; the
        // height then grows from 0 to that value.
        OneShotWithRedrawPreDrawListener.add(buttonHintAndExplanation, Runnable {
            val mHintAndExplanationsAnimator = ObjectAnimator.ofInt(
                    f.buttonHintAndExplanation,
                    HeightProperty(),
                    0,
                    f.buttonHintAndExplanation.measuredHeight
            )
            mHintAndExplanationsAnimator.setInterpolator(DecelerateInterpolator())
            mHintAndExplanationsAnimator.start()
        })
    }

    fun pulsateHintAndExplanationButton() {
        // Posted so the fade starts after the current frame; alpha goes 1 to 0.3 and back to 1
        // over 1500 ms.
        f.buttonHintAndExplanation.post {
            val colorFade = ObjectAnimator.ofFloat(
                    f.buttonHintAndExplanation, "alpha", 1f, 0.3f, 1f).setDuration(
                    1500)
            colorFade.start()
        }
    }

    fun onMarked() {
        val page = f.page
        page.observe(f.viewLifecycleOwner, object : Observer<NormalQuestionPage<*>> {
            override fun onChanged(questionPage: NormalQuestionPage<*>) {
                page.removeObserver(this)
                // No snapshot exists when onPreMark has never created the sliding view, so there
                // is nothing to slide.
                if (questionPage !is ViewQuestionPage && mSlidingAnswersView != null) {
                    // Don't show the animation on a ViewQuestionPage.
                    // Start the slide on the next pre-draw pass, once the layout has been measured.
                    mSlidingAnswersView?.let { slidingView ->
                        OneShotPreDrawListener.add(slidingView, Runnable { // Slide answers out of the way
                            Timber.d("Starting sliding answers animation")
                            mAnswersAnimator.start()
                        })
                    }
                }
            }
        })
    }

    fun onDestroy() {
        // Drops the view reference so it is not held past the fragment's views.
        mSlidingAnswersView = null
    }
}
