/*
 * Handles document pages served from the app's assets. Requests under /assets/ are answered by a
 * WebViewAssetLoader. Links to PDF files are turned into viewer intents through Documents instead
 * of loading in the WebView. After a page finishes loading, the action bar title, an optional
 * scroll position and the WebFragment button bar are updated. The scroll fraction given at
 * construction is applied once and then cleared.
 */
package uk.co.dalsanor.searchabledocuments;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.webkit.WebViewAssetLoader;
import androidx.webkit.WebViewClientCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

import uk.co.dalsanor.learn2.WebFragment;

public class DocumentWebViewClient extends WebViewClientCompat {
    public final WebViewAssetLoader mAssetLoader;
    public final FragmentActivity mActivity;
    /**
     * The greedy prefix makes group 1 the last "PDF/..." segment ending in .pdf, e.g.
     * ".../docs/guide/PDF/form%20a.pdf" yields "PDF/form%20a.pdf".
     */
    public static final Pattern PATTERN_PDF = Pattern.compile(".*(PDF/.*\\.pdf)");
    /**
     * Fraction of the content height to scroll to; zero or less means no scroll, and it is reset
     * to zero once applied.
     */
    public float mProgressY;

    public DocumentWebViewClient(FragmentActivity activity, float progressY) {
        mActivity = activity;
        mProgressY = progressY;
        mAssetLoader = new WebViewAssetLoader.Builder()
                .addPathHandler(
                        "/assets/",
                        new WebViewAssetLoader.AssetsPathHandler(activity.getApplicationContext()))
                .build();
    }

    /**
     * Maps the fraction onto the span between the view's top and the content height, e.g. top 100,
     * content height 2000 and 0.25 give 100 + 1900 × 0.25 = 575.
     */
    public static int getTranslatedPositionY(WebView webView, float progressY) {
        int webViewTop = webView.getTop();
        int webViewContentHeight = (int) (webView.getContentHeight());
        return Math.round(webViewTop + (webViewContentHeight - webViewTop) * progressY);
    }

    @Deprecated
    public boolean shouldOverrideUrlLoadingEx(WebView view, String url) {
        return shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(final WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (mActivity instanceof AppCompatActivity) {
            ((AppCompatActivity) mActivity).getSupportActionBar().setTitle(webView.getTitle());
        }
        if (mProgressY > 0) {
            // Scrolls 300 ms later rather than at once; clearing mProgressY afterwards means later
            // page loads are not scrolled again.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final int top = getTranslatedPositionY(webView, mProgressY);
                    webView.setScrollY(top);
                    mProgressY = 0;
                }
            }, 300);
        }
        if (!TextUtils.isEmpty(url)) {
            if (mActivity instanceof SearchableDocumentActivity) {
                // assume single fragment actually contains a WebFragment
                Fragment f = mActivity.getSupportFragmentManager().findFragmentById(R.id.container_content);
                if (f instanceof WebFragment) {
                    WebFragment webFragment = ((WebFragment) f);
                    if (webFragment.mustShowButtonBar()) {
                        ((WebFragment) f).updateButtonBar();
                    }
                }
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Matcher matcher = PATTERN_PDF.matcher(url);
        final Context webViewContext = webView.getContext();
        // Links that are not PDFs fall through to the default handling at the end.
        if (matcher.matches()) {
            String pdfFile = matcher.group(1);
            Timber.d("pdf relative file: %s", pdfFile);
            final String urlStr = webView.getOriginalUrl();
            Timber.d("url: %s", urlStr);
            // Folder of the current page below "/docs/" (6 characters; pages are served from
            // ".../assets/docs/"), so the PDF link resolves against it, e.g. ".../docs/a/b.html" gives "a/".
            final String prepend = urlStr.substring(urlStr.lastIndexOf("/docs/") + 6, urlStr.lastIndexOf("/") + 1);

            if (pdfFile != null) {
                // The asset path is the current page's folder plus the link, with %20 decoded,
                // e.g. "guide/" + "PDF/form%20a.pdf" gives "guide/PDF/form a.pdf". Links
                // containing "charter" also show the print notice.
                final Intent intent = Documents.openPdfFromAssetsOrDownloadViewer(webViewContext,
                        (prepend + pdfFile).replace("%20", " "),
                        pdfFile.contains("charter")
                );
                if (intent != null) {
                    webViewContext.startActivity(intent);
                }
                // Returning true even when no intent could be built keeps the WebView from
                // navigating to the PDF URL itself.
                return true;
            }
        }

        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The loader returns null for URLs outside its /assets/ path, and those are left to the
        // default handling.
        final WebResourceResponse webResourceResponse = mAssetLoader.shouldInterceptRequest(request.getUrl());
        if (webResourceResponse != null) {
            return webResourceResponse;
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }
}
