/*
 * Picks the leave-session message from the model's marking state and the build variant, then shows
 * the leave dialog, reacting only to the first emitted model.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.mathete.model.AQuestionWizardModel

/**
 * Shows the leave dialog
 */
class QuestionSessionActivityShowLeaveDialogObserver(
    private val liveData: LiveData<*>,
    private val activity: QuestionSessionActivity
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        liveData.removeObserver(this)
        val model: AQuestionWizardModel<*, *, *> = (t as QuestionWizardModel)
        // Online subscription builds use their own message only while the session is unmarked, and
        // a marked session gets the marked message in every variant.
        val msgId: Int = if (VariantUtils.isOnlineSubscription() && !model.isSessionMarked) {
            R.string.dialog_msg_leave_session_online_subscription
        } else if (model.isSessionMarked) {
            R.string.dialog_msg_leave_session_marked
        } else {
            R.string.dialog_msg_leave_session_not_marked
        }
        LeaveDialogFragment.newInstance(activity, msgId)
            .show(activity.supportFragmentManager, "dialog_leave")
    }
}
