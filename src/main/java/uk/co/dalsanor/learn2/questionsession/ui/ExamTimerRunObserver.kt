/*
 * Shows the remaining exam time as the collapsing toolbar title, unless the current page is a
 * results page.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.text.format.DateUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import uk.co.dalsanor.imagitechlibrary.model.ResultPage
import uk.co.dalsanor.mathete.model.TestSessionPage

class ExamTimerRunObserver<T>(private val liveData: LiveData<T>, private val activity: QuestionSessionActivity) : Observer<T> {
    override fun onChanged(result: T) {
        liveData.removeObserver(this)
        if (result as TestSessionPage !is ResultPage) {
            // timeRemaining is divided by 1000 because formatElapsedTime takes seconds, so 95000
            // becomes 95 and shows as 01:35.
            activity.collapsingToolbarLayout!!.title =
                DateUtils.formatElapsedTime(activity.mCountDownTimer!!.timeRemaining / 1000)
        }
    }
}
