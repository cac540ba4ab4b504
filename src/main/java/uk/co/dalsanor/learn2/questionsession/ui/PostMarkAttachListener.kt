/*
 * Watches fragment attachment and gives each attaching PracticeMarkingDialog a
 * PostMarkDismissListener. It passes itself along so that listener can unregister this watcher
 * once the dialog closes.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener

class PostMarkAttachListener(
        private val onReadyToJumpToResults: Runnable,
        private val activity: QuestionSessionActivity
): FragmentOnAttachListener {
    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        if (fragment is PracticeMarkingDialog) {
            fragment.setOnDismissListener(PostMarkDismissListener(
                    onReadyToJumpToResults, fragment, activity, this
            ))
        }
    }
}
