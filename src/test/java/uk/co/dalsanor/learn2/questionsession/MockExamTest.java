/*
 * Drives a mock exam on the default dataset through the activity's own controls: answering, the
 * review dialog, marking, the results page, storage, sharing and timer expiry. markedExam is the
 * shared path: it answers the first question only, opens review from the middle bar button, taps
 * Mark and confirms the mark_all dialog. Later assertions read the user database and the
 * activity's wizard model after that path has run.
 */
package uk.co.dalsanor.learn2.questionsession;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel;
import uk.co.dalsanor.imagitechlibrary.model.ResultOverviewPage;
import uk.co.dalsanor.learn2.MyApplicationBase;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.allforshare.ShareReceiver;
import uk.co.dalsanor.learn2.questionsession.ui.ActivityResultShareObserver;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessions;
import uk.co.dalsanor.mathete.model.AQuestionPage;
import uk.co.dalsanor.mathete.model.TestSessionPage;

@RunWith(RobolectricTestRunner.class)
public class MockExamTest extends SessionTestBase {

    /**
     * Only question one is answered, with row 0, so the rest stay unanswered; buttonMark brings up
     * the mark_all dialog, which needs buttonPositive to go on.
     */
    private QuestionSessionActivity markedExam(MyApplicationBase app) throws Exception {
        QuestionSessionActivity a = start(QuestionSessions.exam(app));
        answer(a, 0);
        click(a.mBtn_bar_mid);
        DialogFragment review = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("review");
        assertNotNull("review dialog", review);
        click(review.getDialog().findViewById(R.id.buttonMark));
        DialogFragment markAll = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("mark_all");
        click(markAll.getDialog().findViewById(R.id.buttonPositive));
        return a;
    }

    @Test
    public void examCountsDownReviewsMarksAndShowsResults() throws Exception {
        MyApplicationBase app = app();
        QuestionSessionActivity a = markedExam(app);
        // The countdown starts from the config's exam time; additional time isn't set in this
        // test.
        assertEquals(app.getTestTypeConfig().getExamTimeMillis(), a.getMCountDownTimer().getCountdownStart());
        QuestionWizardModel model = a.getWizardModel().getValue();
        assertTrue(model.isSessionMarked());
        // Once marked, the pager shows the result overview page.
        assertTrue(a.getCurrentPage().getValue() instanceof ResultOverviewPage);
    }

    @Test
    public void finishedSessionIsStoredAndSharingScoresItOnce() throws Exception {
        MyApplicationBase app = app();
        QuestionSessionActivity a = markedExam(app);
        // Stored through the app's scorer: one exam of every dataset question, one answered, failed
        // (LGV/PCV needs 85 %), and a progress row for each question.
        try (Cursor c = app.userDatabaseHelper().getReadableDatabase().rawQuery(
                "SELECT count(*), total(total_questions), total(passed), total(type) FROM sessions", null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
            // 34 is the same exam size the review test sees as 1 answered plus 33 unseen; one
            // question_progress row per question gives 34 again.
            assertEquals(34, c.getInt(1));
            assertEquals(0, c.getInt(2));
            // total() over the single row is that row's own type value.
            assertEquals(2, c.getInt(3));
        }
        try (Cursor c = app.userDatabaseHelper().getReadableDatabase().rawQuery("SELECT count(*) FROM question_progress", null)) {
            c.moveToFirst();
            assertEquals(34, c.getInt(0));
        }
        // Share from the results, pick an app, come back.
        click(a.mBtn_bar_mid);
        // On the results page the middle bar button opens a chooser; the test only inspects the
        // started intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        // The receiver is given the chosen component the way a chooser pick would deliver it, for
        // the observer to consume later.
        new ShareReceiver().onReceive(app, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.example.chat", "com.example.chat.Share")));
        // Coming back: onActivityResult hands the stored pick to this observer (twice here).
        for (int i = 0; i < 2; i++) {
            // A fresh observer is registered on each of the two passes; one leaderboard row
            // afterwards shows the pick is scored once.
            a.getWizardModel().observe(a, new ActivityResultShareObserver<>(a.getWizardModel(), a,
                    app.userDatabaseHelper(), a.getUserActivity(), 1));
            idle();
        }
        // Sharing leaves the results screen open.
        assertFalse(a.isFinishing());
        try (Cursor c = app.userDatabaseHelper().getReadableDatabase().rawQuery("SELECT count(*) FROM leaderboard_score", null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }
    }

    @Test
    public void runningOutOfTimeMarksTheExam() throws Exception {
        QuestionSessionActivity a = start(QuestionSessions.exam(app()));
        // Moves the main looper clock one second past the countdown start, so the timer's end
        // fires.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(a.getMCountDownTimer().getCountdownStart() + 1000));
        idle();
        // Expiry shows the timer_expired dialog and marks the session without going through
        // review.
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("timer_expired"));
        assertTrue(a.getWizardModel().getValue().isSessionMarked());
    }

    /**
     * Opens the review dialog from the middle bar button and checks both counters as text before
     * returning the dialog for a button click.
     */
    private static DialogFragment review(QuestionSessionActivity a, int flagged, int unseen) throws Exception {
        click(a.mBtn_bar_mid);
        DialogFragment review = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("review");
        assertEquals(String.valueOf(flagged), ((TextView) review.getDialog().findViewById(R.id.flaggedQuestionsCount)).getText().toString());
        assertEquals(String.valueOf(unseen), ((TextView) review.getDialog().findViewById(R.id.unseenQuestionsCount)).getText().toString());
        return review;
    }

    /** The review dialog counts flagged and unseen questions, and its buttons narrow the pages to either. */
    @Test
    public void reviewNarrowsToFlaggedOrUnseenQuestions() throws Exception {
        QuestionSessionActivity a = start(QuestionSessions.exam(app()));
        QuestionWizardModel model = a.getWizardModel().getValue();
        answer(a, 0);
        TestSessionPage flagged = a.getCurrentPage().getValue();
        click(a.mMenuBar.findViewById(R.id.button_action_flag));
        // 1 flagged and 33 unseen of the 34 questions, since only the first is answered.
        click(review(a, 1, 33).getDialog().findViewById(R.id.buttonFlaggedQuestions));
        assertEquals(QuestionSessionActivity.SequenceType.FLAGGED, a.getSequenceType());
        // FLAGGED narrows the sequence to exactly that page object.
        assertEquals(java.util.Collections.singletonList(flagged), model.getCurrentPageSequence());
        // Review can be opened again from the narrowed view, and its counts are unchanged.
        click(review(a, 1, 33).getDialog().findViewById(R.id.buttonUnseenQuestions));
        assertEquals(QuestionSessionActivity.SequenceType.UNANSWERED, a.getSequenceType());
        assertEquals(33, model.getCurrentPageSequence().size());
        for (TestSessionPage page : model.getCurrentPageSequence()) {
            // Every page left in the UNANSWERED sequence has no required answer selected.
            assertFalse(((AQuestionPage<?>) page).isRequiredAmountSelected());
        }
    }
}
