/*
 * Shows a practice question page in the normal question layout and passes view setup, the
 * hint-button decision, marking and teardown to a helper made from this fragment; create stores
 * the page key in the arguments.
 */
package uk.co.dalsanor.imagitechlibrary.model

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.questionsession.ui.DriverTheoryQuestionFragment

@StabilityInferred(parameters = 0)
class PracticeNormalQuestionFragment :
    DriverTheoryQuestionFragment<PracticeQuestionPage<*>>(PracticeQuestionPage::class.java) {

    /**
     * Built when the fragment is constructed, before any view exists; JvmField makes it a plain
     * public field for Java callers.
     */
    @JvmField
    val practiceQuestionFragmentHelper = PracticeQuestionFragmentHelper(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_normal_question, container, false)
            .also {
                // The header is prepared on the new view before it is returned.
                onPrepareHeaderView(it)
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after the base setup has finished.
        practiceQuestionFragmentHelper.onViewCreated()
    }

    override fun shouldShowHintButton(): Boolean =
        practiceQuestionFragmentHelper.shouldShowHintButton()

    override fun onDestroy() {
        super.onDestroy()

        practiceQuestionFragmentHelper.onDestroy()
    }

    override fun onPerformMark() {
        // Marking is left wholly to the helper; the base implementation is not called.
        practiceQuestionFragmentHelper.onPerformMark()
    }

    companion object {
        @JvmStatic
        fun create(key: String?): PracticeNormalQuestionFragment =
            PracticeNormalQuestionFragment().apply {
                arguments = Bundle().apply {
                    // A null key is stored as null under "key".
                    putString("key", key)
                }
            }
    }
}
