/*
 * Handles a click on the filter button: an unmarked session asks the activity for the mark-all
 * dialog, and a marked one jumps to the results.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.view.View
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel

class FilterClickListener(
    private val wizardModel: QuestionWizardModel,
    private val activity: QuestionSessionActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!wizardModel.isSessionMarked) {
            activity.showDialogMarkAll()
        } else {
            activity.jumpToResults()
        }
    }
}
