/*
 * Unregisters the activity as a listener of the wizard model when the model is delivered, then
 * removes itself so this happens once.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel

class QuestionSessionActivityDestroyObserver(private val liveData: LiveData<out QuestionWizardModel>, private val activity: QuestionSessionActivity) : Observer<QuestionWizardModel> {
    override fun onChanged(questionWizardModel: QuestionWizardModel) {
        liveData.removeObserver(this)
        questionWizardModel.unregisterListener(activity)
    }
}
