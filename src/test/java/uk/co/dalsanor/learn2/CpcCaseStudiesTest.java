/*
 * Checks under Robolectric how the CPC dataset shows its case studies. The question book must list
 * one row per case study and open a session filtered to the tapped case study. The search screen
 * must label a hit with its case study and its question position. Both lists fill after setup
 * returns, so each check waits for the adapter count and then idles before reading view holders.
 */
package uk.co.dalsanor.learn2;

import static org.junit.Assert.assertEquals;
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

import java.util.List;

import uk.co.dalsanor.learn2.progress.StoredSessions;
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy;
import uk.co.dalsanor.learn2.questionsession.data.TheoryCaseStudy;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;

/** CPC: the question book lists case studies, and search labels results by case study. */
@RunWith(RobolectricTestRunner.class)
public class CpcCaseStudiesTest {

    @Test
    public void bookListsCaseStudiesAndSearchLabelsThem() {
        // The same "cpc" dataset and mask 5 that MainMenuTest uses for its cpc group; the expected
        // row count comes from the dataset provider rather than a fixed number.
        MyApplicationBase app = StoredSessions.chooseDataset("cpc", 5);
        List<TheoryCaseStudy> caseStudies = app.datasetComponent.datasetProvider().findAllCaseStudiesForUser();

        QuestionBookActivity book = Robolectric.buildActivity(QuestionBookActivity.class).setup().get();
        RecyclerView list = book.findViewById(R.id.list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. Waiting
        // for the full count and then idling lets row 0 be bound before it is read below.
        StoredSessions.until(() -> list.getAdapter().getItemCount() == caseStudies.size());
        StoredSessions.idle();
        assertTrue(list.getAdapter() instanceof CaseStudiesAdapter);
        assertEquals(caseStudies.size(), list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        TheoryCaseStudy first = ((CaseStudiesAdapter) list.getAdapter()).getCurrentList().get(0);
        // Rows are numbered from 1, with a colon and a space before the case study's text.
        assertEquals("CS1: " + first.getText(), ((TextView) row.itemView.findViewById(android.R.id.text1)).getText().toString());
        // Clicking the row queues an activity start; its "strategy" extra must name the first case
        // study's unique id under "caseStudyId".
        row.itemView.performClick();
        Intent next = shadowOf(book).getNextStartedActivity();
        SessionStrategy strategy = next.getParcelableExtra("strategy");
        assertEquals(first.getUniqueID(), strategy.mSelectionStrategy.getArguments().getString("caseStudyId"));

        QuestionSearchActivity search = Robolectric.buildActivity(QuestionSearchActivity.class).setup().get();
        // the first question of the first case study, searched by its own text
        String firstId = caseStudies.get(0).getQuestionIDs().getQuestionIDList().get(0).getGuid();
        // Matching ignores case. If no question carries the id, q stays null and the test fails at
        // setText, not at an assertion.
        TheoryQuestion q = null;
        for (TheoryQuestion each : app.datasetComponent.datasetProvider().findAllQuestionsForUser()) {
            if (each.getUniqueID().equalsIgnoreCase(firstId)) q = each;
        }
        EditText field = search.findViewById(R.id.search_data);
        field.setText(q.getQuestion());
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would, with no button
        // press.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.list);
        StoredSessions.until(() -> results.getAdapter().getItemCount() > 0);
        StoredSessions.idle();
        assertTrue(results.getAdapter() instanceof CaseStudyQuestionSearchResultsAdapter);
        String label = ((TextView) results.findViewHolderForAdapterPosition(0).itemView.findViewById(android.R.id.text1)).getText().toString();
        // The result label is "CS1:1 ", meaning case study 1 and question 1, with no space after
        // the colon, unlike the book row's "CS1: ".
        assertEquals("CS1:1 " + q.getQuestion(), label);
    }
}
