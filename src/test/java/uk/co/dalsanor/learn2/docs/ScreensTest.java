/*
 * Robolectric tests of several screens. They cover the PDF viewer's rendering, paging and
 * open-externally share, the help video pager, the Compose attributions header, and the guided
 * study panel. The panel opens steps in order and, past the last step, settles on the first tip.
 * installPdfViewer is package-visible so DocumentsTest can set up PDF sharing the same way.
 */
package uk.co.dalsanor.learn2.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import uk.co.dalsanor.learn2.DocumentActivity;
import uk.co.dalsanor.learn2.Documents;
import uk.co.dalsanor.learn2.GuidedStudyManager;
import uk.co.dalsanor.learn2.GuidedStudySequence;
import uk.co.dalsanor.learn2.GuidedStudyUi;
import uk.co.dalsanor.learn2.LgvpcvDrivingDocuments;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.attributions.AboutLibrariesActivity;
import uk.co.dalsanor.learn2.guidedstudy.LgvpcvGuidedStudyEntry;
import uk.co.dalsanor.learn2.help.ui.HelpVideoActivity;
import uk.co.dalsanor.learn2.pdfviewer.PdfActivity;
import uk.co.dalsanor.learn2.pdfviewer.PdfRendererBasicFragment;
import uk.co.dalsanor.learn2.searchabledocuments.DriverTheorySearchableDocumentActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pdfViewerAndOpenExternal() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The vehicle standard's file name comes from a string resource.
        // Documents.openPdfOrDownloadViewer builds the intent with the title "Standard", which
        // prefixes the page title.
        String file = app.getString(LgvpcvDrivingDocuments.DrivingDocument.VEHICLE_STANDARD.getUriByType(app));
        PdfActivity activity = Robolectric.buildActivity(PdfActivity.class,
                Documents.openPdfOrDownloadViewer(app, file, false, "Standard")).setup().get();
        // Pages are drawn on the view model's thread: page 1 of 2, then Next shows page 2 and leaves no next.
        awaitTitle(activity, "Standard (page 1 of 2)");
        Bitmap page = ((PdfRendererBasicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container))
                .getViewModel().getPageBitmap().getValue();
        // A white pixel shows the page background was drawn. A pixel whose red part is under 128
        // shows dark text was drawn too, so a blank bitmap fails.
        assertTrue("the page is drawn on white", hasPixel(page, p -> p == Color.WHITE));
        assertTrue("the page's text is drawn", hasPixel(page, p -> Color.red(p) < 128));
        View previous = activity.findViewById(R.id.button_bar_1);
        View next = activity.findViewById(R.id.button_bar_2);
        assertFalse(previous.isEnabled());
        next.performClick();
        awaitTitle(activity, "Standard (page 2 of 2)");
        assertTrue(previous.isEnabled());
        assertFalse(next.isEnabled());

        // Sharing needs a resolvable PDF viewer and fresh FileProvider roots. The shared URI then
        // points into cache/docs under the app's own authority.
        installPdfViewer(app);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_open_external));
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", external.getType());
        assertEquals("content://" + app.getPackageName() + "/cache/docs/" + file, external.getDataString());
    }

    /**
     * Polls up to 100 times, sleeping 20 ms and idling the main looper each round, until the title
     * matches. The final assert reports the last title seen if it never does.
     */
    private static void awaitTitle(PdfActivity activity, String title) throws InterruptedException {
        for (int i = 0; i < 100 && !title.contentEquals(activity.getTitle()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(title, activity.getTitle().toString());
    }

    /**
     * Scans row by row and stops at the first pixel that passes. An empty bitmap gives false.
     */
    private static boolean hasPixel(Bitmap bitmap, java.util.function.IntPredicate colour) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (colour.test(bitmap.getPixel(x, y))) return true;
            }
        }
        return false;
    }

    /**
     * A PDF viewer that shared files can go to. FileProvider keeps the first app's cache root for the whole JVM;
     * each Robolectric test has its own, so the roots are forgotten.
     */
    static void installPdfViewer(android.content.Context app) throws Exception {
        // Registers a fake activity for ACTION_VIEW with type application/pdf, so a share intent
        // resolves to something. It then empties FileProvider's private static sCache by
        // reflection, so the next share builds its roots from this test's application.
        Intent viewer = new Intent(Intent.ACTION_VIEW).setType("application/pdf");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "Viewer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(viewer, info);
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void helpVideosPagerNextAndDismiss() {
        // The pager has seven pages. Next moves to index 1, and dismiss finishes the activity.
        HelpVideoActivity activity = Robolectric.buildActivity(HelpVideoActivity.class).setup().get();
        idle();
        ViewPager pager = activity.findViewById(R.id.help_pager);
        assertEquals(7, pager.getAdapter().getCount());
        activity.findViewById(R.id.button_help_next).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.button_dismiss).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void attributionsHeader() {
        AboutLibrariesActivity activity = Robolectric.buildActivity(AboutLibrariesActivity.class).setup().get();
        idle();
        // The Compose host is the content view's first child, and its first child is the
        // ViewRootForTest whose unmerged semantics tree is searched.
        ViewGroup compose = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        SemanticsNode root = ((ViewRootForTest) compose.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode();
        assertEquals("Attributions", findText(root));
    }

    /**
     * Depth-first and pre-order, so a node's own text wins over its children's. The first text
     * value of the first node that has one is returned, and null if no node has text.
     */
    private static String findText(SemanticsNode node) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            return node.getConfig().get(SemanticsProperties.INSTANCE.getText()).get(0).getText();
        }
        for (SemanticsNode child : node.getChildren()) {
            String text = findText(child);
            if (text != null) return text;
        }
        return null;
    }

    /**
     * Shows the current guided study panel with a do-nothing callback and checks its title. It
     * then presses the positive button and idles, so the step's activity is started and the
     * position moves on.
     */
    private static void go(DocumentActivity host, String title) {
        GuidedStudyUi.showCurrentGuidedStudyItem(host, d -> { });
        idle();
        View decor = host.getWindow().getDecorView();
        assertEquals(title, ((TextView) decor.findViewById(R.id.panel_title)).getText().toString());
        decor.findViewById(R.id.button_guided_study_positive).performClick();
        idle();
    }

    @Test
    public void guidedStudyGoOpensStepsInOrderThenTips() {
        DocumentActivity host = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        // Resetting puts the position at the first step, so the order checked below does not
        // depend on earlier state.
        GuidedStudyManager.reset(host);
        go(host, LgvpcvGuidedStudyEntry.ABOUT_THEORY_TEST.getTitleForCurrentVehicle(host));
        Intent first = shadowOf(host).getNextStartedActivity();
        assertEquals(DocumentActivity.class.getName(), first.getComponent().getClassName());
        assertTrue(first.getStringExtra("url").contains("intro_theory_test_lgv"));
        go(host, LgvpcvGuidedStudyEntry.HIGHWAY_CODE.getTitleForCurrentVehicle(host));
        assertEquals(DriverTheorySearchableDocumentActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Two positive presses from the start leave the position at 2.
        assertEquals(2, GuidedStudyManager.getCurrentId(host));

        // Past the last step the position stays on the first tip, and a tip offers no "go".
        for (int i = 0; i < 40; i++) GuidedStudyManager.increment(host);
        // Forty increments go past every step, and the position stays clamped at sFirstHintIndex.
        // That tip entry has no intent, yet showing it still builds a panel with a body.
        assertEquals(GuidedStudySequence.sFirstHintIndex, GuidedStudyManager.getCurrentId(host));
        assertFalse(GuidedStudyManager.getCurrentEntry(host).hasIntent());
        GuidedStudyUi.showCurrentGuidedStudyItem(host, d -> { });
        idle();
        View decor = host.getWindow().getDecorView();
        assertNotNull(decor.findViewById(R.id.panel_body));
    }
}
