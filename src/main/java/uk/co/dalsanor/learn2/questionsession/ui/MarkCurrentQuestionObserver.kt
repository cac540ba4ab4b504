/*
 * Marks one question, once. The observed pair holds the wizard model first and the page to mark
 * second, and the model's internal UI marking is called with that page. The casts throw if the
 * pair holds other types.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import kotlin.Pair

import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.mathete.model.TestSessionPage

class MarkCurrentQuestionObserver<T>(private val liveData: LiveData<T>) : Observer<T> {
    override fun onChanged(result: T) {
        liveData.removeObserver(this)
        result as Pair<*, *>
        (result.first as QuestionWizardModel).markQuestionUiInternal(result.second as TestSessionPage)
    }
}
