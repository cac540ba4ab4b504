/*
 * Waits for one value, stops observing, and hands the value to the activity as its pager adapter
 * together with the stored flag that decides whether to jump straight to the current screen.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.example.android.wizardpager.wizard.model.PageList
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.mathete.model.TestSessionPage
import uk.co.dalsanor.mathete.view.LockableWizardPagerAdapter

class SequenceSwitchObserver3(private val liveData: LiveData<*>, private val activity: QuestionSessionActivity, private val jumpImmediatelyToCurrentScreen: Boolean) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        liveData.removeObserver(this)
        // The cast verifies only the adapter class, not its generic arguments, and throws on null
        // or on any other type.
        val pagerAdapter = value as LockableWizardPagerAdapter<TestSessionPage, PageList<TestSessionPage>, QuestionWizardModel>
        activity.setCurrentPagerAdapter(pagerAdapter, jumpImmediatelyToCurrentScreen)
    }
}
