/*
 * Pages through only the flagged questions. It reuses the base question-pager adapter and
 * overrides just the page sequence, which it returns as the model's flagged sequence.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.fragment.app.FragmentManager

import java.util.ArrayList

import uk.co.dalsanor.imagitechlibrary.ControllableViewPager2
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.mathete.model.TestSessionPage

/**
 * The model is kept as a field, as well as being passed to the base constructor, because the
 * override reads it.
 */
class FlaggedQuestionsPagerAdapter(
    private val wizardModel: QuestionWizardModel,
    fm: FragmentManager,
    pager: ControllableViewPager2
) : QuestionSessionActivity.QuestionsWizardPagerAdapter(fm, wizardModel, pager) {

    override fun getAttachedPageSequence(): ArrayList<TestSessionPage> {
        return wizardModel.flaggedPageSequence
    }
}
