/*
 * Stores two scored sessions through StoredSessions, opens PastResultsActivity and checks the list
 * order and the tap action. The exam started at 1_700_000_000_000 ms and the learning session at
 * 1_600_000_000_000 ms, so the exam must be row 0. Tapping row 0 must start an activity whose
 * SessionStrategy carries that exam's session id.
 */
package uk.co.dalsanor.learn2.menu.pastresults;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import uk.co.dalsanor.learn2.MyApplicationBase;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.progress.StoredSessions;
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.mathete.model.Session;

@RunWith(RobolectricTestRunner.class)
public class PastResultsTest {

    @Test
    public void listsStoredSessionsNewestFirstAndTapOpensThatSession() {
        MyApplicationBase app = StoredSessions.chooseDataset();
        List<TheoryQuestion> qs = StoredSessions.questions(app);
        // An older learning session, 4 of its 10 questions right. Only its place in the order
        // matters here.
        StoredSessions.store(app, SessionStrategy.SESSION_TYPE_LEARNING_QUESTIONS, qs.subList(0, 10), 4, 1_600_000_000_000L);
        Session newer = StoredSessions.store(app, SessionStrategy.SESSION_TYPE_EXAM, qs.subList(10, 20), 9, 1_700_000_000_000L);

        PastResultsActivity activity = Robolectric.buildActivity(PastResultsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // The adapter is set once loading finishes. The extra idle lets rows be laid out, since
        // findViewHolderForAdapterPosition returns null for a row that is not bound.
        StoredSessions.until(() -> list.getAdapter() != null);
        StoredSessions.idle();
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Exam", ((TextView) first.itemView.findViewById(R.id.resultTitle)).getText().toString());

        first.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The session id travels in the selection strategy's arguments under "sessionId", inside
        // the "strategy" extra.
        SessionStrategy strategy = next.getParcelableExtra("strategy");
        assertEquals(newer.getId(), strategy.mSelectionStrategy.getArguments().getLong("sessionId"));
    }
}
