/*
 * Fetches the page the pager currently shows once the wizard model is delivered, passes it to the
 * callback, and removes itself so it fires once.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.mathete.model.TestSessionPage

class QuestionSessionActivityGetCurrentPageObserver(private val liveData: LiveData<out QuestionWizardModel>, private val callback: (TestSessionPage) -> Unit, private val activity: QuestionSessionActivity) : Observer<QuestionWizardModel> {
    override fun onChanged(wizardModel: QuestionWizardModel) {
        liveData.removeObserver(this)
        // The pager position is used directly as the index into currentPageSequence, so the two
        // must stay aligned.
        callback.invoke(wizardModel.currentPageSequence[activity.pager.currentItem])
    }
}
