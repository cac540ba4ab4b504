/*
 * Checks that logging out from the account dialog returns to the login screen and clears the
 * stored login details. After a real login, the test opens SelectTypeActivity in its settings mode
 * and taps the subscriptions button. It waits for the account dialog, taps logout, then waits for
 * the activity to finish and inspects the activity it started.
 */
package uk.co.dalsanor.learn2.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.dalsanor.learn2.login.LoginFirstTimeTest.login;
import static uk.co.dalsanor.learn2.login.LoginFirstTimeTest.poll;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import java.time.Duration;
import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.dalsanor.learn2.LoginActivity;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.dtsanytime.api.LoginModel;
import uk.co.dalsanor.learn2.selecttype.SelectTypeActivity;
import uk.co.dalsanor.learn2.selecttype.SelectTypeBaseActivity;
import uk.co.dalsanor.standin.PortalStandIn;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void accountButtonLogsOutBackToLogin() throws Exception {
        PortalStandIn.addUser("logout@example.com", "pw", false);
        PortalStandIn.addSubscription("logout@example.com", 51, "LGV", "CPC", Instant.now().plus(Duration.ofDays(30)));
        // Keeps the login activity's LoginModel, so the final assertion can check that the logout
        // cleared its details.
        LoginModel loginModel = login("logout@example.com", "pw").loginModel;

        Intent settings = SelectTypeBaseActivity.asSettings(RuntimeEnvironment.getApplication());
        SelectTypeActivity activity = Robolectric.buildActivity(SelectTypeActivity.class, settings).setup().get();
        // The lambda amounts to isShown(). The click waits until the button is actually visible.
        poll(() -> false == activity.findViewById(R.id.button_subscriptions).isShown() ? false : true);
        activity.findViewById(R.id.button_subscriptions).performClick();
        // A one-element array lets the polling lambda store the fragment it finds, since captured
        // locals must be effectively final.
        DialogFragment[] account = new DialogFragment[1];
        // The account dialog is a child fragment of the select-type fragment, tagged
        // "account_details". The wait also requires getDialog() to be non-null, because the
        // fragment can exist before its dialog is created.
        poll(() -> (account[0] = (DialogFragment) activity.getSelectTypeFragment().getChildFragmentManager()
                .findFragmentByTag("account_details")) != null && account[0].getDialog() != null);
        Dialog dialog = account[0].getDialog();
        dialog.findViewById(R.id.button_logout).performClick();
        poll(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The logout must have cleared the details held by the same LoginModel used at login.
        assertFalse(loginModel.hasLoginDetails());
    }
}
