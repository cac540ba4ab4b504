/*
 * Drives the home menu screen: a selector strip the user swipes, plus a dial pager and a content
 * pager that follow it through updatePagerPositions. onCreate builds the three adapters and wires
 * their listeners, and a one-shot pre-draw pass sizes the dial pager so whole items fit the
 * layout. Each onResumeFragments rebuilds all three adapters and then realigns them to the
 * selector. Content list states travel through the saved-instance bundle and are handed back to
 * the content adapter with restoreState. onStart runs two count queries on an I/O thread and posts
 * the results to MainViewModel, and onStop cancels them.
 */
package uk.co.dalsanor.learn2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.util.Pair;
import androidx.core.view.OneShotPreDrawListener;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.ControllableViewPager2;
import uk.co.dalsanor.imagitechlibrary.InsetsHelper;
import uk.co.dalsanor.learn2.attributions.AboutLibrariesActivity;
import uk.co.dalsanor.learn2.help.ui.HelpVideoActivity;
import uk.co.dalsanor.learn2.selecttype.SelectTypeBaseActivity;
import uk.co.dalsanor.learn2.telemetry.TelemetryHelperKt;
import uk.co.dalsanor.mathete.view.SelectorPagerAdapterBase;
import uk.co.dalsanor.mathete.widget.ManipulatingViewPager;
import uk.co.dalsanor.mathete.widget.SelectorViewPager;

/**
 * Main activity; shows the menu selection.
 */
public abstract class L2MainBaseActivity extends MainBaseActivity {

    /**
     * Replaced with a fresh adapter by refreshContentPager on every resume, so other code should
     * read it again rather than keep a reference.
     */
    public AMenuContentPagerAdapter mContentAdapter;
    public SelectorPagerAdapter selectorPagerAdapter;
    public DialPagerAdapter mDialPagerAdapter;
    public ManipulatingViewPager mDialPager;
    public SelectorViewPager selectorPager;
    /**
     * Start-up sound, created only on a fresh launch with sound effects enabled; it is nulled when
     * playback completes, so onDestroy releases it only if it is still playing.
     */
    public MediaPlayer mMediaPlayer;
    /**
     * Click sound, created on every onCreate and replayed on each selector page change while sound
     * effects are enabled.
     */
    public MediaPlayer mMediaPlayerSelector;
    public ViewPager.OnPageChangeListener mDialOnPageChangeListener;

    public final InsetsHelper insetsHelper = new InsetsHelper(this);

    /**
     * Written in onSaveInstanceState and read by refreshSelectorPager, which reuses a saved
     * position only when the saved dataset matches the current selection.
     */
    public static final String KEY_LAST_DATASET = "last_dataset";
    public static final String KEY_LAST_SELECTOR_POSITION = "last_selector_position";

    /**
     * Both layouts forward touches to selectorPager, so a swipe over the dial or content area
     * moves the selector, and the listeners then move the other pagers.
     */
    public TouchForwardingLayout mDialsPagerLayout;
    public TouchForwardingLayout mContentPagerLayout;

    public static final boolean SHOWING_GUIDED_STUDY_DEF = false;
    public static final String KEY_SHOWING_GUIDED_STUDY = "showing_guided_study";
    /**
     * Set by showNextGuidedStudyItem and cleared by the dismissal callback; it is saved with the
     * instance state so onResumeFragments can show the guided study again after recreation.
     */
    public boolean mShowingGuidedStudy = SHOWING_GUIDED_STUDY_DEF;

    public static final String KEY_MENU_LIST_STATES = "menu_list_states";
    public static final String KEY_MENU_LIST_CURRENT_ITEM = "menu_list_current_item";
    public ControllableViewPager2 contentPager;
    /**
     * Holds the onStart queries; onStop clears it so a late result is not delivered after the
     * activity stops.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public MainViewModel mainViewModel;
    /**
     * Last dataset seen by refreshSelectorPager, kept so the next call can tell whether the
     * selected dataset changed.
     */
    public String currentDataset;

    @SuppressWarnings("ConstantConditions")
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        insetsHelper.preCreateActivity();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        insetsHelper.applyTopInsetToRootAndPropagate();

