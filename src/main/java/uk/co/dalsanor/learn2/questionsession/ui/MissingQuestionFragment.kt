/*
 * Fragment for a MissingQuestionPage that reuses the normal question layout with a
 * missing-question header and hides the hint button.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import uk.co.dalsanor.imagitechlibrary.model.MissingQuestionPage
import uk.co.dalsanor.learn2.R

class MissingQuestionFragment : DriverTheoryQuestionFragment<MissingQuestionPage<*>>(
    MissingQuestionPage::class.java
) {
    override val headerLayout: Int
        get() = R.layout.header_missing_question

    companion object {
        @JvmStatic
        fun create(questionId: String?): MissingQuestionFragment {
            val args = Bundle()
            // The id is stored under the "key" argument, and a null id is stored as a null entry.
            args.putString("key", questionId)
            return MissingQuestionFragment().apply { arguments = args }
        }
    }

    override fun shouldShowHintButton(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is not attached to the container, because the fragment manager attaches the
        // returned view. onPrepareHeaderView from the base fragment then runs on the new view
        // before it is returned.
        val view = inflater.inflate(R.layout.fragment_normal_question, container, false)
        onPrepareHeaderView(view)
        return view
    }
}
