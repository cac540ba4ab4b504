/*
 * One-shot observer: on its first value it unregisters, logs a debug line, casts the value to a
 * lockable wizard pager adapter and installs it on the activity, passing on whether to jump
 * straight to the current screen.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import timber.log.Timber
import com.example.android.wizardpager.wizard.model.PageList
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.mathete.model.TestSessionPage
import uk.co.dalsanor.mathete.view.LockableWizardPagerAdapter

class SequenceSwitchObserver1(private val liveData: LiveData<*>, private val activity: QuestionSessionActivity, private val jumpImmediatelyToCurrentScreen: Boolean) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        liveData.removeObserver(this)
        // At runtime only the adapter class is checked; its type arguments are not.
        val pagerAdapter = o as LockableWizardPagerAdapter<TestSessionPage, PageList<TestSessionPage>, QuestionWizardModel>
        Timber.d("Switching to full sequence")
        activity.setCurrentPagerAdapter(pagerAdapter, jumpImmediatelyToCurrentScreen)
    }
}
