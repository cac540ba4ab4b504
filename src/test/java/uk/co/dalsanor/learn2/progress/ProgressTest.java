/*
 * Exercises ProgressActivity over three stored sessions: two learning sessions scoring 40 and 80,
 * then an exam scoring 90. It checks the seen-questions count, the verdict, category and overall
 * pages of the view pager, and the overall page's learning/all filter. It also taps the exam's
 * graph point to open its results and confirms Clear data. page switches the pager and returns the
 * first fragment of the wanted class. Every check waits through StoredSessions.until or idle,
 * because data loads off the main thread.
 */
package uk.co.dalsanor.learn2.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import uk.co.dalsanor.learn2.GraphView;
import uk.co.dalsanor.learn2.MyApplicationBase;
import uk.co.dalsanor.learn2.ProgressActivity;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.mathete.model.Session;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    /**
     * Jumps without animation and idles so the pager can attach the page fragment. It returns the
     * first fragment of the given class and throws AssertionError if none is attached.
     */
    private static <T extends Fragment> T page(ProgressActivity activity, int index, Class<T> type) {
        ((ViewPager) activity.findViewById(R.id.progress_pager)).setCurrentItem(index, false);
        StoredSessions.idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type);
    }

    @Test
    public void tabsGraphPointAndClearData() {
        MyApplicationBase app = StoredSessions.chooseDataset();
        List<TheoryQuestion> qs = StoredSessions.questions(app);
        StoredSessions.store(app, SessionStrategy.SESSION_TYPE_LEARNING_QUESTIONS, qs.subList(0, 10), 4, 1_600_000_000_000L);
        StoredSessions.store(app, SessionStrategy.SESSION_TYPE_LEARNING_QUESTIONS, qs.subList(10, 20), 8, 1_600_100_000_000L);
        // subList(19, 29) shares question 19 with the previous session, so the distinct questions
        // seen are 0 to 28. That makes 29, the count asserted below.
        Session exam = StoredSessions.store(app, SessionStrategy.SESSION_TYPE_EXAM, qs.subList(19, 29), 9, 1_600_200_000_000L);

        ProgressActivity activity = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        TextView seen = activity.findViewById(R.id.data_seen_count);
        StoredSessions.until(() -> seen.getText().length() > 0);
        // The expected text formats 29 against the dataset's total question count.
        assertEquals(activity.getString(R.string.x_dash_y, 29, qs.size()), seen.getText().toString());

        // mock-exam verdict graph: the exam only
        VerdictProgressFragment verdict = page(activity, ProgressActivity.IDX_VERDICT, VerdictProgressFragment.class);
        StoredSessions.until(() -> verdict.getMGraphView().adapter != null && verdict.getMGraphView().adapter.getData() != null);
        assertEquals(1, verdict.getMGraphView().adapter.getData().size());
        // The exam alone: 9 of 10 correct gives 90.
        assertEquals(90, verdict.getMScoreAverage());
        // The category page is only required to have created its view.
        assertNotNull(page(activity, ProgressActivity.IDX_CATEGORY, uk.co.dalsanor.learn2.CategoryProgressFragment.class).getView());

        // overall graph: all sessions, (40 + 80 + 90) / 3; the learning filter leaves (40 + 80) / 2
        OverallProgressFragment overall = page(activity, ProgressActivity.IDX_OVERALL, OverallProgressFragment.class);
        StoredSessions.until(() -> overall.getMGraphView().adapter != null && overall.getMGraphView().adapter.getData() != null);
        assertEquals(3, overall.getMGraphView().adapter.getData().size());
        assertEquals(70, overall.getMScoreAverage());
        // The learning filter drops the exam. The wait then requires exactly two points.
        overall.getView().findViewById(R.id.button_show_sessions_learning).performClick();
        StoredSessions.until(() -> overall.getMGraphView().adapter.getData().size() == 2);
        assertEquals(2, overall.getMGraphView().adapter.getData().size());
        assertEquals(60, overall.getMScoreAverage());
        overall.getView().findViewById(R.id.button_show_sessions_all).performClick();
        // Back to all sessions, so the graph again has three points for the tap below.
        StoredSessions.until(() -> overall.getMGraphView().adapter.getData().size() == 3);

        // tapping the exam's point shows it and opens its results
        GraphView graph = overall.getMGraphView();
        // Index 2 must be the exam, the latest of the three start times, because the popup is
        // expected to show 90%.
        android.graphics.PointF p = graph.pointArray[2];
        long now = SystemClock.uptimeMillis();
        // pointArray holds coordinates inside the graph view, so getLeft() and getTop() are added.
        // The DOWN event and an UP 10 ms later form a tap.
        graph.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x + graph.getLeft(), p.y + graph.getTop(), 0));
        graph.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, p.x + graph.getLeft(), p.y + graph.getTop(), 0));
        StoredSessions.idle();
        assertEquals("90% (PASS)", ((TextView) graph.mPopupView.findViewById(R.id.score_data)).getText().toString());
        graph.mPopupView.findViewById(R.id.showQuestionsButton).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        SessionStrategy strategy = next.getParcelableExtra("strategy");
        // The popup's button opens the results of the tapped session, identified by the exam's id.
        assertEquals(exam.getId(), strategy.mSelectionStrategy.getArguments().getLong("sessionId"));

        // Clear data asks, then removes the sessions and question progress
        shadowOf(activity).clickMenuItem(R.id.menu_clear_data);
        // Idling lets the confirmation dialog fragment attach, so findFragmentByTag can find it.
        StoredSessions.idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ProgressActivity.TAG_DIALOG_REMOVE_DATA);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StoredSessions.idle();
        // The counts are read directly from the user database. Both the sessions and
        // question_progress tables must be empty.
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(app.userDatabaseHelper().getReadableDatabase(), "sessions"));
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(app.userDatabaseHelper().getReadableDatabase(), "question_progress"));
    }
}
