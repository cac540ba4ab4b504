/*
 * Takes a single value from LiveData, detaching itself at once and casting that value to
 * TestSessionPage, which throws for any other type.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import uk.co.dalsanor.mathete.model.TestSessionPage

class QuestionSessionActivityPerformShowReviewBarObserver(
    private val liveData: LiveData<*>,
    private val activity: QuestionSessionActivity
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        liveData.removeObserver(this)
        val page = (t as TestSessionPage)
    }
}
