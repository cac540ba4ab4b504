/*
 * Holds the loaded session list so it outlives fragment view recreation.
 */
package uk.co.dalsanor.learn2.menu.pastresults

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import uk.co.dalsanor.mathete.model.Session

class PastResultsViewModel : ViewModel() {
    val sessions = MutableLiveData<List<Session>>()
}
