/*
 * One-time observer that stops listening on its first value and installs it on the activity as the
 * current pager adapter, forwarding whether to jump immediately to the current screen.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.example.android.wizardpager.wizard.model.PageList
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.mathete.model.TestSessionPage
import uk.co.dalsanor.mathete.view.LockableWizardPagerAdapter

class SequenceSwitchObserver5(private val liveData: LiveData<*>, private val activity: QuestionSessionActivity, private val jumpImmediatelyToCurrentScreen: Boolean) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        liveData.removeObserver(this)
        // A null value or one of another class throws here; generic arguments go unchecked at
        // runtime.
        val pagerAdapter = o as LockableWizardPagerAdapter<TestSessionPage, PageList<TestSessionPage>, QuestionWizardModel>
        activity.setCurrentPagerAdapter(pagerAdapter, jumpImmediatelyToCurrentScreen)
    }
}
