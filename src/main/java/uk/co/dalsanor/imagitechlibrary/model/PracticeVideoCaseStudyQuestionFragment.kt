/*
 * Practice-mode video case study question fragment that hands view setup, teardown, marking and
 * hint-button visibility to a PracticeQuestionFragmentHelper built around itself. The UI is
 * refreshed on every start. The class is also declared as ModelCallbacks for TestSessionPage.
 * Instances come from create, which places the page key in the arguments Bundle under "key".
 */
package uk.co.dalsanor.imagitechlibrary.model

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.example.android.wizardpager.wizard.model.ModelCallbacks

import uk.co.dalsanor.mathete.model.TestSessionPage

@StabilityInferred(parameters = 0)
class PracticeVideoCaseStudyQuestionFragment :
    VideoCaseStudyQuestionFragment<PracticeQuestionPage<*>>(PracticeQuestionPage::class.java),
    ModelCallbacks<TestSessionPage> {

    @JvmField
    val practiceQuestionFragmentHelper = PracticeQuestionFragmentHelper(this)

    override fun onStart() {
        super.onStart()

        // Called after super.onStart, so the base start work comes first.
        updateUi()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        practiceQuestionFragmentHelper.onViewCreated()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The helper's teardown follows the base fragment's onDestroy.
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
        fun create(key: String?): PracticeVideoCaseStudyQuestionFragment {
            val args = Bundle()
            // A null key is stored unchanged.
            args.putString("key", key)
            val fragment =
                PracticeVideoCaseStudyQuestionFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
