package uk.co.dalsanor.learn2.questionsession.ui

import androidx.fragment.app.FragmentManager
import uk.co.dalsanor.imagitechlibrary.ControllableViewPager2
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.mathete.model.TestSessionPage

class UnansweredQuestionsWizardPagerAdapter(private val wizardModel: QuestionWizardModel,
                                                    manager: FragmentManager, pager: ControllableViewPager2) : QuestionSessionActivity.QuestionsWizardPagerAdapter(manager, wizardModel, pager) {
    /**
     * Limits the pager to the model's unanswered pages. It reads the model on every call
     * instead of keeping a copy.
     */
    override fun getAttachedPageSequence(): java.util.ArrayList<TestSessionPage> =
        wizardModel.unansweredPageSequence
}
