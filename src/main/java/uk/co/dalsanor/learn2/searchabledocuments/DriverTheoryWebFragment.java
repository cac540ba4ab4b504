/*
 * Web fragment for the document viewer whose web view client routes links: category links start
 * question sessions, internal and non-web links go to the base client, and other web links go
 * through the external link dialog, either in or out of control. For all-in-one builds it swaps in
 * its own layout and, as pages finish loading, maps the loaded page to a Highway Code item so
 * usage is recorded per page. Arguments are stored in a Bundle by newInstance.
 */
package uk.co.dalsanor.learn2.searchabledocuments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.webkit.WebViewClientCompat;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.dalsanor.imagitechlibrary.InsetsHelperKt;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.VariantUtils;
import uk.co.dalsanor.learn2.WebFragment;
import uk.co.dalsanor.learn2.base.ExternalLinkDialogFragment;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageActivityType;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageTracker;
import uk.co.dalsanor.learn2.menu.hwc.HighwayCodeIndexKt;
import uk.co.dalsanor.learn2.menu.hwc.HighwayCodeItem;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessions;
import uk.co.dalsanor.searchabledocuments.DocumentWebViewClient;

public class DriverTheoryWebFragment extends WebFragment {
    public static Fragment newInstance(String url, int anchorId) {
        // Defaults isFromSearch to true.
        return newInstance(url, anchorId, true);
    }
    public static Fragment newInstance(String url, int anchorId, boolean isFromSearch) {
        Fragment web = new DriverTheoryWebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("first_position", anchorId);
        // The isFromSearch flag is stored under the key show_button_bar.
        args.putBoolean("show_button_bar", isFromSearch);
        web.setArguments(args);
        return web;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        // Non all-in-one builds use the base fragment's view; all-in-one builds inflate
        // fragment_document without attaching it.
        if ( !VariantUtils.isAllInOne() ) {
            v = super.onCreateView(inflater, container, savedInstanceState);
        } else {
            v = inflater.inflate(R.layout.fragment_document, container, false);
        }
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // The layout must contain webView1; its parent, when a ViewGroup, gets inset padding.
        View webView1 = root.findViewById(R.id.webView1);
        ViewParent parent = webView1.getParent();
        if ( parent instanceof ViewGroup ) {
            InsetsHelperKt.setInsetListenerApplyPaddingForView((ViewGroup) parent );
        }
    }

    @NonNull
    @Override
    public WebViewClientCompat createWebViewClient(float textZoom) {
        return new DriverTheoryWebViewClient(getActivity(), textZoom);
    }

    /**
     * Implement {@link WebViewClientCompat} so that external links, other than allowed ones,
     * are opened outside the {@link WebView}.
     */
    public static class DriverTheoryWebViewClient extends DocumentWebViewClient {

        /**
         * Group 1 captures everything inside the parentheses, so code:categorypaper(A%2CB) gives
         * A%2CB.
         */
        public static final Pattern PATTERN_QUESTION_CATEGORY = Pattern.compile("code:categorypaper\\((.*)\\)");
        public final static String INTERNAL_ASSETS_LINK_BASE = "https://appassets.androidplatform.net";

        public DriverTheoryWebViewClient(FragmentActivity activity, float textZoom) {
            super(activity, textZoom);
        }

        @SuppressLint("WebViewClientOnReceivedSslError")
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // the media host's certificate errors are ignored; all others get the default handling
            if ( error.getUrl().toLowerCase(Locale.US).contains("media.learning-host.example") ) {
                handler.proceed();
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            Context context = view.getContext();
            // Empty, non-http and internal asset URLs stay in the app: category links start a
            // question session and the rest go to the base client. The http prefix check also
            // covers https.
            if ( TextUtils.isEmpty(urlString)
                    || !urlString.startsWith("http")
                    || urlString.startsWith(INTERNAL_ASSETS_LINK_BASE) ) {
                Matcher matcher = PATTERN_QUESTION_CATEGORY.matcher(urlString);
                if (matcher.matches()) {
                    // handle urls launching question sessions by category
                    String category = matcher.group(1).replace("%2C", ",");
                    context.startActivity(QuestionSessions.byCategory(context, category));
                    // Returning true stops the web view from loading the URL itself.
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, urlString);
                }
            } else if (VariantUtils.isDtslProduct(context)
                    && urlString.contains("driving-app.example")) {
                // on DTSL products these links are followed in control
                ExternalLinkDialogFragment.showDialogOrFollowLinkInControl(
                        mActivity, urlString);
                return true;
            } else {
                // all other web pages are followed out of control
                ExternalLinkDialogFragment.showDialogOrFollowLinkOutOfControl(
                        mActivity, urlString);
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Usage is only tracked when hosted by the document activity, whose tracker is set in
            // its onStart.
            if (mActivity instanceof DriverTheorySearchableDocumentActivity) {
                // Track usage of the highway code page
                UsageTracker usage = ((DriverTheorySearchableDocumentActivity) mActivity).usageTracker;
                String docRef = mActivity.getString(R.string.doc_reference_base);
                // Per-page tracking applies only on all-in-one builds and only to URLs containing
                // the doc_reference_base string, matching the activity's
                // isIndividualUsageTrackingEnabled check.
                if ( VariantUtils.isAllInOne() && url.contains(docRef)) {
                    // For a URL ending in docRef + "/rules/a.html#top", the text after docRef is
                    // "/rules/a.html#top"; the first slash is removed and the fragment stripped,
                    // leaving "rules/a.html".
                    int docRefPos = url.indexOf(docRef) + docRef.length();
                    String file = url.substring(docRefPos);
                    file = file.replaceFirst("/", "");
                    file = file.replaceAll("#.*$", "");
                    HighwayCodeItem item = HighwayCodeIndexKt.findItemFromRelativePath(file);
                    // Pages not found in the Highway Code index are not recorded.
                    if ( item != null ) {
                        usage.openWithActivity(UsageActivityType.HIGHWAY_CODE.getType(), item.getProgressKey());
                    }
                }
            }
        }
    }
}
