package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

internal class StartingPositionObserver(private val liveData: LiveData<out Pair<*, Int?>>, private val activity: QuestionSessionActivity) : Observer<Pair<*, Int?>> {
    override fun onChanged(adapterAndTarget: Pair<*, Int?>) {
        // Only the first value is used to jump to the starting question.
        liveData.removeObserver(this)
        // The Int of the pair is the target position. The jump is posted to run on a later UI
        // pass, not inside this callback.
        activity.pager.post(SetStartingPageRunnable(activity, adapterAndTarget.component2()))
    }
}
