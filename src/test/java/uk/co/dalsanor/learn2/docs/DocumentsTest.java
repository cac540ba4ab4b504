/*
 * Tests the in-app document viewer. A DocumentActivity opened by URL loads pages from app assets
 * through a DocumentWebViewClient and shows a page counter in its button bar. The client turns
 * special links into actions: a code: link starts a question session, a PDF is shared through a
 * content URI, and an outside link goes through ExternalLinkDialogFragment before anything starts.
 * Further tests check that "always allow" applies only to its own kind of link, and that a Highway
 * Code search lists results which open pages in the content container.
 */
package uk.co.dalsanor.learn2.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import uk.co.dalsanor.learn2.DocumentActivity;
import uk.co.dalsanor.learn2.Documents;
import uk.co.dalsanor.learn2.HighwayCode;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.WebFragment;
import uk.co.dalsanor.learn2.base.ExternalLinkDialogFragment;
import uk.co.dalsanor.learn2.searchabledocuments.DriverTheorySearchableDocumentActivity;
import uk.co.dalsanor.searchabledocuments.DocumentWebViewClient;
import uk.co.dalsanor.searchabledocuments.SearchResultFragment;
import uk.co.dalsanor.standin.LocalStandIn;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * Every asset page is expected to load from this https origin followed by its path under
     * assets.
     */
    private static final String ASSETS = "https://appassets.androidplatform.net/assets/";

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a minimal main-frame GET request for the URL, with no headers and no gesture. It then
     * returns the body that the client's shouldInterceptRequest serves, read as UTF-8, showing the
     * asset handler really returns the page.
     */
    private static String served(DocumentWebViewClient client, WebView webView, String url) throws Exception {
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        WebResourceResponse response = client.shouldInterceptRequest(webView, request);
        return IOUtils.toString(response.getData(), StandardCharsets.UTF_8);
    }

    /**
     * Finds the WebFragment hosted in the given container. The cast fails if a different fragment
     * sits there.
     */
    private static WebFragment web(FragmentActivity activity, int container) {
        return (WebFragment) activity.getSupportFragmentManager().findFragmentById(container);
    }

    @Test
    public void documentPagesCategoryPdfAndOutsideLinks() throws Exception {
        LocalStandIn.shared();
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = Documents.openUrl(app, app.getString(R.string.doc_intro_theory_test_lgv));
        DocumentActivity activity = Robolectric.buildActivity(DocumentActivity.class, intent).setup().get();
        idle();
        WebFragment web = web(activity, R.id.container);
        WebView webView = web.mWebView;
        assertEquals(ASSETS + "docs/intro_theory_test_lgv.html", shadowOf(webView).getLastLoadedUrl());
        DocumentWebViewClient client = (DocumentWebViewClient) shadowOf(webView).getWebViewClient();
        assertTrue(served(client, webView, shadowOf(webView).getLastLoadedUrl()).contains("Intro theory test lgv"));
        // This document has two pages, so the counter reads "1 of 2" on the first page. On the
        // second page it reads "2 of 2" and Next is disabled.
        assertEquals("1 of 2", web.mTv_buttonBar.getText().toString());

        web.mBtn_next.performClick();
        idle();
        assertEquals(ASSETS + "docs/intro_theory_test_lgv_2.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("2 of 2", web.mTv_buttonBar.getText().toString());
        assertFalse(web.mBtn_next.isEnabled());

        // A code: link is consumed (the call returns true) and starts a QuestionSessionActivity.
        // Its argument arrives URL-encoded, with %2C standing for a comma.
        assertTrue(client.shouldOverrideUrlLoading(webView, "code:categorypaper(1%2C2)"));
        Intent session = shadowOf(activity).getNextStartedActivity();
        assertTrue(session.getComponent().getClassName().endsWith("QuestionSessionActivity"));

        // A PDF link resolves against the page's folder; the asset is shared with a PDF viewer.
        ScreensTest.installPdfViewer(app);
        // installPdfViewer must run first, so that a viewer resolves the shared PDF and
        // FileProvider builds its roots for this test's application.
        assertTrue(client.shouldOverrideUrlLoading(webView, ASSETS + "docs/PDF/driver_charts.pdf"));
        assertEquals("content://" + app.getPackageName() + "/cache/docs/driver_charts.pdf",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // An outside link is consumed but only shows the dialog. getNextStartedActivity removes
        // the intent it returns, so the null below shows nothing started after the PDF intent
        // already taken.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.gov.uk/"));
        idle();
        ExternalLinkDialogFragment dialog = (ExternalLinkDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(ExternalLinkDialogFragment.TAG);
        assertNotNull(dialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Only pressing OK in the dialog starts the outside link's view intent.
        dialog.requireView().findViewById(uk.co.dalsanor.searchabledocuments.R.id.button_ok).performClick();
        idle();
        assertEquals("https://www.gov.uk/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** "Always allow" applies to links of its own kind only: in-control links stop asking, outside ones still ask. */
    @Test
    public void alwaysAllowKeepsToItsKindOfLink() {
        // The activity is built without an intent because the dialog entry points are called
        // directly.
        DocumentActivity activity = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        // The first in-control link shows the dialog. Ticking "always allow" before OK both
        // follows the link and records the choice.
        ExternalLinkDialogFragment.showDialogOrFollowLinkInControl(activity, "https://a.driving-app.example/x");
        idle();
        ExternalLinkDialogFragment dialog = (ExternalLinkDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(ExternalLinkDialogFragment.TAG);
        ((CheckBox) dialog.requireView().findViewById(uk.co.dalsanor.searchabledocuments.R.id.cbx_external_link_always_allow)).setChecked(true);
        dialog.requireView().findViewById(uk.co.dalsanor.searchabledocuments.R.id.button_ok).performClick();
        idle();
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        // A second in-control link now opens at once, with no dialog added.
        ExternalLinkDialogFragment.showDialogOrFollowLinkInControl(activity, "https://a.driving-app.example/y");
        idle();
        assertEquals("https://a.driving-app.example/y", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ExternalLinkDialogFragment.TAG));

        // An out-of-control link still shows the dialog and starts nothing, so the earlier choice
        // did not carry over.
        ExternalLinkDialogFragment.showDialogOrFollowLinkOutOfControl(activity, "https://www.gov.uk/");
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ExternalLinkDialogFragment.TAG));
    }

    @Test
    public void highwayCodeSearchAndResult() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        DriverTheorySearchableDocumentActivity activity = Robolectric.buildActivity(
                DriverTheorySearchableDocumentActivity.class, HighwayCode.highwayCode(app)).setup().get();
        idle();
        WebView webView = web(activity, uk.co.dalsanor.searchabledocuments.R.id.container_content).mWebView;
        assertEquals(ASSETS + "docs/HighwayCode/Index.htm", shadowOf(webView).getLastLoadedUrl());

        // Search results appear later, so the test polls up to 100 rounds, sleeping 20 ms and
        // idling the looper each time, until a fragment tagged SearchResultFragment.TAG exists.
        activity.search("crossing");
        SearchResultFragment results = null;
        for (int i = 0; i < 100 && results == null; i++) {
            Thread.sleep(20);
            idle();
            results = (SearchResultFragment) activity.getSupportFragmentManager().findFragmentByTag(SearchResultFragment.TAG);
        }
        assertNotNull("results list", results);
        GridView list = results.mGridView;
        // "crossing" must give exactly two results, in this title order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Crossing the road", list.getAdapter().getItem(0).toString());
        assertEquals("Warning signs", list.getAdapter().getItem(1).toString());

        // Clicking position 1 loads the road signs page in the content container. Its counter
        // reads "2 of 2", so the page opens as part of the document's page sequence.
        list.performItemClick(list, 1, 1);
        idle();
        WebFragment page = web(activity, uk.co.dalsanor.searchabledocuments.R.id.container_content);
        assertEquals(ASSETS + "docs/HighwayCode/road_signs.htm", shadowOf(page.mWebView).getLastLoadedUrl());
        assertEquals("2 of 2", ((TextView) page.mTv_buttonBar).getText().toString());
    }
}
