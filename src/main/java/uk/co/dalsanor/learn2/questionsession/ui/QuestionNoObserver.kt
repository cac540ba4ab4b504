/*
 * Shows the question number and total once per registration. On the first change it unsubscribes
 * itself, so later emissions from the same LiveData are ignored. If the activity says the page
 * should show a number, it writes a one-based index and a "/total" label into the activity's two
 * text views.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.Locale
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.mathete.model.TestSessionPage

class QuestionNoObserver(
    private val liveData: LiveData<out Pair<QuestionWizardModel, TestSessionPage>>,
    private val activity: QuestionSessionActivity
) : Observer<Pair<QuestionWizardModel, TestSessionPage>> {

    // -------------------------------------------------------------------------------------------
    // [Public Methods]
    // -------------------------------------------------------------------------------------------
    override fun onChanged(value: Pair<QuestionWizardModel, TestSessionPage>) {
        // Removing the observer before any work makes this one-shot, even if shouldShowQuestionNo
        // is false.
        liveData.removeObserver(this)

        val prevModel = value.first
        val session = value.second
        if (activity.shouldShowQuestionNo(session)) {
            // Adds 1 to the index from getQuestionIndex, so an index of 0 is displayed as "Q. 1",
            // or as "Q1" when isAllInOne() is true.
            val index = prevModel.getQuestionIndex(session) + 1
            val text: String = if (!VariantUtils.isAllInOne()) {
                "Q. $index"
            } else {
                "Q$index"
            }
            activity.mTv_questionNo?.text = text
            activity.mTv_questionTotal?.text = String.format(Locale.US, "/%d", prevModel.questionCount)
        }
    }
}
