package uk.co.dalsanor.learn2;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.webkit.WebViewClientCompat;

import java.util.Arrays;

import timber.log.Timber;
import uk.co.dalsanor.searchabledocuments.R;

/**
 * Fragment for HTML files
 *
 */
public abstract class WebFragment extends Fragment implements View.OnClickListener {

    /**
     * Saved-state key for the scroll fraction produced by calculateProgression and passed to
     * createWebViewClient.
     */
    public static final String KEY_PROGRESS_Y = "progress_y";
    public static final String ARG_URLS_AS_STRING = "url";
    public static final String KEY_URL_INDEX = "url_index";
    public static final String ARG_FIRST_POSITION = "first_position";
    public static final String ARG_SHOW_BUTTON_BAR = "show_button_bar";
    public static final boolean ARG_SHOW_BUTTON_BAR_DEF = true;
    public static final String KEY_WEBVIEW_STATE = "webview_state";

    public String[] mUrlsArray;
    public WebView mWebView;

    // button_bar_navigation:
    public TextView mTv_buttonBar;
    public View mBtn_next;
    public View mBtn_prev;
    public int mUrlIndex = 0;
    public boolean mShowButtonBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		Bundle arguments = getArguments();
		if (arguments != null) {
			String urls = arguments.getString(ARG_URLS_AS_STRING);
			mUrlsArray = AssetUrlUtils.stringToArray(urls);
			// Without an argument the index keeps its initial 0.
			mUrlIndex = arguments.getInt(ARG_FIRST_POSITION, mUrlIndex);
			mShowButtonBar = arguments.getBoolean(ARG_SHOW_BUTTON_BAR, ARG_SHOW_BUTTON_BAR_DEF);
		}
        if (savedInstanceState != null) {
            // A saved index overrides the starting position from the arguments.
            mUrlIndex = savedInstanceState.getInt(KEY_URL_INDEX, mUrlIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_document, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mWebView = view.findViewById(R.id.webView1);
        View buttonBar = view.findViewById(R.id.button_bar_navigation);
        mBtn_prev = buttonBar.findViewById(R.id.button_prev);
        mBtn_next = buttonBar.findViewById(R.id.button_next);
        mTv_buttonBar = buttonBar.findViewById(R.id.button_bar_text);

        super.onViewCreated(view, savedInstanceState);

        float progress = 0;
        if(savedInstanceState != null){
            // getFloat returns 0 when the key is absent, so a fresh start scrolls from the top.
            progress = savedInstanceState.getFloat(KEY_PROGRESS_Y);
        }
        WebViewClientCompat webViewClient = createWebViewClient(progress);
        mWebView.setWebViewClient(webViewClient);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        Bundle bundle;
        // Once the WebView has saved state, it restores its own history and page, so
        // setCurrentItem is skipped and nothing is loaded here.
        if (savedInstanceState != null &&
                (bundle = savedInstanceState.getBundle(KEY_WEBVIEW_STATE)) != null) {
            mWebView.restoreState(bundle);
            // Also update button bar within this function

            if (mustShowButtonBar()) {
                updateButtonBar();
            }
        } else {
            // A first creation loads the page at the starting index.
            setCurrentItem(mUrlIndex);
        }

        if (mustShowButtonBar()) {
            Timber.d("Has multiple URLs!");

            buttonBar.setVisibility(View.VISIBLE);

            mBtn_prev.setOnClickListener(this);
            mBtn_next.setOnClickListener(this);
        }
    }
	
	/**
     * Implements logic to decide whether to show the navigation button bar.
     * Default: {@link #mShowButtonBar} && {@link #hasMutipleUrls()}.
     * @return whether the button bar will be shown (used in {@link #onViewCreated(View, Bundle)}
     */
    public boolean mustShowButtonBar() {
        return mShowButtonBar && hasMutipleUrls();
    }
    /**
     * Determines whether there are multiple URLs.
     * @return whether {@link #mUrlsArray} exists and has more than one element.
     */
    public final boolean hasMutipleUrls(){
        return (mUrlsArray != null && mUrlsArray.length > 1);
    }

    private void setCurrentItem(int position) {
        // Throws when there are no URLs. A position past the end is clamped to the last entry.
        if (mUrlsArray == null || mUrlsArray.length == 0) {
            throw new IllegalStateException("No Urls loaded in!");
        }
        if (position > mUrlsArray.length - 1) {
            Timber.w("Can't load a URL at " + position + " from " + Arrays.toString(mUrlsArray) + ". Setting to last entry");
            position = mUrlsArray.length - 1;
        }
        // Check if URL is valid:
        String url = mUrlsArray[position];
        // An empty entry loads nothing, but the index and button bar still move to it.
        if (!TextUtils.isEmpty(url)) {
            // Queued on the WebView's message queue so it runs on the UI thread.
            // Asset URLs are rewritten to be served through the WebViewAssetLoader domain.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                	String asset = url;
                    if (url.startsWith("file:///android_asset/")) {
                        asset = asset.substring("file:///android_asset/".length());
                    }
                    Uri uri = new Uri.Builder()
                            .scheme("https")
                            .authority("appassets.androidplatform.net")
                            .appendPath("assets")
                            .appendEncodedPath(asset)
                            .build();
                    String assetUrl = uri.toString();
                    Timber.e("WebViewAssetLoader: Attempting to load URL: %s", assetUrl);
                    mWebView.loadUrl(assetUrl);
                }
            });
        }
        // Set before the posted load runs, so the button bar reflects the new position at once.
        mUrlIndex = position;

        if (mustShowButtonBar()) {
            updateButtonBar();
        }
    }

    @NonNull
    public abstract WebViewClientCompat createWebViewClient(float progress);

    /**
     * Calculates the progression within a web page scrolling based on
     * {@link WebView} given offsets.
     * @param webView the {@link WebView} instance to calculate progression from
     * @return a float containing the fraction of the progression where 1.0f
     * is 100%
     */
    public static float calculateProgression(WebView webView) {
        float positionTopView = webView.getTop();

        float contentHeight = webView.getContentHeight();

        float currentScrollPosition = webView.getScrollY();

        // Example: top 0, scrollY 500, content height 2000 gives 0.25. A content height of 0 gives
        // infinity or NaN rather than an exception.
        float percentWebview = (currentScrollPosition - positionTopView) / contentHeight;
        return percentWebview;
    }

    /**
     * Updates text field and controls state based on index of the web page.
     */
    public void updateButtonBar() {
        mBtn_prev.setEnabled(hasPreviousUrl());

        mBtn_next.setEnabled(hasNextUrl());

        // With no URLs the total shown is 0.
        int pagesSum = mUrlsArray != null ? mUrlsArray.length : 0;

        String currentUrl = mWebView.getUrl();
        // When the WebView's current URL equals an entry, that entry's index replaces mUrlIndex.
        // With duplicate entries the last match wins.
        if (!TextUtils.isEmpty(currentUrl)) {
            for (int i = 0; i < mUrlsArray.length; i++) {
                if (currentUrl.equals(mUrlsArray[i])) {
                    mUrlIndex = i;
                }
            }
        }
        // The text is one-based, so index 0 of three URLs is shown with 1 and 3.
        int pageIndex = mUrlIndex + 1;

        mTv_buttonBar.setText(getString(R.string.x_of_y_number, pageIndex,
                pagesSum));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Index, scroll fraction and WebView state are all saved, and onCreate and onViewCreated
        // read them back.
        outState.putInt(KEY_URL_INDEX, mUrlIndex);
        outState.putFloat(KEY_PROGRESS_Y, calculateProgression(mWebView));
        Bundle bundle = new Bundle();
        mWebView.saveState(bundle);
        outState.putBundle(KEY_WEBVIEW_STATE, bundle);
    }

    @Override
    public void onClick(View view) {
        if (mUrlsArray != null) {
            if (view.getId() == R.id.button_prev) {
                // The bounds checks keep setCurrentItem inside the array, so its clamping is not
                // needed here.
                if (hasPreviousUrl()) {
                    setCurrentItem(mUrlIndex - 1);
                }
            } else if (view.getId() == R.id.button_next) {
                if (hasNextUrl()) {
                    setCurrentItem(mUrlIndex + 1);
                }
            }
        }
    }

    public boolean hasPreviousUrl() {
        return mUrlIndex > 0;
    }

    public boolean hasNextUrl() {
        // Requires mUrlsArray to be non-null.
        return mUrlIndex < mUrlsArray.length - 1;
    }

    /**
     * Override this to listen for back events.
     * @return whether this should consume the event. Should not be true if {@link WebView#canGoBack()}
     */
    public boolean goBack() {
        // Fragment back-stack entries take priority over the WebView's own history.
        if(getFragmentManager().getBackStackEntryCount() > 0) {
			// Accept this back event to make it go back in the application history
            return false;
        } else if(mWebView.canGoBack()) {
            // The WebView can go back. True means it should consume the back event
            mWebView.goBack();
            return true;
        }
		return false;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onResume() {
        super.onResume();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    /**
     * Releases resources on fragment destruction
     */
    @Override
    public void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }

}
