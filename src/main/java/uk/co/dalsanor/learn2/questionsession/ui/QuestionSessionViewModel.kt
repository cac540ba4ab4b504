/*
 * Fixes the generic session view model to TestSessionPage pages and QuestionWizardModel models,
 * passing the application and session strategy straight through to AQuestionSessionViewModel.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.app.Application
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy
import uk.co.dalsanor.mathete.model.TestSessionPage

class QuestionSessionViewModel(
    app: Application,
    sessionStrategy: SessionStrategy
) : AQuestionSessionViewModel<TestSessionPage, QuestionWizardModel>(
    app = app,
    sessionStrategy = sessionStrategy
)
