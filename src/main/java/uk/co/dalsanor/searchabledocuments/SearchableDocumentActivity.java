package uk.co.dalsanor.searchabledocuments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;
import uk.co.dalsanor.learn2.AssetUrlUtils;
import uk.co.dalsanor.learn2.WebFragment;

/**
 * Shows an HTML document from the assets in a web fragment (container_content) and, unless search
 * is switched off, lets the user search the document's book index from the action bar. Matching
 * index entries are listed by a {@link SearchResultFragment} (in container_list when the layout
 * has one, otherwise in place of the document); picking one opens the results in a web fragment
 * whose button bar steps through them.
 * <p>
 * The document is described by intent extras set with the static builders: a title, a base URL
 * (string resource, e.g. "file:///android_asset/docs/HighwayCode/"), a starting page relative to
 * it and the asset path of the book index XML.
 */
public abstract class SearchableDocumentActivity extends AppCompatActivity implements SearchResultFragment.Callbacks {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_BASE = "base";
    public static final String EXTRA_STARTING_PAGE = "starting_page";
    public static final String EXTRA_BOOK_INDEX = "book_index";
    public static final String EXTRA_RESULTS = "results";
    public static final String EXTRA_RESULT_INDEX = "result_index";
    public static final String EXTRA_SEARCH_ENABLED = "search_enabled";

