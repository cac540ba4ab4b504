/*
 * One-shot observer: when the wizard model first arrives, it detaches itself and subscribes to the
 * dialog view model's showResults for the activity's lifecycle. From then on, each showResults
 * emission posts a jump to the results page.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.learn2.hp.ResultsDialogFragment

class StartObserver(
        private val liveData: LiveData<Any>,
        private val dialogViewModel: ResultsDialogFragment.ResultsDialogViewModel,
        private val activity: QuestionSessionActivity
): Observer<Any> {
    override fun onChanged(o: Any) {
        liveData.removeObserver(this)
        val wizardModel: QuestionWizardModel = o as QuestionWizardModel
        dialogViewModel.showResults.observe(activity, Observer(
                ResultsShownFunction(activity, wizardModel))
        )
    }
}
