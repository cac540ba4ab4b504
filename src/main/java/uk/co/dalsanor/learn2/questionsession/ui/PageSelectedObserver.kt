/*
 * A one-shot observer run after the pager selects the page at `position`. It receives a pair of
 * wizard model and selected page and brings the activity's bars, titles and buttons in line with
 * that page. Pages that are neither question pages nor video case study intros hide the review and
 * progress bars. Result pages also get a results title, a mark-all or show-results request
 * forwarded once, and an unlock button that depends on purchase state and orientation. Question
 * pages record the last viewed question, sync the review bar, animate progress, may autoplay a
 * case study video, and set the title. Every page then reaches the page listener, may start
 * accessibility playback, and moves the quick-navigation seekbar.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.text.TextUtils
import android.util.Property
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import uk.co.dalsanor.imagitechlibrary.model.ExamQuestionPage
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.imagitechlibrary.model.ResultPage
import uk.co.dalsanor.learn2.MyApplication
import uk.co.dalsanor.learn2.UserPreferences
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion
import uk.co.dalsanor.learn2.showIfNotAlready
import uk.co.dalsanor.mathete.model.AQuestionPage
import uk.co.dalsanor.mathete.model.TestSessionPage
import uk.co.dalsanor.mathete.model.VideoCaseStudyIntroPage
import uk.co.dalsanor.mathete.voiceoverplayer.question.QuestionVoiceoverData
import uk.co.dalsanor.imagitechlibrary.model.NormalQuestionPage

/**
 * `position` is the pager index of the newly selected page and drives both the progress target and
 * the seekbar.
 */
