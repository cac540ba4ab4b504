/*
 * Builds a QuestionSessionViewModel for a ViewModelProvider from the activity's application and
 * sessionStrategy. Whatever class is requested, it constructs this one type and ignores the
 * creation extras.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class QuestionSessionViewModelFactory(
    private val questionActivity: QuestionSessionActivity
) : ViewModelProvider.Factory {

    // -------------------------------------------------------------------------------------------
    // [Overridden Methods]
    // -------------------------------------------------------------------------------------------
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Class.cast throws ClassCastException when modelClass is not QuestionSessionViewModel or
        // one of its supertypes.
        return modelClass.cast(
            QuestionSessionViewModel(app = questionActivity.application,
                sessionStrategy = questionActivity.sessionStrategy)
        )!!
    }
}