        // Limited to a fresh launch so that recreation, for example on rotation, does not replay
        // the start-up sound.
        if (savedInstanceState == null && UserPreferences.getSoundEffectsEnabled(this)) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.engine_start);
            mMediaPlayer.setOnCompletionListener(mp -> {
                mp.release();
                mMediaPlayer = null;
            });
            mMediaPlayer.start();
        }

        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);

        selectorPager = findViewById(R.id.selector_pager);
        contentPager = findViewById(R.id.content);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // On this first call the selector pager has no adapter yet, so refreshSelectorPager
        // short-circuits on oldAdapter == null and never reads mContentAdapter, which is only
        // created below.
        refreshSelectorPager(fragmentManager, savedInstanceState == null, savedInstanceState);
        Bundle[] menuListStates = getMenuListStates(savedInstanceState);
        if (contentPager.getAdapter() == null) {
            mContentAdapter = provideMenuContentAdapter(fragmentManager);
            mContentAdapter.restoreState(menuListStates);
            contentPager.setAdapter(mContentAdapter);
        }
        // A fresh launch starts the content at the adapter's middle position; after recreation the
        // position is set by the sync in onResumeFragments.
        if (savedInstanceState == null) {
            int currentItem = mContentAdapter.getMiddle();
            contentPager.setCurrentItem(currentItem);
        }

        mDialPager = findViewById(R.id.dial_pager);
        mDialOnPageChangeListener = new DialOnPageChangeListener(mDialPager);
        // createNewDialsPagerAdapter passes mDialPager to the adapter, so the pager must be looked
        // up first.
        mDialPagerAdapter = createNewDialsPagerAdapter(fragmentManager);
        mDialPager.setOnPageChangeListener(mDialOnPageChangeListener);
        mDialPager.setAdapter(mDialPagerAdapter);
        if (savedInstanceState == null) {
            mDialPager.setCurrentItem(mDialPagerAdapter.getMiddle());
        }
        // Keeps every unique dial page alive; when it yields more than one page, the pre-draw pass
        // below replaces this limit with half the visible page count.
        mDialPager.setOffscreenPageLimit(mDialPagerAdapter.getUniqueItemCount());
        mDialPager.setClipChildren(false);

        mMediaPlayerSelector = MediaPlayer.create(this, R.raw.subtle_click);
        // Each selector change moves the dial and content pagers with animation, then plays the
        // click.
        selectorPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updatePagerPositions(position, true);
                if (UserPreferences.getSoundEffectsEnabled(L2MainBaseActivity.this)) {
                    mMediaPlayerSelector.start();
                }
            }
        });
        selectorPager.setOffscreenPageLimit(2);
        // The prev and next buttons step the selector by one page; the dial and content pagers
        // follow through the page change listener.
        findViewById(R.id.button_prev).setOnClickListener((view) -> {
            selectorPager.setCurrentItem(selectorPager.getCurrentItem() - 1);
        });
        findViewById(R.id.button_next).setOnClickListener((view) -> {
            selectorPager.setCurrentItem(selectorPager.getCurrentItem() + 1);
        });

        mDialsPagerLayout = findViewById(R.id.dial_pager_layout);
        mContentPagerLayout = findViewById(R.id.content_pager_layout);

        contentPager.setOnTouchListener((v, event) -> false);
        mDialPager.setOnTouchListener((v, event) -> false);

        // Touches on the dial and content areas are forwarded to the selector, which then drives
        // both pagers.
        mDialsPagerLayout.setForwardingContainer(selectorPager);
        mContentPagerLayout.setForwardingContainer(selectorPager);


        // Deferred to the first pre-draw, when the layout and the pager have been measured and
        // their sizes are not yet zero.
        OneShotPreDrawListener.add(mDialsPagerLayout, new Runnable() {
            /**
             * Calculates the width of the dial from width of the window and width/height of the
             * ViewPager item.
             */
            @Override
            public void run() {
                // Worked example: layout width 1000 and dial pager 200x300 give item 200,
                // negPeeking 800, peekingSize 4, pages 5, allPagesWidth 1000, no margin change (newMarg
                // -33), page width 250 and offscreen limit 2.
                final Number wholeItemSize = Math.min(mDialPager.getMeasuredWidth(), mDialPager.getMeasuredHeight());
                final Number pagerWidth = mDialsPagerLayout.getMeasuredWidth();

                // We know the item size, the pager width and the margin between. We need to know the peeking size.
                Number peekingSize;
                // negPeeking is the width left over after one whole item, which is the space for
                // neighbouring items to peek into.
                final Number negPeeking = pagerWidth.intValue() - wholeItemSize.intValue();
                // Limit to the same number if won't be peeking
                if (wholeItemSize.intValue() <= 0 || negPeeking.intValue() <= wholeItemSize.intValue()) {
                    peekingSize = 1;
                } else {
                    peekingSize = negPeeking.intValue() / wholeItemSize.intValue();
                }

                // Rounds peekingSize to an odd count so the centre item has equal neighbours on
                // each side: peekingSize 1 gives 1 page, 2 or 3 give 3 pages, and 4 gives 5 pages.
                int pages = (int) (1 + 2 * Math.max(Math.ceil((peekingSize.doubleValue() / 2) - 0.5), 0));
                int allPagesWidth = wholeItemSize.intValue() * pages;
                float pageWidth = wholeItemSize.intValue();
                if (pages > 1) {
                    // The leftover width is spread over the pages + 1 gaps and is only applied
                    // when it is positive.
                    int newMarg = (int) ((float) (negPeeking.intValue() - allPagesWidth) / (pages + 1));
                    if (newMarg > 0) {
                        mDialPager.setPageMargin(newMarg);
                    }
                    // For example, layout width 900 with 3 pages gives a page width of 450; with a
                    // single page the width stays the item size.
                    pageWidth = (int) (pagerWidth.intValue() / (pages - 1f));
                    mDialPager.setOffscreenPageLimit((int) Math.floor(pages / 2f));
                }
                ViewGroup.LayoutParams layoutParams = mDialPager.getLayoutParams();
                // The pager's own width becomes one page width inside the wider layout.
                layoutParams.width = (int) pageWidth;
                mDialPager.setLayoutParams(layoutParams);
            }
        });

        if (savedInstanceState != null) {
            // Restored after the pagers are set up; the guided study itself is shown again from
            // onResumeFragments.
            mShowingGuidedStudy = savedInstanceState.getBoolean(KEY_SHOWING_GUIDED_STUDY, false);
        }

        // First run only: onboarding videos open and the flag is stored, so later launches skip
        // them.
        if (savedInstanceState == null && !UserPreferences.getAppRanBefore(this)) {
            showOnboardingVideos(true);
            UserPreferences.setAppRanBefore(this, true);
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    public SelectorPagerAdapter createNewSelectorPagerAdapter(FragmentManager fragmentManager) {
        return new SelectorPagerAdapter(fragmentManager, selectorPager, getMenuTitles(), getMenuIcons(), getMenuIconsGlow());
    }

    @Nullable
    public final Bundle[] getMenuListStates(@Nullable Bundle savedInstanceState) {
        Bundle[] menuListStates = null;
        if (savedInstanceState != null) {
            Parcelable[] statesParcelable = savedInstanceState.getParcelableArray(KEY_MENU_LIST_STATES);
            if (statesParcelable != null) {
                menuListStates = new Bundle[statesParcelable.length];
                for (int i = 0; i < statesParcelable.length; i++) {
                    Parcelable parcelable = statesParcelable[i];
                    if (parcelable instanceof Bundle) {
                        menuListStates[i] = (Bundle) parcelable;
                    }
                }
            }
        }
        return menuListStates;
    }

    /**
     * Moves dial and content to the selector position plus an offset: 2 when the selector shows
     * five items, otherwise 1. For example, selector 10 with five shown gives content and dial 12;
     * refreshSelectorPager subtracts the same offset when it picks a default.
     */
    public void updatePagerPositions(int position, boolean smoothScroll) {
        int contentPosition;

        // if the menu selector is larger, add another position to the content (as well as dials).
        if (selectorPagerAdapter.getItemsDisplayedCount() == 5) {
            contentPosition = position + 2;
        }
        // if not, then just add one to get to the next screening in the content
        else {
            contentPosition = position + 1;
        }
        // move the corresponding dial/content position to have them scrolling in sync with this new selector position
        contentPager.setCurrentItem(contentPosition, smoothScroll);
        mDialPager.setCurrentItem(contentPosition, smoothScroll);
    }

    @Override
    public boolean onPrepareOptionsMenu(@NonNull Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * True once the activity is finishing or destroyed; posted refreshes check it and skip work on
     * a dead activity.
     */
    public static boolean isNotActive(Activity pager) {
        return pager.isFinishing() || pager.isDestroyed();
    }

    public DialPagerAdapter createNewDialsPagerAdapter(FragmentManager fm) {
        return new DialPagerAdapter(fm, mDialPager, this, getMenuTitles());
    }

    public String[] getMenuTitles() {
        return MenuModel.getTitles();
    }

    public int[] getMenuIcons() {
        return MenuModel.getIcons();
    }

    public int[] getMenuIconsGlow() {
        return MenuModel.getIconsGlow();
    }

    @NonNull
    public AMenuContentPagerAdapter provideMenuContentAdapter(FragmentManager fm) {
        return new MenuContentPagerAdapter(fm);
    }

    @Override
    public void onResumeFragments() {
        // Rebuilds all three adapters on every resume so changes made on other screens, such as a
        // new dataset, show up, then realigns without animation.
        super.onResumeFragments();
        refreshSelectorPager(getSupportFragmentManager());
        refreshDialsPager();
        refreshContentPager();

        // runOnUiThread runs at once when already on the main thread, so this sync happens before
        // the posted dial rebuild, which then keeps the dial item it finds.
        runOnUiThread(() -> updatePagerPositions(selectorPager.getCurrentItem(), false));

        if (mShowingGuidedStudy) {
            // Shows the pending guided study item again; its dismissal callback clears the flag.
            runOnUiThread(() -> GuidedStudyUi.showCurrentGuidedStudyItem(this, (d) -> mShowingGuidedStudy = false));
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Both counts run off the main thread. Flagged questions are limited to the user's subset
        // mask by a bitwise AND, and past results exclude rows of type 3. postValue hands the two
        // booleans to the view model.
        subscriptions.add(Single.fromCallable(() -> {
            SQLiteDatabase readableDatabase = ((MyApplication) getApplication()).datasetComponent.userDbHelper().getWritableDatabase();

            long flaggedCount = getCount(readableDatabase, "SELECT count(theory_questions._id) FROM theory_questions" +
                    "   LEFT JOIN question_state" +
                    "    ON theory_questions.unique_id=question_state.question_id" +
                    " WHERE flagged=1 AND  theory_questions.subset_mask&" + UserPreferences.getSubsetMask(getApplicationContext()) + ">0");

            Boolean hasFlaggedQuestions = flaggedCount > 0;

            long pastResultsCount = getCount(readableDatabase, "SELECT count(_id) FROM " + new CurrentUserProgressHelperImpl(this).getCurrentSessionsTable() + " WHERE type<>3");
            Boolean hasPastResults = pastResultsCount > 0;
            return Pair.create(hasFlaggedQuestions, hasPastResults);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> {
                    Boolean hasFlaggedQuestions = p.first;
                    Boolean hasPastResults = p.second;
                    Timber.d("hasFlaggedQuestions: %b", hasFlaggedQuestions);
                    mainViewModel.getFlaggedQuestionsAvailable().postValue(hasFlaggedQuestions);
                    Timber.d("hasPastResults: %b", hasPastResults);
                    mainViewModel.getPastResultsAvailable().postValue(hasPastResults);
                }, error -> {
                    Timber.e(error, "Couldn't get flagged questions count");
                })
        );
    }

    /**
     * Reads the first column of the first row as an int widened to long; a count query always
     * returns exactly one row.
     */
    public static long getCount(SQLiteDatabase readableDatabase, String sql) {
        Cursor cursor = readableDatabase.rawQuery(sql, null);
        cursor.moveToFirst();
        long ret = cursor.getInt(0);
        cursor.close();
        return ret;
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear unsubscribes the pending query but leaves the composite usable, so onStart can add
        // a new one after a restart.
        subscriptions.clear();
    }

    @Override
    public void onDestroy() {
        // Both players are released here; the start-up player may already be null if it finished
        // playing.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mMediaPlayerSelector != null) {
            mMediaPlayerSelector.release();
            mMediaPlayerSelector = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        findViewById(android.R.id.content);
    }

    public void refreshDialsPager() {
        // Posted so it runs after the current layout pass. It swaps in a fresh adapter, detaching
        // the old one first, and keeps the current item without animation. It then posts
        // onPageSelected so the dial listener sees the current item once the new pages exist.
        mDialPager.post(() -> {
            if (isNotActive(this)) {
                return;
            }
            int currentItem = mDialPager.getCurrentItem();
            mDialPagerAdapter = createNewDialsPagerAdapter(getSupportFragmentManager());
            if (mDialPager.getAdapter() != null) {
                mDialPager.setAdapter(null);
            }
            mDialPager.setAdapter(mDialPagerAdapter);
            mDialPager.setCurrentItem(currentItem, false);
            mDialPager.post(() -> mDialOnPageChangeListener.onPageSelected(currentItem));
        });
    }

    /**
     * Refreshes the pager.
     */
    @UiThread
    public final void refreshContentPager() {
        // Copies the old adapter's list states into the new one so each menu list keeps its state
        // across the rebuild, then restores the previous item without animation.
        if (isNotActive(this)) {
            return;
        }
        int currentItem = contentPager.getCurrentItem();
        Timber.d("refreshContentPager: currentItem: %d", currentItem);
        AMenuContentPagerAdapter mPagerAdapter = (AMenuContentPagerAdapter) contentPager.getAdapter();
        contentPager.setAdapter(null);
        mContentAdapter = provideMenuContentAdapter(getSupportFragmentManager());
        if (mPagerAdapter != null) {
            mContentAdapter.restoreState(mPagerAdapter.mMenuListStates);
        }
        contentPager.setAdapter(mContentAdapter);
        contentPager.setCurrentItem(currentItem, false);
    }

    /**
     * Selector adapter whose visible item count comes from the menu_selector_items_count resource;
     * positions are mapped back onto the titles, icons and iconsGlow arrays.
     */
    public static class SelectorPagerAdapter extends SelectorPagerAdapterBase {
        public String[] titles;
        public int[] icons;
        public int[] iconsGlow;
        public static final String MATCHING_TITLE_PRACTICE = "Practice";

        public SelectorPagerAdapter(FragmentManager fragmentManager, SelectorViewPager pager, String[] titles, int[] icons, int[] iconsGlow) {
            super(fragmentManager, pager, pager.getContext().getResources().getInteger(R.integer.menu_selector_items_count));
            this.titles = titles;
            this.icons = icons;
            this.iconsGlow = iconsGlow;
        }

        @Override
        public @NonNull
        Fragment getItem(int position) {
            // Maps the pager position to an index into the three arrays; the fragment still
            // receives the pager position.
            int actualPosition = getUniqueIdAtPosition(position);
            return TwoImageSelectorItemFragment.newInstance(titles[actualPosition], icons[actualPosition], iconsGlow[actualPosition], position);
        }

        @Override
        public int getUniqueItemCount() {
            return titles.length;
        }

        @Override
        public int getMiddle() {
            List<String> asList = Arrays.asList(titles);
            if (asList.contains(MATCHING_TITLE_PRACTICE)) {
                return super.getMiddle() + asList.indexOf(MATCHING_TITLE_PRACTICE);
            } else {
                return super.getMiddle();
            }
        }

        @Override
        public float getPageWidth(int position) {
            return super.getPageWidth(position);
        }
    }

    public final void refreshSelectorPager(FragmentManager fragmentManager) {
        // Used on resume: fresh setup with no bundle, so the current index is kept unless the
        // dataset changed.
        refreshSelectorPager(fragmentManager, true, null);
    }

    public final void refreshSelectorPager(FragmentManager fragmentManager, boolean freshSetup, @Nullable Bundle savedInstanceState) {
        PagerAdapter oldAdapter = selectorPager.getAdapter();
        int oldIndex = selectorPager.getCurrentItem();

        String oldDataset = currentDataset;
        currentDataset = UserPreferences.getSelectedDataset(getApplicationContext());
        selectorPagerAdapter = createNewSelectorPagerAdapter(fragmentManager);
        selectorPager.setAdapter(selectorPagerAdapter);

        // A change is only counted when the feature flag is on and a dataset is selected; the
        // first call compares against null, so with the flag on and a dataset selected it counts
        // as changed.
        boolean datasetChanged = VariantInfo.FEATURE_COMBINED_TEST_TYPE && !(currentDataset == null || currentDataset.equals(oldDataset));

        int newIndex = -1;

        // Position 0 counts as unset throughout. An existing index is preferred over a saved one,
        // and a saved index is used only if the saved dataset matches the selected one.
        if (freshSetup) {
            // We already had an index set, which we are going to keep
            if (oldIndex > 0 && oldAdapter != null && !datasetChanged) {
                newIndex = oldIndex;
            }
            // We have a saved index, that we can use
            else if (savedInstanceState != null && !datasetChanged) {
                newIndex = savedInstanceState.getInt(KEY_LAST_SELECTOR_POSITION, -1);
                String savedDataset = savedInstanceState.getString(KEY_LAST_DATASET);
                String selectedDataset = UserPreferences.getSelectedDataset(getApplicationContext());
                // In case of doubt, don't restore.
                if (newIndex <= 0 || selectedDataset == null || !selectedDataset.equals(savedDataset)) {
                    newIndex = -1;
                }
            }
        }

        // With no usable index, a new adapter, a dataset change or a size mismatch, the default is
        // the middle minus the updatePagerPositions offset. For example, middle 50 with five shown
        // gives 48, which maps back to content 50.
        if (newIndex == -1 && (oldAdapter == null || datasetChanged || oldAdapter.getCount() != mContentAdapter.getCount())) {
            newIndex = selectorPagerAdapter.getItemsDisplayedCount() == 5 ? selectorPagerAdapter.getMiddle() - 2 : selectorPagerAdapter.getMiddle() - 1;
        }
        if (newIndex > 0) {
            selectorPager.setCurrentItem(newIndex);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only a true flag is stored, so the default false is read back when it is absent.
        super.onSaveInstanceState(outState);
        Timber.d("onSaveInstanceState called.");
        if (mShowingGuidedStudy) {
            outState.putBoolean(KEY_SHOWING_GUIDED_STUDY, true);
        }

        // The content adapter is detached before its mMenuListStates array is saved and then
        // reattached, the same pattern refreshContentPager follows before copying states.
        PagerAdapter pagerAdapter = contentPager.getAdapter();
        if (pagerAdapter instanceof AMenuContentPagerAdapter) {
            outState.putInt(KEY_MENU_LIST_CURRENT_ITEM, contentPager.getCurrentItem());
            contentPager.setAdapter(null);
            AMenuContentPagerAdapter menuListContentPagerAdapter = (AMenuContentPagerAdapter) pagerAdapter;
            outState.putParcelableArray(KEY_MENU_LIST_STATES, menuListContentPagerAdapter.mMenuListStates);
            contentPager.setAdapter(menuListContentPagerAdapter);
        }
        outState.putInt(KEY_LAST_SELECTOR_POSITION, selectorPager.getCurrentItem());
        // The dataset is saved with the position so a restore can reject a position that belongs
        // to another dataset.
        outState.putString(KEY_LAST_DATASET, UserPreferences.getSelectedDataset(getApplicationContext()));
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Runs after onCreate and applies the saved list states again to the adapter current at
        // that point.
        super.onRestoreInstanceState(savedInstanceState);
        Bundle[] menuListStates = getMenuListStates(savedInstanceState);
        mContentAdapter.restoreState(menuListStates);
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Attributions, settings, help and unlock each open their screen and report the item as
        // handled; other items go to the superclass.
        if (item.getItemId() == R.id.menu_attributions) {
            startActivity(new Intent(this, AboutLibrariesActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_settings) {
            startActivity(SelectTypeBaseActivity.asSettings(this));
            return true;
        } else if (item.getItemId() == R.id.menu_help) {
            showOnboardingVideos(false);
            return true;
        } else if (item.getItemId() == R.id.action_unlock) {
            showUnlockScreen();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs a help event for the home screen, recording whether this is the first run, before
     * opening the help videos.
     */
    public void showOnboardingVideos(boolean firstTime) {
        TelemetryHelperKt.logHelpEvent(this, "home", firstTime);
        startActivity(new Intent(this, HelpVideoActivity.class));
    }

    public void updateUi() {
        // Recreates the activity on the main thread; state carries over through
        // onSaveInstanceState.
        runOnUiThread(this::recreate);
    }

    public void showNextGuidedStudyItem() {
        // The flag is set after the item is shown and is cleared by its dismissal callback, so it
        // is saved across recreation while the item is open.
        GuidedStudyUi.showCurrentGuidedStudyItem(this, (d) -> mShowingGuidedStudy = false);
        mShowingGuidedStudy = true;
    }
}
