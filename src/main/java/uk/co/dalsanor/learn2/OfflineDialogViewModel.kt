/*
 * Lets a dialog be closed through an event: dismiss() fires a one-shot SingleLiveEvent that
 * observers of dismissEvent receive.
 */
package uk.co.dalsanor.learn2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.example.android.architecture.blueprints.todoapp.SingleLiveEvent

class OfflineDialogViewModel : ViewModel() {

    private val _dismissEvent = SingleLiveEvent<Unit>()
    val dismissEvent: LiveData<Unit> = _dismissEvent

    fun dismiss() {
        _dismissEvent.call()
    }
}
