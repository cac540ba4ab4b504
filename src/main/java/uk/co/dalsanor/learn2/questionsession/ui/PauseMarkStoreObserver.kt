/*
 * One-shot observer that, when the activity finishes during an online subscription session that is
 * neither in view mode nor already marked, marks and stores all pages of the full sequence.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.mathete.model.AQuestionPage

class PauseMarkStoreObserver(
    private val liveData: LiveData<*>,
    private val activity: QuestionSessionActivity
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        liveData.removeObserver(this)

        val model = o as QuestionWizardModel
        if (activity.isFinishing &&
                VariantUtils.isOnlineSubscription() &&
                !model.isInViewMode && !model.isSessionMarked) {
            val sequence = model.fullPageSequence
            // If online subscription, mark session if at least one question has been answered
            if (!VariantUtils.isOnlineSubscription() || sequence.any { it is AQuestionPage<*> && it.isRequiredAmountSelected })
                if (sequence.isNotEmpty()) {
                    model.performMarkAndStoreAllOnly(sequence)
                }
        }
    }
}
