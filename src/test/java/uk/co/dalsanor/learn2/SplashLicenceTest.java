/*
 * Checks the splash screen's refusal path: when the licence check refuses, a dialog tagged
 * "no_licence" appears with buy and exit buttons, and pressing exit finishes the activity.
 */
package uk.co.dalsanor.learn2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.dalsanor.standin.LocalStandIn;

@RunWith(RobolectricTestRunner.class)
public class SplashLicenceTest {

    @Test
    public void licenceCheckRefusesAndShowsUnlicensedDialog() throws Exception {
        LocalStandIn.shared();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment dialog = null;
        // The dialog appears only after background work, so the test polls up to 200 times. Each
        // round advances the main looper's clock by 100 ms and really sleeps 20 ms, for at most 20
        // s of looper time.
        for (int i = 0; i < 200 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
            dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("no_licence");
        }
        assertNotNull("unlicensed dialog", dialog);

        AlertDialog alert = (AlertDialog) dialog.getDialog();
        assertEquals(activity.getString(R.string.unlicenced_dialog_button_buy),
                alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.unlicenced_dialog_button_exit),
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // The main looper is idled after the click so the exit button's handler actually runs
        // before isFinishing is checked.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