    /**
     * Opens the document at the page named by a string resource, relative to the base.
     */
    public static Intent searchableDocument(Intent intent, @StringRes int title, @StringRes int base,
                                            @StringRes int sectionLink, String bookIndexAssetPath) {
        return intent.putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_BASE, base)
                .putExtra(EXTRA_STARTING_PAGE, sectionLink)
                .putExtra(EXTRA_BOOK_INDEX, bookIndexAssetPath)
                .putExtra(EXTRA_SEARCH_ENABLED, true);
    }

    /**
     * Opens the document at pageRelativeUrl, relative to the base.
     */
    public static Intent searchableDocument(Intent intent, @StringRes int title, @StringRes int base,
                                            String pageRelativeUrl, String bookIndexAssetPath) {
        return intent.putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_BASE, base)
                .putExtra(EXTRA_STARTING_PAGE, pageRelativeUrl)
                .putExtra(EXTRA_BOOK_INDEX, bookIndexAssetPath)
                .putExtra(EXTRA_SEARCH_ENABLED, true);
    }

    /**
     * Opens the pages of the given index entries, starting at entries[resultIndex].
     */
    public static Intent searchableDocumentWithResults(Intent intent, @StringRes int title,
                                                       @StringRes int base, String bookIndexAssetPath,
                                                       ArrayList<BookIndexEntry> entries,
                                                       int resultIndex) {
        return intent.putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_BASE, base)
                .putExtra(EXTRA_BOOK_INDEX, bookIndexAssetPath)
                .putParcelableArrayListExtra(EXTRA_RESULTS, entries)
                .putExtra(EXTRA_RESULT_INDEX, resultIndex)
                .putExtra(EXTRA_SEARCH_ENABLED, true);
    }

    /**
     * Switches the search off for an intent made by one of the builders.
     */
    public static Intent noSearch(Intent intent) {
        return intent.putExtra(EXTRA_SEARCH_ENABLED, false);
    }

    @Nullable
    private View containerList;
    @Nullable
    private List<BookIndexEntry> bookIndexEntries;
    @Nullable
    private Subscription searchSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchable_document);
        containerList = findViewById(R.id.container_list);

        final int title = getIntent().getIntExtra(EXTRA_TITLE, 0);
        if (title != 0) {
            setTitle(title);
        }

        // After recreation the FragmentManager restores the fragments shown before.
        if (savedInstanceState == null) {
            final ArrayList<BookIndexEntry> results = getIntent().getParcelableArrayListExtra(EXTRA_RESULTS);
            final Fragment content;
            if (results != null && !results.isEmpty()) {
                content = createWebFragment(resultsToUrls(results),
                        getIntent().getIntExtra(EXTRA_RESULT_INDEX, 0), true);
            } else {
                content = createWebFragment(getStartingUrl(), 0, false);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_content, content)
                    .commit();
        }
    }

    /**
     * The first URL shown: the base followed by the starting page, or the results' pages joined
     * with commas. Null without a base.
     */
    @Nullable
    public String getStartingUrl() {
        final Intent intent = getIntent();
        final ArrayList<BookIndexEntry> results = intent.getParcelableArrayListExtra(EXTRA_RESULTS);
        if (results != null && !results.isEmpty()) {
            return resultsToUrls(results);
        }
        final int base = intent.getIntExtra(EXTRA_BASE, 0);
        if (base == 0) {
            return null;
        }
        final Object page = intent.getExtras() != null ? intent.getExtras().get(EXTRA_STARTING_PAGE) : null;
        String relative = "";
        if (page instanceof Integer) {
            relative = getString((Integer) page);
        } else if (page instanceof String) {
            relative = (String) page;
        }
        return getString(base) + relative;
    }

    /**
     * Joins the entries' pages, each prefixed with the base, with commas, as web fragments take
     * them.
     */
    private String resultsToUrls(List<BookIndexEntry> entries) {
        final String base = getString(getIntent().getIntExtra(EXTRA_BASE, 0));
        final String[] links = new String[entries.size()];
        final String[] bases = new String[entries.size()];
        for (int i = 0; i < links.length; i++) {
            links[i] = entries.get(i).url;
            bases[i] = base;
        }
        return AssetUrlUtils.linksArrayToAssetString(links, bases);
    }

    /**
     * The web fragment for startingUrl (one URL or several joined with commas), opened at the URL
     * with index anchorId. catchTouchEvents is true for search results, whose button bar steps
     * through them.
     */
    public abstract Fragment createWebFragment(String startingUrl, int anchorId, boolean catchTouchEvents);

    @Nullable
    private WebFragment getWebFragment() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_content);
        return fragment instanceof WebFragment ? (WebFragment) fragment : null;
    }

    /**
     * Whether the web view shown has a page to go back to.
     */
    public boolean canWebGoBack() {
        final WebFragment webFragment = getWebFragment();
        return webFragment != null && webFragment.mWebView != null && webFragment.mWebView.canGoBack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent().getBooleanExtra(EXTRA_SEARCH_ENABLED, false)) {
            final MenuItem searchItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Search");
            searchItem.setIcon(android.R.drawable.ic_menu_search);
            final SearchView searchView = new SearchView(this);
            searchItem.setActionView(searchView);
            searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    search(query);
                    searchView.clearFocus();
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }
            });
        }
        menu.add(Menu.NONE, R.id.menu_help, Menu.NONE, R.string.help_title)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists the book index entries whose description or text contains the query, ignoring case.
     * The index is read from the assets on first use, off the main thread.
     */
    public void search(String query) {
        final String needle = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
        if (TextUtils.isEmpty(needle)) {
            return;
        }
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        searchSubscription = Single.fromCallable(() -> {
                    if (bookIndexEntries == null) {
                        final BookIndexXMLParser parser = new BookIndexXMLParser(
                                getIntent().getStringExtra(EXTRA_BOOK_INDEX), getApplicationContext());
                        parser.process();
                        final BookIndex index = parser.getDataSet();
                        bookIndexEntries = index != null && index.mEntryList != null
                                ? index.mEntryList : new ArrayList<>();
                    }
                    final ArrayList<BookIndexEntry> matches = new ArrayList<>();
                    for (BookIndexEntry entry : bookIndexEntries) {
                        if (contains(entry.description, needle) || contains(entry.text, needle)) {
                            matches.add(entry);
                        }
                    }
                    return matches;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showResults, e -> Timber.e(e, "Unable to search the book index"));
    }

    private static boolean contains(@Nullable String haystack, String needle) {
        return haystack != null && haystack.toLowerCase(Locale.getDefault()).contains(needle);
    }

    private void showResults(ArrayList<BookIndexEntry> matches) {
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        if (matches.isEmpty()) {
            Toast.makeText(this, "No results", Toast.LENGTH_SHORT).show();
            return;
        }
        final SearchResultFragment results = SearchResultFragment.newInstance(matches,
                getIntent().getIntExtra(EXTRA_BASE, 0));
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (containerList != null) {
            transaction.replace(R.id.container_list, results, SearchResultFragment.TAG);
        } else {
            // One pane: the results replace the document, and back returns to it.
            transaction.replace(R.id.container_content, results, SearchResultFragment.TAG)
                    .addToBackStack(SearchResultFragment.TAG);
        }
        transaction.commit();
    }

    @Override
    public void onResultClicked(List<BookIndexEntry> entries, int viewIndex) {
        final Fragment web = createWebFragment(resultsToUrls(entries), viewIndex, true);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_content, web);
        if (containerList == null) {
            // One pane: back returns to the results list.
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        final WebFragment webFragment = getWebFragment();
        if (webFragment != null && webFragment.mWebView != null && webFragment.goBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
        super.onDestroy();
    }
}
