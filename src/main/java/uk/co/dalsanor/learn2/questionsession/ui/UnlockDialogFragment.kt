/*
 * Declares a DialogFragment subclass with no members of its own; its companion exposes
 * newTheoryAndHazardInstance, which takes a QuestionSessionActivity.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.fragment.app.DialogFragment

class UnlockDialogFragment : DialogFragment() {

    // -------------------------------------------------------------------------------------------
    // [Companion Object]
    // -------------------------------------------------------------------------------------------
    companion object {
        fun newTheoryAndHazardInstance(questionSessionActivity: QuestionSessionActivity): UnlockDialogFragment {
            TODO("Not yet implemented")
        }
    }
}
