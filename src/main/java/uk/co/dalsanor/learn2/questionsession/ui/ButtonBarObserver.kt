/*
 * Refreshes the question-session button bar once per registration. The observer receives a triple
 * of wizard model, current page and pager adapter, then detaches itself. It derives the
 * enablement, labels, colours, icons and visibility of the back, next and middle buttons from the
 * page type, the session strategy and the activity's variant flags. Video intro pages hide the
 * menu bar instead, and result pages swap it for the results bar. A new observer must be attached
 * for each refresh.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import uk.co.dalsanor.imagitechlibrary.model.NormalQuestionPage
import uk.co.dalsanor.imagitechlibrary.model.PracticeQuestionPage
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.imagitechlibrary.model.ResultDetailsPage
import uk.co.dalsanor.imagitechlibrary.model.ResultOverviewPage
import uk.co.dalsanor.imagitechlibrary.model.ResultPage
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy
import uk.co.dalsanor.mathete.model.AQuestionPage
import uk.co.dalsanor.mathete.model.Session
import uk.co.dalsanor.mathete.model.TestSessionPage
import uk.co.dalsanor.mathete.model.VideoCaseStudyIntroPage
import uk.co.dalsanor.mathete.view.WizardPagerAdapter

class ButtonBarObserver(private val liveData: LiveData<*>, private val activity: QuestionSessionActivity) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        // Removed before anything else, so the observer fires only once even when a cast below
        // throws or an early return is taken.
        liveData.removeObserver(this)
        // A null value, or one that is not a Triple, throws here; the element casts below also
        // throw unless the order is model, page, adapter.
        val eventTriple = o as Triple<*, *, *>
        val model = eventTriple.first as QuestionWizardModel
        val currentPage = eventTriple.second as TestSessionPage
        val adapter = eventTriple.third as WizardPagerAdapter<*, *, *>
        if (activity.buttonBar == null) {
            return
        }
        // Returns before any button state is touched, so labels and enablement keep their earlier
        // values while video is shown.
        if (currentPage is VideoCaseStudyIntroPage || activity.showingVideo) {
            activity.setMenuBarVisible(false, false)
            return
        }
        val currentPosition = activity.pager.currentItem
        val canPageGoLeft: Boolean = model.canPageGoLeft(currentPosition)
        // Back is enabled when moving left is allowed past the first page, or on page 0 when quick
        // navigation is shown; at position 0 without quick navigation it stays disabled.
        val enableButton1: Boolean = if ((canPageGoLeft && currentPosition > 0
                        || activity.shouldShowQuickNavigation()
                        && currentPosition == 0)) true else false

        val shouldMarkInstantly: Int = if ((activity.sessionStrategy.getType() == SessionStrategy.SESSION_TYPE_LEARNING_CASE_STUDY || activity.sessionStrategy.getType() == SessionStrategy.SESSION_TYPE_LEARNING_QUESTIONS)
                && currentPage is PracticeQuestionPage<*>) 1 else 0
        val isPracticeQuestionPage: Boolean = currentPage is PracticeQuestionPage<*>
        val practicePage: AQuestionPage<*>? = if (isPracticeQuestionPage) currentPage as AQuestionPage<*> else null
        val isReadyToMark: Int = if (isPracticeQuestionPage && practicePage != null && !practicePage.isMarked() && practicePage.isReadyToMark()) 1 else 0
        // Has the same value as isReadyToMark, which already requires a practice page.
        val questionIsReady: Int = if (isPracticeQuestionPage && isReadyToMark != 0) 1 else 0
        val notMarked: Int = if (isPracticeQuestionPage && !(currentPage as PracticeQuestionPage<*>).isMarked()) 1 else 0
        // With 5 pages, position 4 gives 0 and position 3 gives 1.
        val hasNextPage: Int = if (currentPosition < adapter.count - 1) 1 else 0
        val isLastPageInSequence: Boolean = activity.isLastQuestionOfSequence()
        // Next is enabled when it may move to a next page, when an unmarked practice question is
        // ready to mark, when a completed last page awaits session marking, or with quick
        // navigation on the last page.
        val enableButton2: Boolean = (model.canPageGoRight(currentPosition) && hasNextPage != 0
                || questionIsReady != 0
                || ((currentPage.isCompleted() && isLastPageInSequence) && !model.isSessionMarked())
                || (activity.shouldShowQuickNavigation() && isLastPageInSequence))
        activity.mBtn_bar_1.setEnabled(enableButton1)

        // Both branches set the middle button's gravity and drawable, so whatever an earlier call
        // set is overwritten.
        if (activity.mExamSession && !VariantUtils.isQuestionActionBarOnBottom() && !model.isSessionMarked() && isLastPageInSequence) {
            activity.mBtn_bar_2.setVisibility(View.GONE)
            activity.mBtn_bar_mid.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
            activity.mBtn_bar_mid.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow_selector, 0)
        } else {
            activity.mBtn_bar_2.setEnabled(enableButton2)
            activity.mBtn_bar_2.setVisibility(View.VISIBLE)
            activity.mBtn_bar_mid.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            activity.mBtn_bar_mid.setGravity(Gravity.CENTER)
        }
        if (VariantUtils.isAllInOne()) {
            activity.mBtn_bar_1.setAlpha(if (enableButton1) 1.0f else 0.5f)
            activity.mBtn_bar_2.setAlpha(if (enableButton2) 1.0f else 0.5f)
        }

        val isLastQuestionAndAllAreMarked: Boolean = activity.isLastQuestionAndAllMarked()
        var button2TextColour: Int = ContextCompat.getColor(activity, R.color.primarySelectableText)
        // Dim the text of the disabled next button
        if (!enableButton2) {
            // An alpha of 170 out of 255 leaves the colour at about two thirds opacity.
            button2TextColour = Color.argb(170, Color.red(button2TextColour), Color.green(button2TextColour), Color.blue(button2TextColour))
        }
        var btnRightIcon: Int = R.drawable.ic_right_arrow_selector
        if (VariantUtils.isAllInOne()) {
            btnRightIcon = R.drawable.next_blue
        }
        var text1: Int = R.string.back_to_questions
        var text2: Int = R.string.next
        // The order sets precedence: an all-marked last question wins over the results overview
        // and details pages, and only other pages fall through to the question-page rules.
        if (isLastQuestionAndAllAreMarked) {
            text1 = R.string.previous
            text2 = R.string.results
        } else if (activity.isResultsOverviewPage()) {
            text1 = R.string.back_to_questions
            text2 = R.string.details
        } else if (activity.isResultsDetailsPage()) {
            text1 = R.string.results
            text2 = R.string.next
        } else {
            // The cast to AQuestionPage is evaluated only when the three conditions before it
            // hold.
            if (!(VariantUtils.isQuestionActionBarOnBottom() && isLastPageInSequence && activity.isMarkAllEnabledForPage() && (currentPage as AQuestionPage<*>).isRequiredAmountSelected()) && questionIsReady == 0) {
                // Inside this branch isReadyToMark is 0, so Mark appears exactly for an unmarked
                // practice page in a learning session.
                if (shouldMarkInstantly == 0 || isReadyToMark != 0 || notMarked == 0) {
                    text1 = R.string.previous
                    text2 = R.string.next
                } else {
                    text1 = R.string.previous
                    text2 = R.string.mark
                }
            } else {
                // This marking branch is reached when the question is ready, or when the bar is at
                // the bottom on the last page with mark-all enabled and the required answers
                // selected.
                if (VariantUtils.isQuestionActionBarMarkAccentColour()) {
                    button2TextColour = ContextCompat.getColor(activity, R.color.button_bar_accent)
                }
                if (activity.isMarkAllEnabledForPage()) {
                    text1 = R.string.previous
                    text2 = R.string.mark_test
                } else {
                    text1 = R.string.previous
                    text2 = R.string.mark
                }
            }
        }
        if (VariantUtils.isFlagIndicatorInAppBar()) {
            // The flag state is read from the page data under the key "flagged"; a missing image
            // view is skipped.
            if (currentPage is NormalQuestionPage<*> && currentPage.data.getBoolean("flagged")) {
                activity.mQuestionNoImage?.visibility = View.VISIBLE
            } else {
                activity.mQuestionNoImage?.visibility = View.GONE
            }
        }
        activity.mBtn_bar_1.setText(text1)
        activity.mBtn_bar_2.setTextColor(button2TextColour)
        if (VariantUtils.isAllInOne()) {
            activity.mBtn_bar_2.setCompoundDrawablesWithIntrinsicBounds(0, btnRightIcon, 0, 0)
        }
        activity.mBtn_bar_2.setText(text2)

        var middleButtonVisibility: Int
        // Reset on every call because the mark-test case below may disable it.
        activity.mBtn_bar_mid.isEnabled = true
        if (!VariantUtils.isQuestionActionBarOnBottom()) {
            if (activity.isMarkAllEnabledForPage()) {
                var text: Int = R.string.menu_review
                // On the last page of a non-subset sequence, the middle button becomes Mark test
                // and is enabled only once enough answers are selected.
                if (!activity.sequenceType.subset && isLastPageInSequence) {
                    activity.mBtn_bar_mid.isEnabled = (currentPage as AQuestionPage<*>).isRequiredAmountSelected()
                    text = R.string.mark_test
                }
                activity.mBtn_bar_mid.setText(text)
                middleButtonVisibility = View.VISIBLE
            } else if (currentPage is ResultPage) {
                middleButtonVisibility = View.GONE
                val page = model.findByKey("overview")
                if (model.isSessionMarked() && page is ResultOverviewPage) {
                    // The !! throws if the overview data holds no "session" entry.
                    val session: Session = page.data.getParcelable<Session>("session")!!
                    if (session.isPassed()) {
                        activity.mBtn_bar_mid.setText(R.string.share)
                        middleButtonVisibility = View.VISIBLE
                    }
                }
            } else if (activity.isResultsMiddleButtonEnabled()) {
                activity.mBtn_bar_mid.setText(R.string.results)
                middleButtonVisibility = View.VISIBLE
            } else {
                middleButtonVisibility = View.GONE
            }
        } else {
            middleButtonVisibility = View.GONE
        }
        activity.mBtn_bar_mid.visibility = middleButtonVisibility

        // Result pages replace the menu bar with the results bar and check the switcher button for
        // details or overview; other pages do the reverse.
        if (currentPage is ResultPage) {
            activity.mMenuBar.setVisibility(View.GONE)
            if (activity.resultsButtonBar != null) {
                activity.resultsButtonBar!!.setVisibility(View.VISIBLE)
            }
            if (activity.resultsSwitcher != null) {
                if (currentPage is ResultDetailsPage) {
                    activity.resultsSwitcher!!.check(R.id.button_results_switcher_details)
                } else {
                    activity.resultsSwitcher!!.check(R.id.button_results_switcher_overview)
                }
            }
        } else {
            activity.mMenuBar.setVisibility(View.VISIBLE)
            activity.resultsButtonBar?.setVisibility(View.GONE)
        }
    }
}
