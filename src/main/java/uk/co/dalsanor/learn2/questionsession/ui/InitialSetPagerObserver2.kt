package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class InitialSetPagerObserver2(private val observeOnce: LiveData<*>,
                               private val activity: QuestionSessionActivity) :
		Observer<Any?> {

	override fun onChanged(o: Any?) {

		observeOnce.removeObserver(this)

		// Recover the current question for the slide to and pass it into the runnable - who can use it
		// when the pager has perhaps now loaded the pages
		val theTarget = o as Int
		// Zero and negative targets are skipped, so the pager stays where it is.
		if (theTarget > 0) {
			activity.pager.post(InitialItemRunnable2(activity, theTarget))
		}
	}
}
