/*
 * Sets the visibility of the activity's question progress bar from the next page emitted by
 * LiveData, detaching after that one value.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import timber.log.Timber

import uk.co.dalsanor.imagitechlibrary.model.ResultPage
import uk.co.dalsanor.mathete.model.TestSessionPage

class QuestionSessionActivitySetPageProgressBarVisibleObserver(
    private val liveData: LiveData<*>,
    private val progressBarVisible: Boolean,
    private val activity: QuestionSessionActivity
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        liveData.removeObserver(this)
        val page = (t as TestSessionPage)
        Timber.d(
            "setPageProgressBarVisible() called with: progressBarVisible = [$progressBarVisible]"
        )
        // The bar is visible only if it is not marked never-shown, it was requested, the page is
        // not a ResultPage and no video is showing. For example, a ResultPage hides it even when
        // progressBarVisible is true.
        val visibility =
            if (activity.progressBarNeverShown || !progressBarVisible || page is ResultPage || activity.showingVideo) {
                View.GONE
            } else {
                View.VISIBLE
            }
        activity.pbQuestions.visibility = visibility
    }
}
