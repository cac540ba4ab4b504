/*
 * Shows or hides the review bar for the page in the next emitted pair of model and page, then
 * highlights that page in the bar. If the bar is already in the requested state, the observer does
 * nothing after detaching.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.learn2.OneShotWithRedrawPreDrawListener
import uk.co.dalsanor.mathete.model.TestSessionPage

class QuestionSessionActivitySetReviewBarVisibleObserver(
    private val liveData: LiveData<*>,
    private val reviewBarVisible: Boolean,
    private val activity: QuestionSessionActivity,
    private val userAction: Boolean,
    private val animate: Boolean
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        liveData.removeObserver(this)
        val (first, second) = t as Pair<QuestionWizardModel, TestSessionPage>
        val model = first
        val pageToShow = second
        if (reviewBarVisible == activity.isReviewBarVisible) {
            return
        }

        // A hide that is not user initiated leaves showReviewBar as it was, while any show or user
        // hide updates it.
        if (userAction || reviewBarVisible) {
            activity.showReviewBar = reviewBarVisible
        }

        if (reviewBarVisible) {
            if (activity.mReviewBar.visibility != View.VISIBLE) {
                activity.mReviewBar.visibility = View.VISIBLE
            }
        }

        // Without an animator the bar's height is not yet known, so setup waits for a pre-draw
        // pass to measure the bar, build the animator and then show or hide it.
        if (activity.mReviewBarAnimator == null) {
            OneShotWithRedrawPreDrawListener.add(activity.mReviewBar) {
                val reviewBar: View = activity.mReviewBar
                activity.mReviewBarHeight = reviewBar.measuredHeight
                activity.initReviewBarAnimator()
                activity.performShowReviewBar(animate, reviewBarVisible)
            }
        } else {
            activity.performShowReviewBar(animate, reviewBarVisible)
        }

        // Posted so that selection runs after pending layout, and a page not in the full sequence
        // gives a negative index and selects nothing.
        activity.mReviewBar.post {
            val indexFromFull = model.getPageIndexFromFull(pageToShow)
            if (indexFromFull >= 0) activity.mReviewBar.setSelectedPageInFullSequence(indexFromFull)
        }
    }
}
