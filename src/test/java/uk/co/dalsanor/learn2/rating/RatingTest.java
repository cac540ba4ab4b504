/*
 * Tests the rating prompt shown after sessions: when it appears, what its buttons do, and the
 * rating and feedback forms it posts. addSession inserts session rows, and the tests count those
 * rows. Posted forms collect in FeedbackStandIn.received as maps of field to value, which
 * waitForForm polls; tests that count forms clear that list first.
 */
package uk.co.dalsanor.learn2.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

import uk.co.dalsanor.learn2.MyApplicationBase;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.RatingActivity;
import uk.co.dalsanor.learn2.ScreenNavigationManagerImpl;
import uk.co.dalsanor.learn2.UserPreferences;
import uk.co.dalsanor.mathete.database.SessionsTable;
import uk.co.dalsanor.standin.FeedbackStandIn;
import uk.co.dalsanor.standin.LocalStandIn;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    /**
     * The test application, cast so its user database and preferences can be reached.
     */
    private static MyApplicationBase app() {
        return (MyApplicationBase) RuntimeEnvironment.getApplication();
    }

    /** Stores one finished session, as the app does at the end of a session. */
    private static void addSession() {
        // The values are fixed; the tests depend on how many such rows exist.
        ContentValues values = new ContentValues();
        values.put(SessionsTable.KEY_CORRECT_QUESTIONS, 1);
        values.put(SessionsTable.KEY_TOTAL_QUESTIONS, 2);
        values.put(SessionsTable.KEY_TIME_ELAPSED, 3);
        values.put(SessionsTable.KEY_DATE_STARTED, "2024-01-01T10:00:00Z");
        values.put(SessionsTable.KEY_DATE_COMPLETED, "2024-01-01T10:05:00Z");
        values.put(SessionsTable.KEY_TYPE, 0);
        values.put(SessionsTable.KEY_PASSED, 0);
        values.put(SessionsTable.KEY_TEST_TYPE_ID, -1);
        app().userDatabaseHelper().getWritableDatabase().insert(SessionsTable.TABLE_NAME, null, values);
    }

    /**
     * Idles the main looper and sleeps 50 ms up to 100 times until count forms have arrived (about
     * five seconds at most), then asserts exactly count and returns the latest one.
     */
    private static Map<String, String> waitForForm(int count) throws InterruptedException {
        for (int i = 0; i < 100 && FeedbackStandIn.received.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(count, FeedbackStandIn.received.size());
        return FeedbackStandIn.received.get(count - 1);
    }

    @Test
    public void afterFirstSessionLowRatingSendsFeedbackForm() throws Exception {
        LocalStandIn.shared();
        FeedbackStandIn.received.clear();
        addSession();

        AppCompatActivity session = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Leaving after one stored session returns true, starts RatingActivity and finishes the
        // session screen.
        assertTrue(new ScreenNavigationManagerImpl(session).performLeaveSession());
        Intent next = shadowOf(session).getNextStartedActivity();
        assertEquals(RatingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(session.isFinishing());

        // Built from the captured intent, as the system would start it.
        RatingActivity rating = Robolectric.buildActivity(RatingActivity.class, next).setup().get();
        ((RatingBar) rating.findViewById(R.id.rating_star_bar)).setRating(2);
        rating.findViewById(R.id.button_rating_send).performClick();
        // A rating of 2 is sent at once as a StoreRating form with Rating "2".
        assertEquals("2", waitForForm(1).get("Rating"));
        assertEquals("StoreRating.aspx", FeedbackStandIn.received.get(0).get("page"));

        View send = rating.findViewById(R.id.button_feedback_send);
        // After a low rating the feedback send button is shown.
        assertEquals(View.VISIBLE, send.getVisibility());
        ((EditText) rating.findViewById(R.id.name_input)).setText("Sam");
        ((EditText) rating.findViewById(R.id.email_input)).setText("sam@example.com");
        ((EditText) rating.findViewById(R.id.feedback_input)).setText("More bus questions & please");
        send.performClick();
        Map<String, String> form = waitForForm(2);
        assertEquals("StoreFeedback.aspx", form.get("page"));
        assertEquals("Sam", form.get("CustomerName"));
        assertEquals("sam@example.com", form.get("Email"));
        // The & in the text reaches the form value unchanged.
        assertEquals("More bus questions & please", form.get("Feedback"));
        // Sending feedback finishes the rating screen.
        assertTrue(rating.isFinishing());
    }

    @Test
    public void highRatingOffersStoreAndNotNowKeepsPrompt() throws Exception {
        LocalStandIn.shared();
        addSession();
        ActivityController<RatingActivity> controller = Robolectric.buildActivity(RatingActivity.class).setup();
        RatingActivity rating = controller.get();
        // Not now closes the screen without setting never-show, so the prompt can come back.
        rating.findViewById(R.id.button_not_now).performClick();
        assertTrue(rating.isFinishing());
        assertFalse(UserPreferences.getNeverShowRating(rating));

        rating = Robolectric.buildActivity(RatingActivity.class).setup().get();
        ((RatingBar) rating.findViewById(R.id.rating_star_bar)).setRating(5);
        rating.findViewById(R.id.button_rating_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A rating of 5 hides the feedback send button and leaves publish to use.
        assertEquals(View.GONE, rating.findViewById(R.id.button_feedback_send).getVisibility());
        rating.findViewById(R.id.button_rating_publish).performClick();
        Intent store = shadowOf(rating).getNextStartedActivity();
        // Publish opens the app's store listing through a market URI and finishes.
        assertEquals("market://details?id=uk.co.focusmm.tc_theory_dtsa_lgvpcv_mod1", store.getDataString());
        assertTrue(rating.isFinishing());
    }

    /** The prompt shows after session 1, then at 4, 7, ... once per count, and never after "Never". */
    @Test
    public void promptShowsAtFirstAndEveryThirdSessionUntilNever() {
        // With no stored sessions the prompt isn't due.
        assertFalse(RatingActivity.showRating(app()));
        // Indexed by session count minus one: due at counts 1, 4 and 7.
        boolean[] expected = {true, false, false, true, false, false, true};
        for (int n = 1; n <= expected.length; n++) {
            addSession();
            assertEquals("after session " + n, expected[n - 1], RatingActivity.showRating(app()));
        }
        // Recording 7 as the count last shown hides the prompt at count 7, so it shows once per
        // count.
        UserPreferences.setLastSessionShownRating(app(), 7);
        assertFalse(RatingActivity.showRating(app()));

        RatingActivity rating = Robolectric.buildActivity(RatingActivity.class).setup().get();
        // Never finishes the screen; three more sessions reach count 10, which fits the
        // every-third pattern, yet the prompt stays hidden.
        rating.findViewById(R.id.button_never).performClick();
        assertTrue(rating.isFinishing());
        for (int n = 0; n < 3; n++) addSession();
        assertFalse(RatingActivity.showRating(app()));
    }

    /** The feedback form: feedback text is required, e-mail optional but must look like one. */
    @Test
    public void feedbackFormChecksItsFields() throws Exception {
        LocalStandIn.shared();
        FeedbackStandIn.received.clear();
        RatingActivity rating = Robolectric.buildActivity(RatingActivity.class).setup().get();
        ((RatingBar) rating.findViewById(R.id.rating_star_bar)).setRating(1);
        rating.findViewById(R.id.button_rating_send).performClick();
        waitForForm(1);
        View send = rating.findViewById(R.id.button_feedback_send);
        // With feedback empty, send does nothing and the screen stays open.
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rating.isFinishing());

        EditText email = rating.findViewById(R.id.email_input);
        ((EditText) rating.findViewById(R.id.feedback_input)).setText("Fine");
        email.setText("not-an-address");
        // The error appears as soon as the text is set, before any send.
        assertNotNull(email.getError());
        send.performClick();
        assertFalse(rating.isFinishing());

        email.setText("");
        // Emptying the address clears the error, since e-mail is optional.
        assertNull(email.getError());
        send.performClick();
        // The second form received is the feedback one, carrying the text.
        assertEquals("Fine", waitForForm(2).get("Feedback"));
        assertTrue(rating.isFinishing());
    }
}
