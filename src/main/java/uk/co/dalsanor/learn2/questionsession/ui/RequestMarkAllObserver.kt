/*
 * One-shot observer that starts asynchronous marking of every page and then closes any review
 * dialog, using a dismissal that also works after state has been saved.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel

/**
 * Observer that performs mark all.
 */
class RequestMarkAllObserver(
    private val liveData: LiveData<*>,
    private val activity: QuestionSessionActivity
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        liveData.removeObserver(this)
        (o as QuestionWizardModel).performMarkAllAsync()
        // Only a fragment tagged "review" that is a DialogFragment is dismissed; otherwise nothing
        // is closed.
        val fragment = activity.supportFragmentManager.findFragmentByTag("review")
        if (fragment is DialogFragment) {
            fragment.dismissAllowingStateLoss()
        }
    }
}
