/*
 * Drives MainActivity under Robolectric for a user seeded as logged in. One test moves through
 * each dataset group's menu pages with the next button, records which list-menu fragment classes
 * appear, and clicks every enabled item. Other tests cover the first-run help video and CPC
 * preamble, the options menu, and the return to login after a refresh of the stored session fails.
 * Every step idles through LoggedInUserAccess.idle, 15 rounds of main-looper idling with 20 ms
 * sleeps, before anything is asserted.
 */
package uk.co.dalsanor.learn2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import uk.co.dalsanor.learn2.attributions.AboutLibrariesActivity;
import uk.co.dalsanor.learn2.help.ui.HelpVideoActivity;
import uk.co.dalsanor.learn2.selecttype.SelectTypeActivity;
import uk.co.dalsanor.standin.LocalStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() throws Exception {
        LocalStandIn.shared();
        // seed derives each subscription's fields from its name. "GB LGV Theory" gives id 1, LGV,
        // Theory; "LGV Module 2 CPC" gives id 2, LGV, CPC; "GB ADI Theory" gives id 3, ADI,
        // Theory.
        LoggedInUserAccess.seed(context, "GB LGV Theory", "LGV Module 2 CPC", "GB ADI Theory");
    }

    @Test
    public void eachGroupsMenuPagesListItemsThatReachTheirScreens() throws Exception {
        // Each row holds a dataset name, a subset mask as text, and the expected page classes in
        // the sorted "[A, B]" form that TreeSet.toString prints.
        String[][] groups = {
                {"lgvpcv", "1", "[MenuInfoFragment, MenuPracticeFragment, MenuProgressFragment, MenuReferenceFragment]"},
                {"cpc", "5", "[CpcMenuInfoFragment, CpcMenuLearnFragment, CpcMenuPracticeFragment, CpcMenuReferenceFragment, MenuProgressFragment]"},
                {"adi", "1", "[AdiMenuInfoFragment, AdiMenuPracticeFragment, AdiMenuReferenceFragment, MenuProgressFragment]"}};
        for (String[] group : groups) {
            LoggedInUserAccess.chose(context, group[0], Integer.parseInt(group[1]));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            LoggedInUserAccess.idle();
            // With no stored sessions, both the flagged-questions and past-results flags must be
            // FALSE rather than unset.
            assertEquals(Boolean.FALSE, activity.mainViewModel.getFlaggedQuestionsAvailable().getValue());
            assertEquals(Boolean.FALSE, activity.mainViewModel.getPastResultsAvailable().getValue());

            Set<String> pages = new TreeSet<>();
            // The loop inspects the pages after 0 up to getUniqueItemCount() next clicks, one pass
            // more than the count. pages.add returns false for a class already walked, so a
            // fragment still added from an earlier step is not clicked through twice.
            for (int step = 0; step <= activity.mContentAdapter.getUniqueItemCount(); step++) {
                // The loop runs over a snapshot, so fragments that item clicks add to the manager
                // are not visited in this pass.
                for (Fragment f : new ArrayList<>(activity.getSupportFragmentManager().getFragments())) {
                    if (f instanceof AListMenuFragment && f.isAdded() && pages.add(f.getClass().getSimpleName())) {
                        clickEachItem(activity, group[0], (AListMenuFragment<?>) f);
                    }
                }
                activity.findViewById(R.id.button_next).performClick();
                LoggedInUserAccess.idle();
            }
            // group[0] is the failure message, so a mismatch names the dataset whose pages differ.
            assertEquals(group[0], group[2], pages.toString());
        }
    }

    /**
     * Skips rows the adapter disables, null items, and IDisablingMenuItem entries that report
     * themselves disabled. Any other item passes if it queued an activity start, added a
     * DialogFragment, or showed the guided-study panel. Counting dialogs before the click keeps
     * dialogs left by earlier items from making a later item pass.
     */
    private static void clickEachItem(MainActivity activity, String group, AListMenuFragment<?> page) throws Exception {
        ListView list = page.mListView;
        assertTrue(page + " lists items", list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (!list.getAdapter().isEnabled(i) || item == null
                    || item instanceof IDisablingMenuItem && !((IDisablingMenuItem) item).isEnabled()) continue;
            int dialogs = dialogCount(activity);
            // No row view is passed; position and id are both i.
            list.performItemClick(null, i, i);
            LoggedInUserAccess.idle();
            // getNextStartedActivity removes the intent it returns, so each item sees only the
            // start that its own click queued.
            Intent started = shadowOf(activity).getNextStartedActivity();
            View panel = activity.findViewById(R.id.button_guided_study_negative);
            assertTrue(group + " " + page + " item " + i + " reaches its screen",
                    started != null || dialogCount(activity) > dialogs || panel != null);
            // The panel's negative button is pressed before the next item, so the panel lookup for
            // that item starts without it.
            if (panel != null) {
                panel.performClick();
                LoggedInUserAccess.idle();
            }
        }
    }

    private static int dialogCount(MainActivity activity) {
        int n = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) n++;
        }
        return n;
    }

    /**
     * Only the first of two launches should start HelpVideoActivity and add the "cpc_preamble"
     * fragment. The options menu items attributions, settings and help should each start their
     * screen, and settings passes settings_mode true.
     */
    @Test
    public void firstRunHelpVideosCpcPreambleOncePerRunAndOptionsMenu() throws Exception {
        LoggedInUserAccess.chose(context, "cpc", 5);
        // chose always stores app_ran_before as true, so it is set back to false afterwards to
        // make this launch a first run.
        CoreUserPreferences.getPreferences(context).edit().putBoolean("app_ran_before", false).commit();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoggedInUserAccess.idle();
        assertEquals(HelpVideoActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(first.getSupportFragmentManager().findFragmentByTag("cpc_preamble"));

        // A second MainActivity in the same test starts nothing and adds no preamble, so both
        // happen only on the first launch.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoggedInUserAccess.idle();
        assertNull(shadowOf(second).getNextStartedActivity());
        assertNull(second.getSupportFragmentManager().findFragmentByTag("cpc_preamble"));

        shadowOf(second).clickMenuItem(R.id.menu_attributions);
        assertEquals(AboutLibrariesActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        shadowOf(second).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(second).getNextStartedActivity();
        assertEquals(SelectTypeActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("settings_mode", false));
        shadowOf(second).clickMenuItem(R.id.menu_help);
        assertEquals(HelpVideoActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedSavedSessionGoesBackToLogIn() throws Exception {
        LoggedInUserAccess.chose(context, "lgvpcv", 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        LoggedInUserAccess.idle();
        assertFalse(controller.get().isFinishing());
        // The activity is paused and stopped so that the later start() runs its start path again
        // after the refresh has failed.
        controller.pause().stop();

        // The saved session has run out: asked to refresh it, the app's web data source refuses.
        context.getSharedPreferences("web", Context.MODE_PRIVATE).edit()
                .putString("refreshTokenExpires", "2000-01-01T00:00:00Z").commit();
        try {
            ((MyApplication) context).onlineUserComponent.webApiDataSource().cacheAuthTokenByRefreshToken();
        } catch (RuntimeException refused) {
            // recorded as the data source's last exception
        }
        // The redirect is checked only after start(), once the data source has refused; it must
        // queue LoginActivity and finish MainActivity.
        controller.start();
        LoggedInUserAccess.idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
