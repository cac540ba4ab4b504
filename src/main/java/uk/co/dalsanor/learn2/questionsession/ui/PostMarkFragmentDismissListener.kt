/*
 * Runs the jump-to-results callback on dismissal, then clears the dialog's listener while it is
 * still added.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.content.DialogInterface
import androidx.fragment.app.Fragment

class PostMarkFragmentDismissListener(
        private val onReadyToJumpToResults: Runnable,
        private val df: Fragment
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        onReadyToJumpToResults.run()
        // df must be a PracticeMarkingDialog, because the cast comes before the isAdded check.
        if ((df as PracticeMarkingDialog).isAdded) {
            df.setOnDismissListener(null)
        }
    }
}
