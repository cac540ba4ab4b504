package uk.co.dalsanor.learn2;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.InsetsHelperKt;
import uk.co.dalsanor.learn2.iap.InAppPurchaseModel;
import uk.co.dalsanor.learn2.telemetry.TelemetryHelperKt;
import uk.co.dalsanor.learn2.widget.CustomSeparatorMenuAdapter;

/**
 * A base class that can be used for list fragments or a selection screen
 */
public abstract class AListMenuFragment<M extends IMenuItem<?>> extends Fragment implements
        AdapterView.OnItemClickListener {

    public static final String ARG_CONNECTED_AT_START = "connected_at_start";
    public static final String KEY_FIRST_VISIBLE_POS = "first_visible_pos";
    public static final String KEY_FROM_TOP = "scrolled_pos";
    public ListView mListView;
    public static final int REQUEST_PDF = 101;
    public MediaPlayer mediaPlayer;
    public MenuAdapter<M> mAdapter;
    public int firstVisiblePosition;
    public int fromTop;
    public boolean connected;
    public boolean customSectionDividerMode;

    public InAppPurchaseHelper inAppPurchaseHelper;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments throws if the fragment was created without arguments, so the caller
        // must always supply them.
        this.connected = requireArguments().getBoolean(ARG_CONNECTED_AT_START);

        this.inAppPurchaseHelper = ((MyApplication) requireActivity().getApplication()).inAppPurchaseComponent
                .inAppPurchaseHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_base, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        // The list must be found before restoring positions and setting listeners, since those
        // steps dereference it.
        mListView = view.findViewById(R.id.list);
        super.onViewCreated(view, savedInstanceState);
        InsetsHelperKt.setInsetListenerApplyPaddingForView(mListView);
        onRestorePositions(savedInstanceState);
        disableLayoutTransitionsCompat();
        mListView.setOnItemClickListener(this);
    }

    public final void addInsetLoggingAndRequestOnDraw(){
        // Logs the insets seen by the list and each ancestor up to the content view. It also
        // requests insets again once, just before the list is first drawn.
        addApplyInsetLoggingToViewAndAncestors(mListView);
        OneShotPreDrawListener.add(mListView, () -> {
            ViewCompat.requestApplyInsets(ActivityCompat.requireViewById(requireActivity(), android.R.id.content));
            InsetsHelperKt.requestApplyInsetsWhenAttached(ActivityCompat.requireViewById(requireActivity(), android.R.id.content), this);
        });
    }

    public static void addApplyInsetLoggingToViewAndAncestors(View view) {
        // set a listener so we can see what insets are applied and where
        Timber.d("addApplyInsetLoggingToViewAndAncestors to %s", view);
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets insetsLocal = insets.getInsets(WindowInsetsCompat.Type.systemBars() |  WindowInsetsCompat.Type.displayCutout());
            // check which insets are set to the current view
            Timber.d("insets for %s: %s", v, insetsLocal);
            // Returns the insets unchanged so this logging does not consume them.
            return insets;
        });

        // propagate the logging call to the ancestor views
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            // The walk stops at the activity's content view. It also stops at the root, whose
            // parent is not a View.
            if (parentView.getId() != android.R.id.content) {
                addApplyInsetLoggingToViewAndAncestors(parentView);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume() adding logging to view");
        if(getActivity() != null) {
            // Posted so it runs after layout, when root insets are available. The activity is
            // checked again inside because the fragment may have been detached by then.
            mListView.post(() -> {
                Timber.d("Applying insets to fragment");
                Timber.d("onResume() requesting apply insets");
                FragmentActivity fragmentActivity = getActivity();
                if(fragmentActivity != null) {
                    View contentView = ActivityCompat.requireViewById(fragmentActivity, R.id.menu_pagers_layout);
                    @Nullable WindowInsetsCompat insetsCompat = ViewCompat.getRootWindowInsets(
                        contentView);
                    if(insetsCompat != null) {
                        // Dispatches straight to the list so its inset padding is reapplied on
                        // every resume.
                        ViewCompat.dispatchApplyWindowInsets(mListView, insetsCompat);
                    }
                }
            });

        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Store the first visible position in the list data
        outState.putInt(KEY_FIRST_VISIBLE_POS, mListView.getFirstVisiblePosition());

        // Store the current item's offset from the top of the listview
        View lastView = mListView.getChildAt(0);
        // An empty list has no child, so no offset is saved and it restores as 0.
        if (lastView != null) {
            // Stored relative to the list's top padding, which onRestorePositions adds back. For
            // example, top 40 with padding 24 saves 16, and the restore uses 16 + 24 = 40.
            outState.putInt(KEY_FROM_TOP, lastView.getTop() - mListView.getPaddingTop());
        }
    }

    /**
     * Disables layout transitions on the list view.
     */
    public final void disableLayoutTransitionsCompat() {
        mListView.setLayoutTransition(null);
    }

    /**
     * Retrieve the first visible list position and offset from the top of the ListView
     * @param savedInstanceState bundle of the state passed in when the fragment was resumed
     */
    public void onRestorePositions(@Nullable final Bundle savedInstanceState) {
        // Check if we've got a saved scroll location to start the list from
        if(savedInstanceState != null){
            // Restore list position from savedInstanceState
            firstVisiblePosition = savedInstanceState.getInt(KEY_FIRST_VISIBLE_POS);
            // Missing keys read as 0, which means the top of the list.
            fromTop = savedInstanceState.getInt(KEY_FROM_TOP);
        } else if(getArguments() != null){
            // Argument may include a valid list position
            firstVisiblePosition = getArguments().getInt(KEY_FIRST_VISIBLE_POS);
            fromTop = getArguments().getInt(KEY_FROM_TOP);
        } else {
            // Default top of list
            firstVisiblePosition = 0;
            fromTop = 0;
        }

        // Restore scrolled list
        mListView.setSelectionFromTop(firstVisiblePosition, fromTop + mListView.getPaddingTop());
    }

    /**
     * Tear down the media player
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recently created player is held here.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {

        // In separator mode each item is paired with a separator row, so the UI position is
        // halved. Position 5 maps to item 2.
        int targetPosition = this.customSectionDividerMode
                ? this.convertToWrappedPosition(position)
                : position;

        IMenuItem item = (IMenuItem) mAdapter.getItem(targetPosition);
        final FragmentActivity context = requireActivity();
        // A null item gets no sound, no action and no telemetry.
        if (item == null) {
            return;
        }
        boolean handledClick = false;
        boolean analyticsEvent;
        // A locked item opens the unlock screen. It counts as handled for the sound but sends no
        // analytics.
        if (item.isLockedDownByDefault() && !this.inAppPurchaseHelper.hasBoughtIap1()) {
            MainBaseActivity activity = (MainBaseActivity) requireActivity();
            activity.showUnlockScreen();
            handledClick = true;
            analyticsEvent = false;
        } else if(item instanceof IDisablingMenuItem && !((IDisablingMenuItem)item).isEnabled()){
            // A disabled item does nothing and sends no analytics.
            analyticsEvent = false;
        } else {
            handledClick = onMenuItemClick((M) item);
            analyticsEvent = handledClick;
        }

        // The sound plays only when the click was handled.
        if (handledClick && UserPreferences.getSoundEffectsEnabled(context)) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(context, R.raw.beep_21);
            mediaPlayer.start();
        }
        if (analyticsEvent && item.isAnalyticsEnabled()) {
            // Log the navigation event
            @StringRes
            int nameRes = item.getNameRes();
            String name;
            // The name comes from the string resource first, then the item's text, then the enum
            // name. An empty result is not sent.
            if(nameRes > 0){
                name = getString(nameRes);
            } else if(item instanceof MenuItem){
                name = ((MenuItem) item).getText();
            } else if(item instanceof Enum){
                name = ((Enum<?>) item).name();
            } else{
                name = "";
            }

            if (!name.isEmpty()) {
                TelemetryHelperKt.logNavigationEvent(context, name, "menu");
            } else {
                Timber.w("Not sending event %s", item);
            }

        } else {
            Timber.w("Not sending event for %s", item);
        }
    }

    /**
     * Converts the user interface position into the "true" adapter position. Use this when
     * the menu is a "Combined" menu that is displayed with an adapter hidden somewhere along
     * the pipe in order to get the actual position that can be used in calls off to the adapter.
     * @param position the position from the list UI view to return the adapter position for
     * @return the adapter position converted from the UI position, and if all is well it should be
     * possible to use this position in calls back to the adapter.
     */
    public int convertToWrappedPosition(int position) {
        // For example, positions 4 and 5 both map to adapter position 2.
        return position / 2;
    }

    /**
     * Set the menu items for this view, with a little look ahead to determine whether or not to
     * use the separator adapter or not
     *
     * @param menuItems menu items to use in the view
     */
    public void setMenuItems(M[] menuItems) {
        InAppPurchaseModel inAppPurchaseModel =
                ((MyApplication)this.requireContext().getApplicationContext())
                        .inAppPurchaseComponent
                        .inAppPurchaseModel();
        this.mAdapter = new MenuAdapter<>(getActivity(), menuItems, inAppPurchaseModel);

        // Determine which positions actually have the top separator and then possibly need the
        // separator microlayout
        ArrayList<Integer> sectionDividerPositions = new ArrayList<>();
        // The count comes from the adapter but indexes menuItems, so the adapter count must not
        // exceed menuItems.length.
        int length = mAdapter.getCount();
        // Find out which positions to modify
        for (int i = 0; i < length; i++) {
            IMenuItem item = menuItems[i];
            if (item instanceof IMenuItemWithSeparator) {
                if (((IMenuItemWithSeparator) item).hasTopSeparator()) {
                    sectionDividerPositions.add(i);
                }
            }
        }

        // Now finally see if we need the adapter with the separator functionality, then finally
        // set the adapter for the view
        if (sectionDividerPositions.size() == 0) {
            this.customSectionDividerMode = false;
            mListView.setAdapter(this.mAdapter);
        } else {
            this.customSectionDividerMode = true;
            this.mListView.setDivider(null);
            mListView.setAdapter(new CustomSeparatorMenuAdapter(getContext(), mAdapter, sectionDividerPositions));
        }
    }

    /**
     * Only replaces the adapter used to look up clicked items. It does not attach it to the list.
     */
    public void setAdapter(MenuAdapter<M> menuAdapter) {
        mAdapter = menuAdapter;
    }

    public MenuAdapter<M> getAdapter() {
        return mAdapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final FragmentActivity activity = getActivity();

        if (requestCode == REQUEST_PDF) {
            // Cached document files are deleted whenever the PDF request returns, whatever the
            // result code.
            Documents.deleteCachedFiles(activity);
        }
    }

    public abstract boolean onMenuItemClick(final M menuItem);

    @Override
    public void setInitialSavedState(SavedState state) {
        // Intentionally ignores any initial saved state
    }
}
