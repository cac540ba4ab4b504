/*
 * Practice-mode text case study question fragment that hands view setup, teardown, marking and
 * hint-button visibility to a PracticeQuestionFragmentHelper built around itself. The UI is
 * refreshed on every start. Instances come from create, which puts the page key into the arguments
 * Bundle under "key".
 */
package uk.co.dalsanor.imagitechlibrary.model

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class PracticeTextCaseStudyQuestionFragment :
    TextCaseStudyQuestionFragment<PracticeQuestionPage<*>>(PracticeQuestionPage::class.java) {

    @JvmField
    val practiceQuestionFragmentHelper = PracticeQuestionFragmentHelper(this)

    override fun onStart() {
        super.onStart()

        // Runs after super.onStart, so the base fragment's start handling has already run when the
        // UI is refreshed.
        updateUi()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The helper is called only after the base class has finished its own view setup.
        practiceQuestionFragmentHelper.onViewCreated()
    }

    override fun onDestroy() {
        super.onDestroy()

        practiceQuestionFragmentHelper.onDestroy()
    }

    override fun onPerformMark() {
        practiceQuestionFragmentHelper.onPerformMark()
    }

    override fun shouldShowHintButton(): Boolean {
        return practiceQuestionFragmentHelper.shouldShowHintButton()
    }

    companion object {

        /**
         * Factory method for this fragment class. Constructs a new fragment for the given page.
         */
        @JvmStatic
        fun create(key: String?): PracticeTextCaseStudyQuestionFragment {
            val args = Bundle()
            // A null key is stored as is under "key".
            args.putString("key", key)
            val fragment =
                PracticeTextCaseStudyQuestionFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
