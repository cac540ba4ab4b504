/*
 * One-shot observer that sets up the question-number menu item from the first page the live data
 * delivers and then stops listening.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.view.Menu
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.mathete.model.TestSessionPage

class MenuQuestionNoObserver(
    private val liveData: LiveData<*>,
    private val menu: Menu,
    private val activity: QuestionSessionActivity
) : Observer<Any?> {

    override fun onChanged(page: Any?) {
        // Removing itself first means later emissions never set the item up again; the delivered
        // value must be a TestSessionPage or the cast throws.
        liveData.removeObserver(this)
        val item = menu.findItem(R.id.menu_question_no)
        if (item != null) {
            activity.initMenuItemQuestionNo(item, page as TestSessionPage)
        }
    }
}
