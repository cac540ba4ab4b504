/*
 * Opens sessions from stored data: one from a list of question ids at a chosen position, and one
 * replaying a stored exam's results. The exam is marked straight through onRequestMarkAll so that
 * a sessions row exists, and its _id then opens the past-results session.
 */
package uk.co.dalsanor.learn2.questionsession;

import static org.junit.Assert.*;

import android.database.Cursor;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel;
import uk.co.dalsanor.learn2.MyApplicationBase;
import uk.co.dalsanor.learn2.SessionStrategyType;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessions;
import uk.co.dalsanor.mathete.model.AQuestionPage;

@RunWith(RobolectricTestRunner.class)
public class ViewQuestionsTest extends SessionTestBase {

    @Test
    public void viewByIdsOpensAtTheChosenOneAndPastResultsReplayAStoredSession() throws Exception {
        MyApplicationBase app = app();
        ArrayList<String> ids = new ArrayList<>();
        // Ids are ordered, so index 2 names a known third question.
        try (Cursor c = app.userDatabaseHelper().getReadableDatabase().rawQuery(
                "SELECT unique_id FROM theory_questions ORDER BY unique_id LIMIT 3", null)) {
            while (c.moveToNext()) ids.add(c.getString(0));
        }
        QuestionSessionActivity view = start(QuestionSessions.viewByQuestionIds(app, ids, 2, SessionStrategyType.SEARCH));
        assertEquals(3, view.getWizardModel().getValue().getQuestionCount());
        // The pager opens at the index passed in, 2, which is the third page.
        assertEquals(2, view.pager.getCurrentItem());
        assertEquals(ids.get(2), ((AQuestionPage<?>) view.getCurrentPage().getValue()).getQuestion().getUniqueID());

        QuestionSessionActivity exam = start(QuestionSessions.exam(app));
        answer(exam, 0);
        // Called directly, onRequestMarkAll marks the exam without the review and confirm dialogs.
        exam.onRequestMarkAll();
        idle();
        long sessionId;
        try (Cursor c = app.userDatabaseHelper().getReadableDatabase().rawQuery("SELECT _id FROM sessions", null)) {
            assertTrue(c.moveToFirst());
            sessionId = c.getLong(0);
        }
        QuestionWizardModel past = start(QuestionSessions.pastTheoryResults(app, sessionId)).getWizardModel().getValue();
        assertTrue(past.isSessionMarked());
        // The replay holds all 34 exam questions, not just the one answered, and comes back
        // already marked.
        assertEquals(34, past.getQuestionCount());
    }
}
