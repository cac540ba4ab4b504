/*
 * Walks one quick-practice session from start to leaving: the hint dialog, answering and marking
 * with its verdict dialog, flagging, moving with the bar and review bar, and the leave prompt.
 * Each dialog is found by its fragment tag after a click and the looper idle done by click, and it
 * is dismissed before the next step so later lookups find the right dialog.
 */
package uk.co.dalsanor.learn2.questionsession;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.ReviewBarButton;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessions;
import uk.co.dalsanor.imagitechlibrary.model.NormalQuestionPage;
import uk.co.dalsanor.mathete.model.TestSessionPage;

@RunWith(RobolectricTestRunner.class)
public class QuickPracticeTest extends SessionTestBase {

    @Test
    public void answerMarksAtOnceWithVerdictHintFlagReviewBarAndLeave() throws Exception {
        QuestionSessionActivity a = start(QuestionSessions.quickTest(app()));
        // 20 asked; each category gets its share (floored), the rest goes to the largest (6 signs).
        assertEquals(18, a.getWizardModel().getValue().getQuestionCount());

        // Hint before answering.
        click(shown(a).requireView().findViewById(R.id.button_hint));
        // The hint dialog is looked up by its tag, "dialog_hint".
        DialogFragment hint = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog_hint");
        assertNotNull("hint dialog", hint);
        // Dismissed and the looper idled before answering, so the marking dialog lookup isn't
        // confused with this one.
        hint.dismiss();
        idle();

        // Answer and mark: the marking dialog gives the verdict and the explanation.
        NormalQuestionPage<?> page = (NormalQuestionPage<?>) a.getCurrentPage().getValue();
        // Row 0 may be right or wrong; answerAndMark checks the dialog title against
        // page.isCorrect either way.
        DialogFragment marking = answerAndMark(a, 0);
        android.view.View d = marking.requireView();
        String explanation = ((TheoryQuestion) page.getQuestion()).getExplanation();
        // Only the explanation's first ten characters are compared, so the message may wrap or add
        // text around it; the explanation must be at least ten characters or substring throws.
        assertTrue(((TextView) d.findViewById(R.id.dialog_message)).getText().toString().contains(explanation.substring(0, 10)));
        marking.dismiss();
        idle();

        // Flag the question from the action menu.
        click(a.mMenuBar.findViewById(R.id.button_action_flag));
        assertTrue(page.isFlagged());

        // Next, then the review bar jumps back to question 1.
        click(a.mBtn_bar_2);
        // Next moves the pager from item 0 to item 1.
        assertEquals(1, a.pager.getCurrentItem());
        click(a.mMenuBar.findViewById(R.id.button_action_review));
        android.view.ViewGroup bar = a.mReviewBar.findViewById(R.id.review_bar);
        // Scans the review bar for the ReviewBarButton labelled "1" and clicks it; other children
        // are ignored.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ReviewBarButton
                    && "1".equals(((TextView) bar.getChildAt(i)).getText().toString())) click(bar.getChildAt(i));
        }
        assertEquals(0, a.pager.getCurrentItem());

        // Leaving (the toolbar Up) asks: Stay keeps the session, Leave ends it.
        a.onSupportNavigateUp();
        idle();
        DialogFragment leave = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog_leave");
        assertNotNull("leave dialog", leave);
        // buttonPositive is Stay: the activity keeps running.
        click(leave.getDialog().findViewById(R.id.buttonPositive));
        assertFalse(a.isFinishing());
        a.onSupportNavigateUp();
        idle();
        leave = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog_leave");
        // buttonNegative is Leave: the activity finishes.
        click(leave.getDialog().findViewById(R.id.buttonNegative));
        assertTrue(a.isFinishing());
    }
}
