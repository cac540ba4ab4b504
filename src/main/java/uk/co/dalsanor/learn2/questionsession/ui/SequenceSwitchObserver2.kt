package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import uk.co.dalsanor.mathete.view.LockableWizardPagerAdapter

private class SequenceSwitchObserver2(private val liveData: LiveData<*>, private val activity: QuestionSessionActivity, private val jumpImmediatelyToCurrentScreen: Boolean) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Unregisters first, making this a one-shot observer. Later emissions will not replace the
        // adapter again.
        liveData.removeObserver(this)
        val pagerAdapter = value as LockableWizardPagerAdapter
        activity.setCurrentPagerAdapter(pagerAdapter, jumpImmediatelyToCurrentScreen)
    }
}
