/*
 * Decides what the next button does once the current page is delivered, and fires once. In
 * practice mode an unmarked page that is ready is marked and nothing else happens. Otherwise, on
 * the last page, mark-all, leave session or mark-all request are tried in that order. Any other
 * case advances the pager one page.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import uk.co.dalsanor.imagitechlibrary.model.PracticeQuestionPage
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.learn2.AnimationUtils
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.mathete.model.AQuestionPage
import uk.co.dalsanor.mathete.model.TestSessionPage

class QuestionSessionActivityOnClickObserver(private val liveData: LiveData<out TestSessionPage>, private val activity: QuestionSessionActivity, private val wizardModel: QuestionWizardModel, private val currentItem: Int) : Observer<TestSessionPage> {
    override fun onChanged(currentTestSessionPage: TestSessionPage) {
        liveData.removeObserver(this)
        if (currentTestSessionPage is PracticeQuestionPage<*>)
        {
            val practiceQuestionPage = currentTestSessionPage as AQuestionPage<*>
            // Check to see if we should mark the question before going to the next page
            if (!practiceQuestionPage.isMarked && practiceQuestionPage.isReadyToMark)
            {
                // In practice mode when the page has not been marked yet, we mark it now.
                activity.markCurrentQuestionUi()
                // Returning here means the first tap marks the page and a second tap moves on.
                return
            }
        }

        // Mark All
        if (VariantUtils.isQuestionActionBarOnBottom() && activity.isLastQuestionOfSequence() && activity.isMarkAllEnabledForPage()) {
            activity.showDialogMarkAll()
        } else if (activity.shouldShowQuickNavigation() && activity.isLastQuestionOfSequence())  // Leave Session
        {
            activity.screenNavigationManager!!.performLeaveSession()
        } else if (activity.isLastQuestionOfSequence() && !wizardModel.isSessionMarked && activity.screenNavigationManager!!.isReadyToMark)  // Mark All
        {
            activity.onRequestMarkAll()
        } else {
            // Reached on every page but the last, and on the last page when no branch above
            // applied.
            activity.pager.setCurrentItem(currentItem + 1, AnimationUtils.areAnimationsEnabled(activity))
        }
    }
}
