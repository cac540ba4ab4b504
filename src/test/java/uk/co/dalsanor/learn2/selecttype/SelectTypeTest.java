package uk.co.dalsanor.learn2.selecttype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.dalsanor.learn2.CpcMenuPracticeFragment;
import uk.co.dalsanor.learn2.LoggedInUserAccess;
import uk.co.dalsanor.learn2.MainActivity;
import uk.co.dalsanor.learn2.MyApplication;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.UserPreferences;
import uk.co.dalsanor.learn2.VehiclePreferences;
import uk.co.dalsanor.learn2.VehicleType;
import uk.co.dalsanor.learn2.base.ExternalLinkDialogFragment;
import uk.co.dalsanor.learn2.login.LoginFirstTimeTest;
import uk.co.dalsanor.learn2.remote.ISubscription;
import uk.co.dalsanor.standin.LocalStandIn;
import uk.co.dalsanor.standin.PortalStandIn;
import uk.co.dalsanor.telemetry.core.TelemetryManager;

@RunWith(RobolectricTestRunner.class)
public class SelectTypeTest {

    /**
     * The test application, which the preference reads below are keyed by.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void standIn() throws Exception {
        LocalStandIn.shared();
    }

    /** Logged in through the portal stand-in: LGV Theory gives the lorry subset, PCV CPC the bus CPC subset and the CPC menu. */
    @Test
    public void choosingSubscriptionSetsDatasetAndMaskAndStartGoesThroughConsentToMainMenu() throws Exception {
        // A user with two subscriptions, ids 61 and 62, each running thirty days from now so that
        // neither has expired.
        PortalStandIn.addUser("choose@example.com", "pw", false);
        PortalStandIn.addSubscription("choose@example.com", 61, "LGV", "Theory", Instant.now().plus(Duration.ofDays(30)));
        PortalStandIn.addSubscription("choose@example.com", 62, "PCV", "CPC", Instant.now().plus(Duration.ofDays(30)));
        // Logging in returns the activity that started the select-type screen, and its intent is
        // reused unchanged here.
        Intent selectType = shadowOf(LoginFirstTimeTest.login("choose@example.com", "pw")).getNextStartedActivity();
        SelectTypeActivity activity = Robolectric.buildActivity(SelectTypeActivity.class, selectType).setup().get();
        LoggedInUserAccess.idle();
        SelectTypeBaseActivity.SelectTypeFragment fragment = activity.getSelectTypeFragment();
        // Nothing has been chosen yet, so start is disabled.
        assertFalse(fragment.startButton.isEnabled());

        // The spinner positions follow the subscription order here: 0 is LGV Theory and 1 is PCV
        // CPC.
        fragment.testTypeSpinner.setSelection(0);
        LoggedInUserAccess.idle();
        assertEquals("lgvpcv", UserPreferences.getSelectedDataset(context));
        assertEquals(VehicleType.LORRY, VehiclePreferences.getVehicleType(context));
        fragment.testTypeSpinner.setSelection(1);
        LoggedInUserAccess.idle();
        assertEquals("cpc", UserPreferences.getSelectedDataset(context));
        // Choosing CPC also makes subscription 62 current for remote data and enables start.
        assertEquals(VehiclePreferences.TEST_TYPE_MASK_UK_CPC_PCV, UserPreferences.getSubsetMask(context));
        assertEquals(62, ((MyApplication) context).onlineUserComponent.remoteDataSender().getCurrentSubscriptionId());
        assertTrue(fragment.startButton.isEnabled());
        assertLaidOutWithSize(fragment.startButton);

        if (fragment.soundEffectsSwitch.isChecked()) fragment.soundEffectsSwitch.performClick(); // no MediaPlayer here
        // Start asks for tracking consent first, and declining still continues to the main menu.
        fragment.startButton.performClick();
        LoggedInUserAccess.idle();
        DialogFragment consent = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("in_app_tracking");
        assertNotNull("consent dialog", consent);
        consent.getDialog().findViewById(R.id.button_decline).performClick();
        LoggedInUserAccess.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // With cpc chosen, the main menu shows the CPC practice fragment.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        LoggedInUserAccess.idle();
        assertTrue(menu.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CpcMenuPracticeFragment));
    }

    /** The code's own mapping from a subscription's name to the dataset and the subset mask. */
    @Test
    public void subscriptionNamesMapToDatasetAndSubsetMask() throws Exception {
        // Eight names in a fixed order; the fragment's entry list and subscription list are read
        // at the same index, so the check relies on both keeping the seeded order.
        String[] names = {"GB LGV Theory", "GB PCV Theory", "NI LGV Theory", "NI PCV Theory",
                "LGV Module 2 CPC", "PCV Module 2 CPC", "GB ADI Theory", "NI ADI Theory"};
        LoggedInUserAccess.seed(context, names);
        SelectTypeActivity activity = Robolectric.buildActivity(SelectTypeActivity.class).setup().get();
        LoggedInUserAccess.idle();
        SelectTypeBaseActivity.SelectTypeFragment fragment = activity.getSelectTypeFragment();
        List<Integer> masks = new ArrayList<>();
        List<String> datasets = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            masks.add(fragment.testTypeEntries.get(i).getSubsetMask());
            ISubscription subscription = fragment.onlineSubscriptions.get(i);
            // The dataset is worked out by the mapper from each subscription, not read from the
            // fragment.
            datasets.add(new DatasetSubscriptionMapper().findDatasetFromSubscription(context, subscription));
        }
        // The theory masks are single bits (1, 2, 4, 8), while each CPC mask combines two of them:
        // 5 is 1|4 and 10 is 2|8. ADI reuses 1 and 2 and differs only in its dataset.
        assertEquals(Arrays.asList(1, 2, 4, 8, 5, 10, 1, 2), masks);
        assertEquals(Arrays.asList("lgvpcv", "lgvpcv", "lgvpcv", "lgvpcv", "cpc", "cpc", "adi", "adi"), datasets);
    }

    @Test
    public void settingsTogglesPersist() throws Exception {
        // Seeds one theory subscription and a prior choice of lgvpcv with mask 1, then opens the
        // screen in settings mode.
        LoggedInUserAccess.seed(context, "GB LGV Theory");
        LoggedInUserAccess.chose(context, "lgvpcv", 1);
        SelectTypeActivity activity = Robolectric.buildActivity(SelectTypeActivity.class,
                SelectTypeBaseActivity.asSettings(context)).setup().get();
        LoggedInUserAccess.idle();
        SelectTypeBaseActivity.SelectTypeFragment fragment = activity.getSelectTypeFragment();
        for (int id : new int[]{R.id.button_subscriptions, R.id.buttonShare, R.id.button_additional_time, R.id.button_privacy_policy}) {
            assertLaidOutWithSize(activity.findViewById(id));
        }
        TelemetryManager telemetry = ((MyApplication) context).appComponent.telemetryManager();
        // The starting values are read rather than assumed, so each click is checked as a flip
        // whatever the defaults are.
        boolean sound = UserPreferences.getSoundEffectsEnabled(context);
        boolean bookPage = UserPreferences.getStoreLastBookPageEnabled(context);
        boolean tracking = telemetry.isInAppTrackingEnabled();
        fragment.soundEffectsSwitch.performClick();
        fragment.storeLastBookPage.performClick();
        fragment.inAppTracking.performClick();
        assertEquals(!sound, UserPreferences.getSoundEffectsEnabled(context));
        assertEquals(!bookPage, UserPreferences.getStoreLastBookPageEnabled(context));
        assertEquals(!tracking, telemetry.isInAppTrackingEnabled());
        // A second click must restore the original tracking setting once the work has idled.
        fragment.inAppTracking.performClick();
        LoggedInUserAccess.idle();
        assertEquals(tracking, telemetry.isInAppTrackingEnabled());

        // Additional time stays off until the confirming button in what the button opens is
        // pressed.
        fragment.additionalTimeButton.performClick();
        assertFalse(UserPreferences.getAdditionalTimeEnabled(context));
        activity.findViewById(R.id.button_additional_time_positive).performClick();
        assertTrue(UserPreferences.getAdditionalTimeEnabled(context));

        // Three actions followed by one idle: each should leave its fragment under its tag, with
        // the account details in the fragment's child manager rather than the activity's.
        fragment.privacyPolicyButton.performClick();
        activity.findViewById(R.id.button_subscriptions).performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_help);
        LoggedInUserAccess.idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_help"));
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag("account_details"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ExternalLinkDialogFragment.TAG));

        // The mobile-data switch is exercised on a second settings screen, opened after choosing
        // cpc with mask 5.
        LoggedInUserAccess.chose(context, "cpc", 5);
        SelectTypeActivity cpc = Robolectric.buildActivity(SelectTypeActivity.class,
                SelectTypeBaseActivity.asSettings(context)).setup().get();
        LoggedInUserAccess.idle();
        boolean mobile = UserPreferences.getDataAlwaysAllowMeteredConnection(context);
        cpc.getSelectTypeFragment().allowMobileSwitch.performClick();
        assertEquals(!mobile, UserPreferences.getDataAlwaysAllowMeteredConnection(context));
    }

    /** Shown and measured on the 320x470 dp screen, so a user can reach it (scrolling if need be). */
    private static void assertLaidOutWithSize(View view) {
        // The view's resource name labels the failure messages, so the view must have an id.
        String name = view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " shown", view.isShown());
        // A zero width or height means the view was never measured or laid out.
        assertTrue(name + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
    }
}
