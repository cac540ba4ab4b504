/*
 * Removes itself on the first model and adapter pair, then looks up questionIdx's page in the
 * model. It finds that page's position in the adapter's attached sequence and posts a jump there.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.mathete.view.WizardPagerAdapter

class OnGoToQuestionObserver(private val observeOnce: LiveData<*>,
                             private val questionIdx: Int,
                             private val activity: QuestionSessionActivity) :
		Observer<Any?> {

	override fun onChanged(o: Any?) {

		observeOnce.removeObserver(this)

		val modelAndAdapter = o as Pair<QuestionWizardModel, WizardPagerAdapter<*, *, *>>
		val page = modelAndAdapter.first.getQuestionPage(questionIdx)
		// Get the index
		val idx = modelAndAdapter.second.attachedPageSequence.indexOf(page)

		// indexOf gives -1 when the page isn't attached, so only a warning is logged and the pager
		// stays put.
		if (idx >= 0) {
			// Jump to that page
			activity.pager.post(GoToQuestionRunnable(activity, idx))
		} else {
			Timber.w("Can't jump to question $questionIdx right now.")
		}
	}
}
