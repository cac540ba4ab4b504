/*
 * Takes the first element of the observed pair as the wizard model and posts a jump-to-results
 * task to the pager, once. The jump therefore runs later on the pager's queue, not inside this
 * callback.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import kotlin.Pair

import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel

class JumpToResultsObserver<T>(private val liveData: LiveData<T>, private val activity: QuestionSessionActivity) : Observer<T> {
    override fun onChanged(result: T) {
        liveData.removeObserver(this)
        result as Pair<*, *>
        activity.pager.post(JumpToResultsTask(activity, result.first as QuestionWizardModel))
    }
}
