/*
 * Returns the given activity's ViewModelStore each time it is invoked, as a zero-argument
 * function.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}
