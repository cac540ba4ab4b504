package uk.co.dalsanor.learn2.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import uk.co.dalsanor.learn2.CoreUserPreferences;
import uk.co.dalsanor.learn2.MyApplicationBase;
import uk.co.dalsanor.learn2.selecttype.SelectTypeActivity;
import uk.co.dalsanor.learn2registration.R;
import uk.co.dalsanor.standin.LocalStandIn;
import uk.co.dalsanor.standin.RegistrationStandIn;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Each test sets this before any helper runs, and every helper reads the current screen
     * through it.
     */
    private RegistrationActivity activity;

    private List<SemanticsNode> nodes() {
        // Runs pending main-looper work first, so the tree reflects the latest recomposition after
        // a click or a text change.
        shadowOf(Looper.getMainLooper()).idle();
        // The content view's first child is the Compose host view, and that view's first child is
        // the owner that exposes the semantics tree.
        ViewGroup compose = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        RootForTest root = (RootForTest) compose.getChildAt(0);
        // Returns the whole tree as one flat list, and the helpers below pick nodes by their
        // position in it.
        return SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true);
    }

    private SemanticsNode node(String text) {
        for (SemanticsNode n : nodes()) {
            // Only the first text entry is compared, and it must match exactly, so when a label
            // appears twice the earlier node in the list wins.
            List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(n.getConfig(), SemanticsProperties.INSTANCE.getText());
            if (texts != null && !texts.isEmpty() && texts.get(0).getText().equals(text)) return n;
        }
        throw new AssertionError("no node " + text);
    }

    private void click(SemanticsNode n) {
        // Invokes the node's click handler directly rather than dispatching a touch, then idles so
        // that dialogs or activity starts are posted before the caller checks for them.
        AccessibilityAction<Function0<Boolean>> a = SemanticsConfigurationKt.getOrNull(n.getConfig(), SemanticsActions.INSTANCE.getOnClick());
        a.getAction().invoke();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(String text) {
        click(node(text));
    }

    /** The form's text fields in order (name, e-mail), filled as typing does. */
    private void type(int field, String value) {
        // Text fields are recognised by their set-text action, so the index counts only those
        // nodes, in list order.
        List<SemanticsNode> fields = new ArrayList<>();
        for (SemanticsNode n : nodes()) {
            if (n.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) fields.add(n);
        }
        AccessibilityAction<Function1<AnnotatedString, Boolean>> a =
                SemanticsConfigurationKt.getOrNull(fields.get(field).getConfig(), SemanticsActions.INSTANCE.getSetText());
        // Replaces the field's whole content with value, carrying no styles, as an accessibility
        // set-text would.
        a.getAction().invoke(new AnnotatedString(value, new ArrayList<>(), new ArrayList<>()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The three boxes in order: tips, third parties, terms. */
    private void tick(int box) {
        List<SemanticsNode> boxes = new ArrayList<>();
        for (SemanticsNode n : nodes()) {
            // Any node that exposes a toggleable state counts as a box, and clicking it flips that
            // state through the same path a button click uses.
            if (n.getConfig().contains(SemanticsProperties.INSTANCE.getToggleableState())) boxes.add(n);
        }
        click(boxes.get(box));
    }

    private DialogFragment dialog(String tag) {
        // Idles first because fragment transactions are committed asynchronously; returns null
        // when no fragment carries that tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private SharedPreferences prefs() {
        // The same preferences store the activity writes to, taken from the test application.
        return CoreUserPreferences.getPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void registerStoresFormAndGoesOn() {
        // setup() drives the activity to resumed, so its Compose content is attached before the
        // first lookup.
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        type(0, "Sam Driver");
        type(1, "sam@example.com");
        // Ticks tips (0) and terms (2) and leaves third parties (1) unticked, which the last two
        // assertions depend on.
        tick(0);
        tick(2);
        click("Register");
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectTypeActivity.class.getName(), next.getComponent().getClassName());
        // Each default is the opposite of the expected value, so a key that was never written
        // fails: focus defaults to false and must read true, and third party defaults to true and
        // must read false.
        assertEquals("sam@example.com", prefs().getString("user_email", null));
        assertTrue(prefs().getBoolean("registration_email_focus", false));
        assertFalse(prefs().getBoolean("registration_email_3rd_party", true));
    }

    /** Register checks the e-mail first, then the terms box; the terms dialog opens the terms page. */
    @Test
    public void registerRefusesBadEmailThenUnacceptedTerms() {
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // Nothing has been typed, so the e-mail is empty and the address check is the first one to
        // fail.
        click("Register");
        DialogFragment error = dialog("error_form");
        assertNotNull(error);
        assertEquals("Please enter your email address",
                ((TextView) error.getDialog().findViewById(R.id.panel_body)).getText().toString());
        // Dismisses the error so that the next attempt can show it again under the same tag.
        error.getDialog().findViewById(R.id.button_ok).performClick();

        // An address whose domain has no dot still brings back the form error and keeps the screen
        // open.
        type(1, "sam@example");
        click("Register");
        assertNotNull(dialog("error_form"));
        assertFalse(activity.isFinishing());

        type(1, "sam@example.com");
        click("Register");
        // A valid address with the terms box unticked passes the e-mail check and stops at the
        // terms dialog instead.
        DialogFragment terms = dialog("error_ts_and_cs");
        assertNotNull(terms);
        assertFalse(activity.isFinishing());
        terms.getDialog().findViewById(R.id.button_terms_and_conditions).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegistrationTermsAndConditionsActivity.class.getName(), page.getComponent().getClassName());
        // Builds the terms page from the exact intent that started it and checks that its body
        // text is filled.
        RegistrationTermsAndConditionsActivity termsPage = Robolectric.buildActivity(RegistrationTermsAndConditionsActivity.class, page).setup().get();
        assertTrue(((TextView) termsPage.findViewById(R.id.registration_terms_and_conditions_body)).getText().length() > 0);
    }

    @Test
    public void remindMeLaterAndNoThanksGoOn() {
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // Remind Me Later must write the do-not-show flag as false; it is read with a default of
        // true so that a missing write fails.
        click("Remind Me Later");
        assertTrue(activity.isFinishing());
        assertEquals(SelectTypeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs().getBoolean("registration_do_not_show_again", true));

        // A fresh activity is needed because the first one is finishing; the preferences carry
        // over between the two.
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        click("No thanks");
        assertTrue(activity.isFinishing());
        assertEquals(SelectTypeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No thanks stores the flag as true, and it is read with a default of false so that the
        // write itself is checked.
        assertTrue(prefs().getBoolean("registration_do_not_show_again", false));
    }

    /** The stored form goes to the registration server through the worker the app schedules (run directly: no work-testing). */
    @Test
    public void workerPostsRegistrationForm() throws Exception {
        LocalStandIn.shared();
        MyApplicationBase app = (MyApplicationBase) RuntimeEnvironment.getApplication();
        app.registrationUrlBase = System.getProperty("learn2.registrationUrlBase");
        // Rebuilt after the URL base is replaced, so the registration component the worker uses
        // points at that address.
        app.registrationComponent = app.createRegistrationComponent();
        L2RegistrationUserData user = new L2RegistrationUserData("Sam Driver", "post@example.com",
                Gender.FEMALE.getCode(), Age.AGE_26_39.getCode(), true, false, 2);
        // Schedules the work the way the app does; the worker below is then built by hand with the
        // input data that request would carry.
        app.registrationScheduler.scheduleRegister(app, user, RegistrationWebApiWorkerImpl.class);
        // The request's work spec supplies the input data, Runnable::run makes the worker's
        // executor run tasks on the calling thread, and the remaining arguments are left null or
        // zero.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(),
                RegistrationWorkSchedulerKt.createL2RegistrationRequest(user, RegistrationWebApiWorkerImpl.class).getWorkSpec().input,
                List.of(RegistrationWorkSchedulerKt.registrationWorkTag), new WorkerParameters.RuntimeExtras(), 0, 0,
                Runnable::run, null, null, null, null);
        assertEquals(ListenableWorker.Result.success(), new RegistrationWebApiWorkerImpl(app, params).doWork());
        // Takes the most recently recorded form, so forms recorded by earlier tests do not affect
        // the check.
        Map<String, String> form = RegistrationStandIn.received.get(RegistrationStandIn.received.size() - 1);
        // The fields are joined with | in a fixed order: the true and false mailing flags arrive
        // as Yes and No, type 2 arrives as 2, and the product, SKU, version and device values are
        // fixed values the app adds.
        assertEquals("Sam Driver|post@example.com|26|" + Gender.FEMALE.getCode() + "|Yes|No|2|LGV/PCV|APPIMG002G|1.70.4.2|Android",
                String.join("|", form.get("name"), form.get("email"), form.get("age"), form.get("gender"), form.get("mailing"),
                        form.get("mailing3rd"), form.get("type"), form.get("productname"), form.get("productsku"),
                        form.get("version"), form.get("device")));
    }
}
