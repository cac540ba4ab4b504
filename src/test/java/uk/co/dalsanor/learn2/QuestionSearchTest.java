/*
 * Robolectric tests of question search. The first test drives the search screen's text field and
 * checks three things: the placeholder text when nothing matches, the row count when something
 * does, and the test session that the results button starts. The second test calls
 * QuestionSearcher directly to check when answer texts are searched and how results are ordered.
 * Expected hits are never hard-coded. They are worked out by scanning the chosen dataset's
 * questions with the case-insensitive substring helpers below, so the tests follow whatever data
 * StoredSessions.chooseDataset supplies.
 */
package uk.co.dalsanor.learn2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.dalsanor.learn2.progress.StoredSessions;
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;

@RunWith(RobolectricTestRunner.class)
public class QuestionSearchTest {

    /**
     * The text is lowercased with Locale.US, so the word passed in must already be lowercase. A
     * null text counts as no match rather than failing.
     */
    private static boolean has(String text, String word) {
        return text != null && text.toLowerCase(Locale.US).contains(word);
    }

    /**
     * A question counts as a hit when the word occurs in its question text, explanation or
     * external explanation. Answer texts are not looked at, which is what lets the second test
     * find a word that only an answer search can reach.
     */
    private static List<TheoryQuestion> inQuestionOrExplanation(List<TheoryQuestion> qs, String word) {
        List<TheoryQuestion> hits = new ArrayList<>();
        for (TheoryQuestion q : qs) {
            if (has(q.getQuestion(), word) || has(q.getExplanation(), word) || has(q.getExternalExplanation(), word)) hits.add(q);
        }
        return hits;
    }

    /**
     * This sets the query and fires the search IME action that the field reacts to. It then hands
     * the caller's condition to StoredSessions.until, so the check runs only once the screen shows
     * that outcome.
     */
    private static void search(QuestionSearchActivity activity, String text, java.util.function.BooleanSupplier shown) {
        EditText field = activity.findViewById(R.id.search_data);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StoredSessions.until(shown);
    }

    @Test
    public void searchShowsResultsAndNoneAndStartsTest() {
        MyApplicationBase app = StoredSessions.chooseDataset();
        List<TheoryQuestion> qs = StoredSessions.questions(app);
        String word = null;
        List<TheoryQuestion> expected = null;
        // The search word comes from the first question's text, split on runs of non-letters. The
        // first word kept is one with at least six letters that hits more than one question but
        // fewer than 100. For example, a word found in only one question is skipped. Empty pieces
        // from the split fail the length check.
        for (String w : qs.get(0).getQuestion().toLowerCase(Locale.US).split("[^a-z]+")) {
            List<TheoryQuestion> hits = inQuestionOrExplanation(qs, w);
            if (w.length() >= 6 && hits.size() > 1 && hits.size() < 100) { word = w; expected = hits; break; }
        }
        assertNotNull(word);

        QuestionSearchActivity activity = Robolectric.buildActivity(QuestionSearchActivity.class).setup().get();
        TextView placeholder = activity.findViewById(android.R.id.empty);
        // A query expected to match no question must put the no-results string into the list's
        // empty view.
        search(activity, "qzxjvwk", () -> placeholder.getText().toString().equals(activity.getString(R.string.search_no_results)));
        assertEquals(activity.getString(R.string.search_no_results), placeholder.getText().toString());

        RecyclerView list = activity.findViewById(R.id.list);
        // The list becoming visible marks the results as shown. Its adapter must then hold exactly
        // as many rows as the independent scan found.
        search(activity, word, () -> list.getVisibility() == android.view.View.VISIBLE);
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        activity.findViewById(R.id.button_question_search_test).performClick();
        // A one-element array lets the polling lambda keep the started intent, because locals
        // captured by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        StoredSessions.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The results button passes a SessionStrategy under "strategy". Its selection arguments
        // must list the unique ID of every found question and no others, since the sizes are
        // compared too.
        SessionStrategy strategy = next[0].getParcelableExtra("strategy");
        ArrayList<String> ids = strategy.mSelectionStrategy.getArguments().getStringArrayList("question_ids");
        assertEquals(expected.size(), ids.size());
        for (TheoryQuestion q : expected) assertTrue(ids.contains(q.getUniqueID()));
    }

    @Test
    public void answersAreSearchedOnlyWhenAskedAndQuestionHitsRankFirst() {
        MyApplicationBase app = StoredSessions.chooseDataset();
        List<TheoryQuestion> qs = StoredSessions.questions(app);
        QuestionSearcher searcher = app.questionSearcherComponent.questionSearcher();
        String answerWord = null;
        TheoryQuestion owner = null;
        for (TheoryQuestion q : qs) {
            // The test looks for a word of at least five letters from some question's first answer
            // that appears in no question text or explanation. Such a word can only be found
            // through answer search. The outer loop stops at the first question that yields one.
            for (String w : q.getAnswerTexts()[0].toLowerCase(Locale.US).split("[^a-z]+")) {
                if (w.length() >= 5 && inQuestionOrExplanation(qs, w).isEmpty()) { answerWord = w; owner = q; break; }
            }
            if (owner != null) break;
        }
        assertNotNull(answerWord);
        // With the last argument false, the answer-only word finds nothing. With it true, the same
        // word in upper case and padded with spaces still finds its question, so the query is
        // trimmed and matched regardless of case.
        assertTrue(searcher.query(answerWord, false, false).isEmpty());
        assertTrue(searcher.query(" " + answerWord.toUpperCase(Locale.US) + " ", false, true).contains(owner));

        // The result count for "vehicle" must equal the scan's count. After the first result whose
        // question text lacks the word, no later result may contain it in its question text, so
        // question-text hits come before explanation-only hits.
        String word = "vehicle";
        List<TheoryQuestion> results = searcher.query(word, false, false);
        assertEquals(inQuestionOrExplanation(qs, word).size(), results.size());
        boolean explanationOnlySeen = false;
        for (TheoryQuestion q : results) {
            if (!has(q.getQuestion(), word)) explanationOnlySeen = true;
            else assertFalse("question hit after an explanation-only hit", explanationOnlySeen);
        }
    }
}
