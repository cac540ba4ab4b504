/*
 * Waits for one value from LiveData, a pair of wizard model and page, then asks the model to play
 * that page's video.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import uk.co.dalsanor.imagitechlibrary.model.ExamQuestionPage
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.mathete.model.TestSessionPage

class QuestionSessionActivityPlayVideoObserver(
    private val liveData: LiveData<*>
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        liveData.removeObserver(this)
        val (first, second) = t as Pair<QuestionWizardModel, TestSessionPage>
        val model = first
        val pageToShow = second

        // Pages that are not an ExamQuestionPage are ignored, so nothing is played for them.
        if (pageToShow is ExamQuestionPage<*>)
            model.onActionPlayVideo(pageToShow)
    }
}
