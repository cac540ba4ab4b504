/*
 * Exercises QuestionListActivity under Robolectric against stored learning sessions. The
 * incorrect-questions list lets the user choose how many to practise and starts a PROBLEM session
 * made only of wrongly answered ids. The least-seen list puts never-seen questions first, and a
 * tapped row opens a session at that position over the list's full id order.
 */
package uk.co.dalsanor.learn2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import uk.co.dalsanor.learn2.progress.StoredSessions;
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity;

@RunWith(RobolectricTestRunner.class)
public class QuestionListTest {

    @Test
    public void problemQuestionsChooseHowManyAndStartPractice() {
        MyApplicationBase app = StoredSessions.chooseDataset();
        List<TheoryQuestion> qs = StoredSessions.questions(app);
        // questions 0..4 answered wrongly, 5..9 rightly
        List<TheoryQuestion> reordered = new ArrayList<>(qs.subList(5, 10));
        reordered.addAll(qs.subList(0, 5));
        StoredSessions.store(app, SessionStrategy.SESSION_TYPE_LEARNING_QUESTIONS, reordered, 5, 1_600_000_000_000L);

        QuestionListActivity activity = Robolectric.buildActivity(QuestionListActivity.class,
                QuestionListActivityKt.incorrectQuestions(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        StoredSessions.until(() -> list.getAdapter() != null);
        StoredSessions.idle();
        assertEquals(5, list.getAdapter().getItemCount());
        TextView count = activity.findViewById(R.id.count_output);
        // The count starts at 1, and each plus press adds one: 1, then 2, then 3 out of 5.
        assertEquals("1 out of 5 selected", count.getText().toString());
        activity.findViewById(R.id.button_number_plus).performClick();
        activity.findViewById(R.id.button_number_plus).performClick();
        assertEquals("3 out of 5 selected", count.getText().toString());

        activity.findViewById(R.id.button_start).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        SessionStrategy strategy = next.getParcelableExtra("strategy");
        ArrayList<String> ids = strategy.mSelectionStrategy.getArguments().getStringArrayList("question_ids");
        // Three ids must be sent, matching the chosen count. Each must be one of questions 0..4,
        // but neither their order nor which three is checked.
        assertEquals(3, ids.size());
        for (String id : ids) {
            boolean wrong = false;
            for (TheoryQuestion q : qs.subList(0, 5)) wrong |= q.getUniqueID().equals(id);
            assertTrue(id, wrong);
        }
        assertEquals(SessionStrategyType.PROBLEM, strategy.mSessionStrategyType);
    }

    @Test
    public void leastSeenTapRowViewsQuestionsFromThere() {
        MyApplicationBase app = StoredSessions.chooseDataset();
        List<TheoryQuestion> qs = StoredSessions.questions(app);
        // All questions but the last three are stored, so those three have never been seen; the
        // dataset must have at least three questions.
        StoredSessions.store(app, SessionStrategy.SESSION_TYPE_LEARNING_QUESTIONS, qs.subList(0, qs.size() - 3), 0, 1_600_000_000_000L);

        QuestionListActivity activity = Robolectric.buildActivity(QuestionListActivity.class,
                QuestionListActivityKt.leastSeenQuestions(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        StoredSessions.until(() -> list.getAdapter() != null);
        StoredSessions.idle();
        QuestionListAdapterBase<?> adapter = (QuestionListAdapterBase<?>) list.getAdapter();
        // the never-seen questions come first
        List<String> unseen = new ArrayList<>();
        for (TheoryQuestion q : qs.subList(qs.size() - 3, qs.size())) unseen.add(q.getUniqueID());
        // containsAll allows the three unseen ids to come in any order among the first three rows.
        assertTrue(unseen.containsAll(adapter.questionIds.subList(0, 3)));
        // Tapping row 1 must send position 1 (the default -1 means the extra is absent). The
        // session receives the adapter's whole id list in display order, so it opens at the tapped
        // question rather than on a one-question list.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, next.getIntExtra(QuestionSessionActivity.EXTRA_SELECTED_QUESTION_POSITION, -1));
        SessionStrategy strategy = next.getParcelableExtra("strategy");
        assertEquals(adapter.questionIds, strategy.mSelectionStrategy.getArguments().getStringArrayList("question_ids"));
    }
}
