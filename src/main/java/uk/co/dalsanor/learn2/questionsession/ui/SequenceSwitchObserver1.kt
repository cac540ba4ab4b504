package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import timber.log.Timber
import uk.co.dalsanor.mathete.view.LockableWizardPagerAdapter

private class SequenceSwitchObserver1(private val liveData: LiveData<*>, private val activity: QuestionSessionActivity, private val jumpImmediatelyToCurrentScreen: Boolean) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        // Detaches before acting, so the adapter is swapped at most once per registration even if
        // the LiveData emits again.
        liveData.removeObserver(this)
        val pagerAdapter = o as LockableWizardPagerAdapter
        Timber.d("Switching to full sequence")
        activity.setCurrentPagerAdapter(pagerAdapter, jumpImmediatelyToCurrentScreen)
    }
}
