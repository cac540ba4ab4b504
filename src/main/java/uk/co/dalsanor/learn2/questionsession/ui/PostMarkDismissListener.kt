/*
 * Runs the jump-to-results callback when the marking dialog closes and clears the dialog's dismiss
 * listener if the fragment is still added. It then unregisters the attach listener, so dialogs
 * attached later are not hooked.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.content.DialogInterface
import androidx.fragment.app.Fragment

class PostMarkDismissListener(
        private val onReadyToJumpToResults: Runnable,
        private val fragment: Fragment,
        private val activity: QuestionSessionActivity,
        private val attachListener: PostMarkAttachListener
): DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        onReadyToJumpToResults.run()
        if (fragment.isAdded) {
            (fragment as PracticeMarkingDialog).setOnDismissListener(null)
        }
        activity.supportFragmentManager.removeFragmentOnAttachListener(attachListener)
    }
}