internal class PageSelectedObserver(private val liveData: LiveData<*>, private val activity: QuestionSessionActivity, private val position: Int) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        // Detaching at once limits the handler to one run per page selection.
        liveData.removeObserver(this)

        // This is an unchecked cast, so a value of any other type throws at the point of use.
        val result = o as Pair<QuestionWizardModel, TestSessionPage>
        val model: QuestionWizardModel = result.first as QuestionWizardModel
        val currentPage = result.second

        activity.supportInvalidateOptionsMenu()
        activity.updateButtonBar()

        // The seekbar is optional; when it is null, the label update is skipped.
        activity.seekbar_quickQuNavigation?.let {
            activity.updateQuickQuestionNavigationText(it, position)
        }

        val questionPage = currentPage is AQuestionPage<*>
        val videoCaseStudyIntroPage = currentPage is VideoCaseStudyIntroPage
        // Video case study intro pages take the question-page path even though they are not
        // AQuestionPage.
        if (!questionPage && !videoCaseStudyIntroPage) {
            activity.setReviewBarVisible(false, true, false, false)
            activity.setPageProgressBarVisible(false)
            if (currentPage is ResultPage) {
                // For example, an initial title "Mock test" becomes "Mock test results", while a
                // null or empty one gives "Results".
                val title = if (!TextUtils.isEmpty(activity.initialTitle)) {
                    activity.initialTitle + " results"
                } else {
                    "Results"
                }
                if (VariantUtils.isAllInOne()) {
                    activity.collapsingToolbarLayout!!.title = title
                } else {
                    activity.supportActionBar!!.setTitle(title)
                }

                // If we are ready to mark, then show results
                if (!activity.hasAlreadyForwardedShowResultsToNavigationManager.get()) {
                    // This assumes the navigation manager is always set by the time a result page
                    // is shown.
                    val navigationManager = activity.screenNavigationManager!!

                    // When marking is not yet allowed, the application's callback decides, and it
                    // can call back into onRequestMarkAll. The guard flag stays false, so coming
                    // back to a result page asks again.
                    if (!navigationManager.isReadyToMark) {
                        val markAllCallback = (activity.application as MyApplication).getMarkAllCallback(navigationManager)!!
                        markAllCallback.onDisallow(activity, object : Runnable {
                            override fun run() {
                                activity.onRequestMarkAll()
                            }
                        })
                    } else {
                        // The flag is set before forwarding, so later selections of a result page
                        // skip both branches.
                        activity.hasAlreadyForwardedShowResultsToNavigationManager.set(true)
                        navigationManager.onShowResultsAfterSessionMarked()
                    }
                }

                val level1TheoryAndHazardIap = activity.iapViewModel!!.level1TheoryAndHazardIap
                // Purchase state is read once through a self-removing observer, not tracked.
                level1TheoryAndHazardIap.observe(activity, object : Observer<Boolean> {
                    override fun onChanged(iap: Boolean) {
                        level1TheoryAndHazardIap.removeObserver(this)
                        // Only show unlock if not in landscape mode
                        if (iap || activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            activity.buttonUnlock?.visibility = View.GONE
                        } else {
                            activity.buttonUnlock?.visibility = View.VISIBLE
                            activity.buttonUnlock?.setOnClickListener {
                                UnlockDialogFragment.newTheoryAndHazardInstance(activity).showIfNotAlready(activity.supportFragmentManager, "unlock")
                            }
                        }
                    }
                })
            } else {
                // Other non-question pages never show unlock.
                activity.buttonUnlock?.visibility = View.GONE
            }
            activity.mQuestionNoView?.visibility = View.GONE
        } else {
            // The last viewed question is stored by question index, while the review bar is given
            // the index in the full page sequence.
            model.updateLastViewedQuestion(model.getQuestionIndex(currentPage))
            activity.mReviewBar.setSelectedPageInFullSequence(model.getPageIndexFromFull(currentPage))

            val progressVisible = activity.shouldShowProgressBar()
            activity.setPageProgressBarVisible(progressVisible)
            // The review bar shows only on true question pages and only if the activity allows it,
            // so video intros always hide it.
            activity.setReviewBarVisible(if (questionPage) activity.showReviewBar else false, true, false, false)

            if (progressVisible) {
                // Progress animates from its current value to (position + 1) * 100; for example,
                // selecting position 4 animates to 500.
                ObjectAnimator.ofInt(activity.pbQuestions, object : Property<ProgressBar, Int>(Int::class.java, "progress") {
                    override fun get(progressBar: ProgressBar): Int {
                        return progressBar.progress
                    }

                    override fun set(progressBar: ProgressBar, progress: Int) {
                        progressBar.progress = progress
                    }
                }, activity.pbQuestions.progress, (position + 1) * 100).start()
            }


            // Autoplay the case study video once, unless the page is already marked
            if (currentPage is ExamQuestionPage<*>) {
                // The autoplay flag is cleared after the first play, so selecting the page again
                // does not replay the video.
                if (currentPage.data.getBoolean("csVideoAutoplay") && !currentPage.isMarked()) {
                    model.onActionPlayVideo(currentPage)
                    currentPage.data.putBoolean("csVideoAutoplay", false)
                }
            }

            // In question-book mode the title names the category, for example "Book - Road signs".
            // The cast holds because questionPage was checked.
            if (activity.isQuestionBook && questionPage) {
                val categoryName = (currentPage as AQuestionPage<*>).question.categoryName
                if (!VariantUtils.isAllInOne()) {
                    activity.supportActionBar!!.title = "Book - $categoryName"
                } else {
                    activity.collapsingToolbarLayout!!.title = "Book - $categoryName"
                }
            } else {
                // The timer is only dereferenced when this is an exam session. While an exam timer
                // runs, the collapsing title is left to the timer, and only the action bar title
                // is reset.
                if (!(activity.mExamSession && activity.mCountDownTimer!!.isRunning)) {
                    if (QuestionSessionActivity.SESSION_TIMER_IS_TITLE_ENABLED) {
                        activity.collapsingToolbarLayout!!.title = activity.initialTitle
                    } else {
                        activity.supportActionBar!!.setTitle(activity.initialTitle)
                    }
                } else {
                    if (!QuestionSessionActivity.SESSION_TIMER_IS_TITLE_ENABLED) {
                        activity.supportActionBar!!.title = activity.initialTitle
                    }
                }
            }

            // The unlock button is hidden on every question or intro page.
            activity.buttonUnlock?.visibility = View.GONE

            // Show question no view
            activity.mQuestionNoView?.visibility = View.VISIBLE
        }

        // The listener hears about every page type, including result pages.
        activity.mCurrentPageListener?.onCurrentPageSelected(currentPage)

        // Auto playback starts only for normal question pages and assumes they hold a
        // TheoryQuestion.
        if (UserPreferences.isAutoAccessibilityActionEnabled(activity) && currentPage is NormalQuestionPage<*>) {
            activity.playAccessibilityAction(QuestionVoiceoverData.PLAY_QUESTIONS_AND_ANSWERS, currentPage.question as TheoryQuestion)
        }

        if (activity.shouldShowQuickNavigation()) {
            // The seekbar follows the pager only while quick navigation is shown.
            activity.seekbar_quickQuNavigation?.let {
                it.progress = position
            }
        }
    }
}
