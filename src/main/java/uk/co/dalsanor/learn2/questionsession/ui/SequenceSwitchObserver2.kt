/*
 * Single-use observer that detaches on its first value, then installs that value on the activity
 * as the current pager adapter and forwards the flag for jumping immediately to the current
 * screen.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.example.android.wizardpager.wizard.model.PageList
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.mathete.model.TestSessionPage
import uk.co.dalsanor.mathete.view.LockableWizardPagerAdapter

class SequenceSwitchObserver2(private val liveData: LiveData<*>, private val activity: QuestionSessionActivity, private val jumpImmediatelyToCurrentScreen: Boolean) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        liveData.removeObserver(this)
        // A value of any other class, or null, makes this cast throw after the observer has
        // already been removed.
        val pagerAdapter = value as LockableWizardPagerAdapter<TestSessionPage, PageList<TestSessionPage>, QuestionWizardModel>
        activity.setCurrentPagerAdapter(pagerAdapter, jumpImmediatelyToCurrentScreen)
    }
}
