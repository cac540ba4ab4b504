/*
 * Handles a single emission: it unsubscribes itself, treats the value as the lockable pager
 * adapter to show, and passes it to the activity with the flag for jumping immediately to the
 * current screen.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.example.android.wizardpager.wizard.model.PageList
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.mathete.model.TestSessionPage
import uk.co.dalsanor.mathete.view.LockableWizardPagerAdapter

class SequenceSwitchObserver4(private val liveData: LiveData<*>, private val activity: QuestionSessionActivity, private val jumpImmediatelyToCurrentScreen: Boolean) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Unsubscribing first means a later emission is never seen, even if the cast below fails.
        liveData.removeObserver(this)
        val pagerAdapter = value as LockableWizardPagerAdapter<TestSessionPage, PageList<TestSessionPage>, QuestionWizardModel>
        activity.setCurrentPagerAdapter(pagerAdapter, jumpImmediatelyToCurrentScreen)
    }
}
