/*
 * Returns the given activity's default ViewModelProvider.Factory each time it is invoked, as a
 * zero-argument function.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class QuestionSessionActivityViewModelsDefault1(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
