/*
 * Base class for fragments whose pages hold case-study questions, giving each page typed access to
 * its question.
 */
package uk.co.dalsanor.imagitechlibrary.model

import uk.co.dalsanor.learn2.questionsession.CaseStudyQuestion
import uk.co.dalsanor.learn2.questionsession.ui.DriverTheoryQuestionFragment

abstract class CaseStudyQuestionFragment<QuestionPage>(questionPageClazz: Class<QuestionPage>) :
    DriverTheoryQuestionFragment<QuestionPage>(questionPageClazz) where QuestionPage : NormalQuestionPage<*> {

    /**
     * The cast is unchecked, so a page whose question is not a CaseStudyQuestion throws
     * ClassCastException here.
     */
    val QuestionPage.question: CaseStudyQuestion get() = getQuestion() as CaseStudyQuestion
}
