/*
 * Checks that category and flagged practice sessions hold only their own questions, that a flag
 * set in one session reaches a later flagged session, and that the question book's counts agree.
 * The quick session is finished and the looper idled before the flagged session starts, so
 * whatever runs on leaving has completed. Category counts are refreshed before they are read.
 */
package uk.co.dalsanor.learn2.questionsession;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.dalsanor.imagitechlibrary.model.NormalQuestionPage;
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel;
import uk.co.dalsanor.learn2.DatasetProvider;
import uk.co.dalsanor.learn2.MyApplicationBase;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.questionsession.data.CategoryProgress;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessions;
import uk.co.dalsanor.mathete.model.AQuestionPage;
import uk.co.dalsanor.mathete.model.TestSessionPage;

@RunWith(RobolectricTestRunner.class)
public class PracticeByCategoryTest extends SessionTestBase {

    @Test
    public void roadSignsAndFlaggedSessionsHoldOnlyTheirQuestions() throws Exception {
        MyApplicationBase app = app();
        // The category name comes from resources and is compared with each question's getCategory.
        String signs = app.getString(R.string.category_name_road_signs_lgv);
        QuestionWizardModel model = start(QuestionSessions.byCategory(app, signs)).getWizardModel().getValue();
        // The dataset holds 6 road-sign questions, and the session asks all of them.
        assertEquals(6, model.getQuestionCount());
        for (TestSessionPage p : model.getCurrentPageSequence()) {
            // Only question pages are checked; other page types in the sequence are skipped.
            if (p instanceof AQuestionPage) assertEquals(signs, ((TheoryQuestion) ((AQuestionPage<?>) p).getQuestion()).getCategory());
        }

        // Nothing flagged yet: the flagged session has no questions.
        QuestionSessionActivity empty = start(QuestionSessions.flaggedPractice(app));
        assertEquals(0, empty.getWizardModel().getValue().getQuestionCount());
        // A session with no questions still opens rather than finishing itself.
        assertFalse(empty.isFinishing());

        // Flag one question in a quick practice, leave, then practise the flagged ones.
        QuestionSessionActivity quick = start(QuestionSessions.quickTest(app));
        NormalQuestionPage<?> page = (NormalQuestionPage<?>) quick.getCurrentPage().getValue();
        click(quick.mMenuBar.findViewById(R.id.button_action_flag));
        quick.finish();
        idle();
        QuestionWizardModel flagged = start(QuestionSessions.flaggedPractice(app)).getWizardModel().getValue();
        assertEquals(1, flagged.getQuestionCount());
        // The flagged session holds the very question flagged in the quick test.
        assertEquals(page.getQuestion(), ((AQuestionPage<?>) flagged.getCurrentPageSequence().get(0)).getQuestion());

        // The question book's "All" entry counts each question once, flagged or not.
        DatasetProvider book = app.datasetComponent.datasetProvider();
        book.refreshCategoryProgressForUser();
        List<CategoryProgress> entries = book.findCategoriesProgressIncludingFlaggedAndAllForUser();
        int total = 0;
        // Entries from index 2 on are the categories; index 0 is the flagged entry and index 1 is
        // All, as the next two assertions assume.
        for (CategoryProgress c : entries.subList(2, entries.size())) total += c.getTotal();
        assertEquals(1, entries.get(0).getTotal());
        // All equals the sum over the categories, so the flagged question isn't counted twice.
        assertEquals(total, entries.get(1).getTotal());
    }
}
