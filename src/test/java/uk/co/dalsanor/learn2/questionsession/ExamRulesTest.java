/*
 * Checks the pass rules of the scorer the application picks for each selected dataset, and the
 * exam length when additional time is on. Each test switches dataset by writing the
 * "selected_dataset" preference and only then asks the application for its scorer or test-type
 * config, so the selection has to come first. The per-category rule is tested by setting the
 * result of every page of a started exam directly and running the scorer's prepare step on those
 * pages.
 */
package uk.co.dalsanor.learn2.questionsession;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel;
import uk.co.dalsanor.learn2.CoreUserPreferences;
import uk.co.dalsanor.learn2.MyApplicationBase;
import uk.co.dalsanor.learn2.UserPreferences;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessions;
import uk.co.dalsanor.mathete.model.AQuestionPage;
import uk.co.dalsanor.mathete.model.TestSessionPage;

@RunWith(RobolectricTestRunner.class)
public class ExamRulesTest extends SessionTestBase {

    /**
     * Written with commit, so the value is stored before the next application call reads it; only
     * the dataset key changes, and the subset mask written by app() stays.
     */
    private static void select(MyApplicationBase app, String dataset) {
        CoreUserPreferences.getPreferences(app).edit().putString("selected_dataset", dataset).commit();
    }

    /** Each type's scorer passes at its threshold (ADI 85, LGV/PCV 85, CPC 80 per cent) and fails one below. */
    @Test
    public void examPassesAtEachTypesThresholdAndFailsJustBelow() throws Exception {
        MyApplicationBase app = app();
        String[] datasets = {"adi", "lgvpcv", "cpc"};
        // Each row holds the total, the lowest passing count and one below it, in step with
        // datasets; for example, cpc 40 of 50 is 80 per cent and passes, and 39 of 50 is 78 per
        // cent and fails.
        int[][] totalPassFail = {{100, 85, 84}, {100, 85, 84}, {50, 40, 39}};
        for (int i = 0; i < datasets.length; i++) {
            select(app, datasets[i]);
            SessionScorer scorer = app.getSessionScorer(app.userDatabaseHelper());
            // Only index 0 (adi) expects an AdiSessionScorer; the other two datasets must get some
            // other scorer.
            assertEquals(datasets[i], i == 0, scorer instanceof AdiSessionScorer);
            int[] t = totalPassFail[i];
            // An empty list goes in as the third argument, so only the total and correct counts
            // decide the result here.
            assertTrue(datasets[i], scorer.isPassed(t[0], t[1], Collections.emptyList()));
            assertFalse(datasets[i], scorer.isPassed(t[0], t[2], Collections.emptyList()));
        }
    }

    /** With additional time on, the exam time is longer (LGV/PCV 155 min, CPC 115 min) and the exam counts down from it. */
    @Test
    public void additionalTimeLengthensTheExamCountdown() throws Exception {
        MyApplicationBase app = app();
        select(app, "cpc");
        // Set again after each selection, so each expectation holds whether or not the setting is
        // kept per dataset.
        UserPreferences.setAdditionalTimeEnabled(app, true);
        // 115 minutes as milliseconds is 115 × 60 × 1000 = 6,900,000, which fits in an int.
        assertEquals(115 * 60 * 1000, app.getTestTypeConfig().getExamTimeMillis());
        select(app, "lgvpcv");
        UserPreferences.setAdditionalTimeEnabled(app, true);
        assertEquals(155 * 60 * 1000, app.getTestTypeConfig().getExamTimeMillis());
        QuestionSessionActivity a = start(QuestionSessions.exam(app));
        // The started exam's timer counts down from that same lengthened value, compared as a
        // long.
        assertEquals(155 * 60 * 1000L, a.getMCountDownTimer().getCountdownStart());
    }

    /** ADI also needs 80 per cent in every category: 4 of 5 in one passes, 3 of 4 fails an exam that passes overall. */
    @Test
    public void adiExamNeedsEightyPercentInEveryCategory() throws Exception {
        MyApplicationBase app = app();
        select(app, "adi");
        // The database is prepared again after the switch to adi, and the looper is idled, so the
        // exam draws adi questions.
        app.prepareDatabase();
        idle();
        QuestionSessionActivity a = start(QuestionSessions.exam(app));
        SessionScorer scorer = app.getSessionScorer(app.userDatabaseHelper());
        // Each call sets every question page again, so the second check doesn't depend on the
        // first.
        assertTrue(passedWithOneWrongIn(a, scorer, "Road and traffic signs"));
        assertFalse(passedWithOneWrongIn(a, scorer, "Pedestrians and vulnerable road users"));
    }

    /**
     * Marks every question page correct except the first one in the given category, then scores
     * the sequence; with 5 questions in that category 4 of 5 is exactly 80 per cent, and with 4
     * questions 3 of 4 is 75 per cent.
     */
    private static boolean passedWithOneWrongIn(QuestionSessionActivity a, SessionScorer scorer, String category) {
        QuestionWizardModel model = a.getWizardModel().getValue();
        List<TestSessionPage> pages = model.getCurrentPageSequence();
        boolean wrongGiven = false;
        for (TestSessionPage page : pages) {
            if (page instanceof AQuestionPage) {
                AQuestionPage<?> question = (AQuestionPage<?>) page;
                // The !wrongGiven guard keeps the wrong answer to the first matching question
                // only.
                boolean wrong = !wrongGiven && category.equals(((TheoryQuestion) question.getQuestion()).getCategoryName());
                question.setCorrect(!wrong);
                wrongGiven |= wrong;
            }
        }
        // Fails if the category has no question in this exam, since a pass would then prove
        // nothing.
        assertTrue(category, wrongGiven);
        // The scorer's prepare step computes the result from the pages as they were just set, and
        // isPassed reads it.
        return scorer.prepare(new SessionScorer.SessionScorerParams(pages, model.getSessionStrategy(), null, a, 0)).isPassed();
    }
}
