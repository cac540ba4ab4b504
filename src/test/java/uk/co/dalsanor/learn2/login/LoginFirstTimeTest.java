/*
 * Drives the first-time login screen under Robolectric and checks where each attempt ends: on the
 * next screen, or with which error text. The static login helper fills the email and password
 * fields, clicks Login and calls poll until the activity finishes or shows an error. The other
 * login tests import login and poll. error reads the message view back for assertions. Each test
 * registers its users and subscriptions with PortalStandIn before calling login.
 */
package uk.co.dalsanor.learn2.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.time.Instant;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.dalsanor.learn2.LoginFirstTimeActivity;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.selecttype.SelectTypeActivity;
import uk.co.dalsanor.standin.LocalStandIn;
import uk.co.dalsanor.standin.PortalStandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginFirstTimeTest {

    /**
     * Advances the main looper 50 ms of virtual time per round and sleeps 20 ms of real time so
     * background threads can post their results, for at most 300 rounds. It returns quietly on
     * timeout, so callers must assert the outcome themselves.
     */
    static void poll(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Types the details into the real login screen, taps Login and waits for the next screen or an error text. */
    public static LoginFirstTimeActivity login(String email, String password) throws Exception {
        // Called before the activity is built, so whatever it prepares exists when setup() runs
        // the activity's lifecycle.
        LocalStandIn.shared();
        LoginFirstTimeActivity activity = Robolectric.buildActivity(LoginFirstTimeActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.email_input)).setText(email);
        ((TextView) activity.findViewById(R.id.password_input)).setText(password);
        TextView error = activity.findViewById(R.id.login_error_message);
        error.setText(""); // an earlier attempt's error is shown again on opening
        activity.findViewById(R.id.button_login).performClick();
        // Either outcome ends the wait: the activity finishing after a successful login, or any
        // non-empty error text. That is why the text was cleared just above.
        poll(() -> activity.isFinishing() || error.getText().length() > 0);
        return activity;
    }

    static String error(LoginFirstTimeActivity activity) {
        return ((TextView) activity.findViewById(R.id.login_error_message)).getText().toString();
    }

    @Test
    public void firstLoginWithSubscriptionOpensSelectType() throws Exception {
        PortalStandIn.addUser("first@example.com", "pw", false);
        PortalStandIn.addSubscription("first@example.com", 11, "LGV", "Theory", Instant.now().plus(Duration.ofDays(30)));
        LoginFirstTimeActivity activity = login("first@example.com", "pw");
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The shown error text is the assertion message, so a failed login reports why no activity
        // was started.
        assertNotNull(error(activity), next);
        assertEquals(SelectTypeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedLogins() throws Exception {
        PortalStandIn.addUser("refused@example.com", "pw", false);
        // Wrong password, an email without an at sign and an empty password all get the same
        // generic message. The right password for a user without a subscription gets the
        // no-valid-subscription message instead.
        assertEquals("Error: Login unsuccessful, please try again.", error(login("refused@example.com", "wrong")));
        assertEquals("Error: Login unsuccessful, please try again.", error(login("no-at-sign", "pw")));
        assertEquals("Error: Login unsuccessful, please try again.", error(login("refused@example.com", "")));
        assertTrue(error(login("refused@example.com", "pw")).startsWith("Error: You do not have a valid subscription"));
    }

    @Test
    public void subscriptionValidityRule() throws Exception {
        PortalStandIn.addUser("rule@example.com", "pw", false);
        PortalStandIn.addSubscription("rule@example.com", 21, "car", "theory", Instant.now().plus(Duration.ofDays(30)));
        PortalStandIn.addSubscription("rule@example.com", 22, "pcv", "hazard", Instant.now().plus(Duration.ofDays(30)));
        // Neither car/theory nor pcv/hazard, though both run for 30 more days, nor the adi/cpc
        // entry that expired a day ago, makes the login succeed.
        PortalStandIn.addSubscription("rule@example.com", 23, "adi", "cpc", Instant.now().minus(Duration.ofDays(1)));
        assertTrue(error(login("rule@example.com", "pw")).startsWith("Error: You do not have a valid subscription"));
        // A Pcv/CPC subscription with one day left is accepted. Its letter case differs from the
        // entries above.
        PortalStandIn.addSubscription("rule@example.com", 24, "Pcv", "CPC", Instant.now().plus(Duration.ofDays(1)));
        assertNotNull(shadowOf(login("rule@example.com", "pw")).getNextStartedActivity());
    }
}
