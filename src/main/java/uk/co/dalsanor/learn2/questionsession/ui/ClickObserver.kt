/*
 * Dispatches one button-bar click using the wizard model and the pager's current position. The
 * middle button chooses mark-all, then jump-to-results, then share, in that priority. The first
 * button steps back a page, or leaves the session from the first page when quick navigation is
 * shown. The second button hands off to a further observer on the current page, passing it the
 * model and position.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.view.View
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.learn2.AnimationUtils
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.mathete.model.TestSessionPage

class ClickObserver<T>(private val liveData: LiveData<T>, private val activity: QuestionSessionActivity, private val view: View) :
    Observer<T> {
    override fun onChanged(result: T) {
        liveData.removeObserver(this)
        val wizardModel = result as QuestionWizardModel
        var pos = activity.pager.currentItem
        when (view.id) {

            // A null button text skips all three middle-button actions.
            R.id.button_bar_mid -> if ((view as TextView).text != null) {
                if (activity.isMarkAllEnabledForPage) {
                    activity.showDialogMarkAll()
                } else if (activity.isResultsMiddleButtonEnabled) {
                    activity.jumpToResults()
                } else {
                    activity.onShare()
                }
            }

            R.id.button_bar_1 ->
                if (pos > 0) {
                    // The pre-decrement moves pos to the previous index before it is used, so item
                    // 3 goes to item 2.
                    activity.pager.setCurrentItem(--pos, AnimationUtils.areAnimationsEnabled(activity))

                } else if (activity.shouldShowQuickNavigation()) {
                    activity.screenNavigationManager!!.performLeaveSession()
                }

            // This branch needs the current page, so it registers another observer on it rather
            // than acting directly.
            R.id.button_bar_2 -> {
                val currentPage: LiveData<TestSessionPage> = activity.currentPage
                currentPage.observe(
                    activity,
                    QuestionSessionActivityOnClickObserver(currentPage, activity, wizardModel, pos)
                )
            }
        }
    }
}
