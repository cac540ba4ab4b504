/*
 * Base main activity for the CPC menus: it tracks network state, plays menu videos in a fragment
 * over the dial pager and keeps menu progress current. Playing a video first checks connectivity
 * and the metered-data preferences. It then looks up the media server on an IO thread and adds a
 * fragment under the back stack name "video". Two back stack listeners react to that entry: while
 * it is present they swap the dial pager for the video overlay, and once it goes they mark the
 * item seen and rebuild the pagers. connectivityManager and compositeSubscription are subscribed
 * in onStart and released in onStop. The offline-dialog flag and the playing item survive
 * recreation through the saved instance state.
 */
package uk.co.dalsanor.learn2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.pwittchen.reactivenetwork.library.Connectivity;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.InsetsHelper;
import uk.co.dalsanor.learn2.connectivity.ConnectivityManager;
import uk.co.dalsanor.learn2.connectivity.ConnectivityProvider;
import uk.co.dalsanor.learn2.connectivity.MeteredDialogFragment;
import uk.co.dalsanor.learn2.connectivity.OfflineDialogFragment;
import uk.co.dalsanor.learn2.connectivity.OnMeteredDialogInteractionListener;
import uk.co.dalsanor.learn2.menu.IVideoMenuItem;
import uk.co.dalsanor.learn2.menu.MenuVideoFragment;
import uk.co.dalsanor.learn2.menu.OnVideoPlayerListener;
import uk.co.dalsanor.learn2.menu.VideoThumbnailFragment;
import uk.co.dalsanor.learn2.utils.Orientation;
import uk.co.dalsanor.mediaserver.CoreMediaApiService;
import uk.co.dalsanor.mediaserver.MediaApiService;
import uk.co.dalsanor.mediaserver.WebSessionManager;

/**
 * Every connectivity getter below delegates to connectivityManager; the thumbnail, offline and
 * metered dialog callbacks land here too.
 */
public abstract class CpcMainActivityBase extends L2MainBaseActivity implements OnVideoPlayerListener, VideoThumbnailFragment.OnFragmentInteractionListener, OfflineDialogFragment.OnDialogInteractionListener, OnMeteredDialogInteractionListener, ConnectivityProvider {
	/**
	 * Keys for saved instance state
	 */
	public static final String KEY_OFFLINE_DIALOG_SHOWN = "offlineDialogShown";

	/**
	 * Tracks which menu items have been seen and which learn video comes next; the back stack
	 * listener and the content pager adapters read it.
	 */
	public MenuProgressManager menuProgressManager;

	@NonNull
	public final ConnectivityManager connectivityManager = new ConnectivityManager();
	/**
	 * Written to and restored from the saved state under KEY_OFFLINE_DIALOG_SHOWN.
	 */
	public boolean offlineDialogShownAlready;

	public static final String KEY_CURRENT_PLAYED_VIDEO_ITEM = "currentPlayedVideoItem";

	// View for the Video Menu Item
	public View menuVideoOverlay;
	public TextView menuVideoTitle;

	/**
	 * The item whose video is showing. onPlayVideo sets it before the fragment is added, and the
	 * back stack listener clears it once the video entry is gone. It is saved as a Serializable,
	 * which enum values are.
	 */
	public Enum<? extends IVideoMenuItem<?>> currentPlayedVideoItem;
	/**
	 * Holds the connectivity subscription and any media-server lookups; onStop clears it, which
	 * unsubscribes them all.
	 */
	public final CompositeSubscription compositeSubscription = new CompositeSubscription();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Made before super.onCreate so it already exists if superclass setup reaches
		// provideMenuContentAdapter, which reads it.
		menuProgressManager = new MenuProgressManager(this);
		super.onCreate(savedInstanceState);
		InsetsHelper insetsHelper = new InsetsHelper(this);
		insetsHelper.preCreateActivity();

		// Restore offline dialog state and the video being played
		if (savedInstanceState != null) {
			offlineDialogShownAlready = savedInstanceState.getBoolean(KEY_OFFLINE_DIALOG_SHOWN);
			// A raw cast of whatever enum onSaveInstanceState stored; it is null when no video was
			// playing.
			currentPlayedVideoItem = (Enum) savedInstanceState.getSerializable(KEY_CURRENT_PLAYED_VIDEO_ITEM);
		}

		insetsHelper.applyInsetsToRootOnly();

		// These ids must exist in the layout the superclass sets; a missing overlay would make
		// setOnClickListener below throw.
		menuVideoOverlay = findViewById(R.id.menu_video_overlay);
		menuVideoTitle = findViewById(R.id.menu_video_title);
		// Click to remove video.
		menuVideoOverlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the overlay pops the video entry, which fires both back stack listeners,
				// and also resets the orientation lock.
				maybeRemoveMenuVideoAndResetOrientation(true);
			}
		});

		FragmentManager fragmentManager = getSupportFragmentManager();
		// Two listeners are registered and both run on each back stack change. This one only
		// toggles the dial pager, the overlay and the orientation lock; the next one handles the
		// title, progress and pager refreshes.
		fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				if (!isVideoAdded()) {
					mDialPager.setVisibility(View.VISIBLE);
					menuVideoOverlay.setVisibility(View.GONE);
					Orientation.resetOrientationLock(CpcMainActivityBase.this, true);
				}
				else {
					mDialPager.setVisibility(View.INVISIBLE);
					menuVideoOverlay.setVisibility(View.VISIBLE);
				}
			}
		});

		fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				// The options menu is rebuilt on every back stack change, whether or not a video
				// is involved.
				supportInvalidateOptionsMenu();

				if (!isVideoAdded()) {
					menuVideoTitle.setVisibility(View.INVISIBLE);
					// Local copy of the field, which is set to null at the end of this branch.
					Enum<? extends IVideoMenuItem<?>> videoItem = currentPlayedVideoItem;
					if (currentPlayedVideoItem != null) {
						// The cast holds for items set by onPlayVideo, whose type bound includes
						// IProgressItem.
						menuProgressManager.setSeen((IProgressItem) videoItem);
						// Only Learn items trigger getNextLearnVideo(true), and it runs after
						// setSeen so it sees the updated progress.
						if (videoItem instanceof CpcMenuModel.Learn) {
							menuProgressManager.getNextLearnVideo(true);
						}
						Orientation.resetOrientationLock(CpcMainActivityBase.this, true);
						// The refreshes are posted rather than run inline, so they happen after
						// the current back stack change. Each one checks isNotActive first,
						// because the activity may be finishing by the time it runs.
						mDialPager.post(new Runnable() {
							@Override
							public void run() {
								if (isNotActive(CpcMainActivityBase.this)) {
									return;
								}
								refreshDialsPager();
								mDialPager.setVisibility(View.VISIBLE);
							}
						});
						contentPager.post(new Runnable() {
							@Override
							public void run() {
								if (isNotActive(CpcMainActivityBase.this)) {
									return;
								}
								// Rebuilds the content pager around the next learn video while
								// keeping its current page.
								refreshContentPager(menuProgressManager.getNextLearnVideo(false));
							}
						});
						// Cleared so a later back stack change does not mark the same item seen
						// again.
						currentPlayedVideoItem = null;
					}
				}
				else {
					menuVideoOverlay.setVisibility(View.VISIBLE);
					menuVideoTitle.setVisibility(View.VISIBLE);
					mDialPager.setVisibility(View.INVISIBLE);
					if (currentPlayedVideoItem != null) {
						// The runnable reads currentPlayedVideoItem when it runs, not when it is
						// posted.
						contentPager.post(new Runnable() {
							@Override
							public void run() {
								if (isNotActive(CpcMainActivityBase.this)) {
									return;
								}
								refreshContentPager(currentPlayedVideoItem);
							}
						});
					}
				}
			}
		});
	}

	/**
	 * Determine whether the CPC preamble may offer the option to not show it again.
	 *
	 * @return whether the CPC preamble has been seen often enough to allow not showing it again.
	 */
	public final boolean shouldAllowDoNotSeeAgainCpcPreamble() {
		// Three or more sightings unlock the do-not-show-again option; for example, a count of 2
		// gives false, so the plain preamble is shown.
		return UserPreferences.getCpcPreambleSeenCount(this) >= 3;
	}

	public final boolean shouldShowCpcPreambleWithAllowDoNotShowAgain() {
		// Stays true until the user opts out through the preamble dialog.
		return !UserPreferences.getCpcPreambleDoNotShowAgain(this);
	}

	@Override
	public void onStart() {
		super.onStart();

		connectivityManager.subscribe(this);
		compositeSubscription.add(
			connectivityManager.getInternetConnectivitySubject()
				.subscribe(new Subscriber<Boolean>() {

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						Timber.e(e, "Problem with internet connectivity observable");
					}

					@Override
					public void onNext(Boolean isConnected) {
						// Regaining a connection dismisses any dialog tagged "offline", the tag
						// onPlayVideo shows it under; losing the connection does nothing here.
						if (isConnected) {
							Fragment offlineFragment = getSupportFragmentManager().findFragmentByTag("offline");
							if (offlineFragment instanceof DialogFragment) {
								DialogsKt.dismissSafely((DialogFragment) offlineFragment);
							}
						}
					}
				})
		);

		// Do CPC Preamble, once per session
		MyApplication cpcApp = ((MyApplication) getApplication());
		if (VariantUtils.isCpc(cpcApp)) {
			if (!cpcApp.hasShownCpcPreambleInSession()) {
				// Below three sightings the plain dialog is shown. From three on, the dialog
				// offers do-not-show-again, unless the user already chose that, in which case
				// nothing is shown.
				if (!shouldAllowDoNotSeeAgainCpcPreamble()) {
					CpcPreambleDialogFragment.newInstance()
						.show(getSupportFragmentManager(), "cpc_preamble");
				}
				else if (shouldShowCpcPreambleWithAllowDoNotShowAgain()) {
					CpcPreambleDialogFragment.newInstanceWithAllowDoNotShowAgain()
						.show(getSupportFragmentManager(), "cpc_preamble");
				}
				// Set even when no dialog appeared, so later onStart calls in the same session
				// skip the whole check.
				cpcApp.setHasShownCpcPreambleInSession();
			}
		}
	}

	@Override
	public void onResumeFragments() {
		super.onResumeFragments();
		// Runs once fragments have resumed, so isVideoAdded sees the back stack rebuilt after
		// recreation.
		if (!isVideoAdded()) {
			menuVideoOverlay.setVisibility(View.INVISIBLE);
			menuVideoTitle.setVisibility(View.INVISIBLE);

			Orientation.resetOrientationLock(this, true);
			ActionBar supportActionBar = getSupportActionBar();
			if (supportActionBar != null) {
				supportActionBar.show();
			}
		}
		else {
			mDialPager.setVisibility(View.INVISIBLE);
			menuVideoOverlay.setVisibility(View.VISIBLE);
			if (currentPlayedVideoItem != null) {
				// Restores the title from the tracked item, which onCreate reads back from the
				// saved state.
				menuVideoTitle.setText(((IVideoMenuItem) currentPlayedVideoItem).getTitleRes());
				menuVideoTitle.setVisibility(View.VISIBLE);
			}
			// With a video showing, the action bar is hidden in landscape; in portrait it is left
			// as it is.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				ActionBar supportActionBar = getSupportActionBar();
				if (supportActionBar != null) {
					supportActionBar.hide();
				}
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// clear unsubscribes every held subscription, including media-server lookups still in
		// flight, but leaves the composite usable for the next onStart.
		compositeSubscription.clear();
		connectivityManager.unsubscribe();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean(KEY_OFFLINE_DIALOG_SHOWN, offlineDialogShownAlready);
		// Enum values are Serializable, so the item is stored directly; null is stored when
		// nothing is playing.
		outState.putSerializable(KEY_CURRENT_PLAYED_VIDEO_ITEM, currentPlayedVideoItem);
	}

	/**
	 * Do what you want to a new video item being selected by the user.
	 * Does nothing if item is null.
	 *
	 * @param videoItem      the new item.
	 * @param <T>            the type of enum IVideoMenuItem.
	 */
	@Override
	public <T extends Enum<T> & IVideoMenuItem<T> & IProgressItem> void onPlayVideo(T videoItem) {
		onPlayVideo(videoItem, null);
	}

	/**
	 * @param videoItem Video to play
	 * @param view View whose size and on-screen position are passed to the video fragment
	 * @param <T> type of {@link IVideoMenuItem} enum
	 */
	public <T extends Enum<T> & IVideoMenuItem<T> & IProgressItem> void onPlayVideo(final T videoItem, @Nullable final View view) {
		if (videoItem == null || isNotActive(this)) {
			return;
		}

		// Checks run in order: inactive activity, then no internet (offline dialog), then mobile
		// data without permission (metered dialog). Each failed check shows at most one dialog and
		// stops without playing.
		if (!isConnected()) {
			OfflineDialogFragment.newInstance(R.string.dialog_message_menu_offline)
					.show(getSupportFragmentManager(), "offline");
			return;
		}

		// If no Wi-Fi and not already set to Always Allow Metered Connection, show the Metered Dialog
		if (connectivityManager.hasMobileConnection() && shouldShowMeteredDialog()) {
			// Continuing from this dialog does not start the video; onMeteredDialog_continue sets
			// the allow-once preference, so the user's next tap passes this check.
			MeteredDialogFragment.newInstance(this, R.string.dialog_metered_network_stream_videos)
					.show(getSupportFragmentManager(), "metered");
			return;
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		MenuVideoFragment videoFragment = (MenuVideoFragment) fragmentManager.findFragmentByTag("video");
		// If a video fragment already exists, it is only paused and the new item is not played, so
		// currentPlayedVideoItem keeps the earlier item.
		if (videoFragment != null) {
			videoFragment.pauseVideo();
			Timber.d("Paused existing video fragment: %s", videoFragment);
		}
		else {
			Timber.d("Playing video: %s.%s", videoItem.getClass().getSimpleName(), videoItem);
			// Set before the async lookup so the back stack listener finds it when the transaction
			// commits.
			currentPlayedVideoItem = videoItem;
			CoreMediaApiService coreMediaApiService = new CoreMediaApiService(getApplicationContext());
			String packageName = getString(R.string.app_name);
			String versionName = "1.70.4.2";
			MediaApiService mediaApiService = new MediaApiService(coreMediaApiService, new WebSessionManager(getApplicationContext(), coreMediaApiService, packageName, versionName));
			// getMediaServer runs on an IO thread and the fragment is built on the main thread;
			// the emitted 1 only starts the chain.
			Subscription mediaApiServiceSubscription = Observable.just(Integer.valueOf(1))
					.map(_v -> mediaApiService.getMediaServer())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(mediaServer -> {
						FragmentTransaction ft = fragmentManager.beginTransaction();
						Fragment fragment;
						if (view == null) {
							// The stream URL is the media server string followed directly by the
							// item's relative path; no separator is added here.
							fragment = MenuVideoFragment.newInstance(mediaServer + videoItem.getVideoRelativeUrl());
						}
						else {
							int width = view.getWidth();
							int height = view.getHeight();
							int[] location = new int[2];
							// getLocationOnScreen fills x then y, so the fragment receives the
							// thumbnail's size and position in screen coordinates.
							view.getLocationOnScreen(location);
							int x = location[0];
							int y = location[1];
							fragment = MenuVideoFragment.newInstance(mediaServer + videoItem.getVideoRelativeUrl(), width, height, x, y);
						}

						// The "video" tag and back stack name are what isVideoAdded,
						// findFragmentByTag and maybeRemoveMenuVideoAndResetOrientation look for.
						ft.replace(R.id.menu_video_container, fragment, "video")
								.addToBackStack("video")
								.commit();
						mDialPager.setVisibility(View.INVISIBLE);
						String title = getString(videoItem.getTitleRes());
						menuVideoTitle.setText(title);
						menuVideoTitle.setVisibility(View.VISIBLE);
					}, error -> {
						Timber.e(error, "Problem getting media server");
					});

			// Held so that onStop cancels a lookup that has not finished yet.
			compositeSubscription.add(mediaApiServiceSubscription);
		}
	}

	/**
	 * Determine whether the video fragment is currently on the back stack (i.e. has been
	 * shown, but not yet removed).
	 *
	 * @return whether the video fragment is on the back stack.
	 */
	public final boolean isVideoAdded() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Every entry is scanned by name, not just the top one, so a video entry lower in the
		// stack still counts; an empty stack gives false.
		for (int i = 0, backStackEntryCount = fragmentManager.getBackStackEntryCount(); i < backStackEntryCount; i++) {
			FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);
			Timber.d("Fragment Backstack %s", backStackEntry);
			if ("video".equals(backStackEntry.getName())) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void onMeteredDialog_continue() {
		UserPreferences.setDataAllowOnceMeteredConnection(this, true);
	}

	@Override
	public void onMeteredDialog_cancel() { }

	@Override
	public void onOfflineDialog_dismiss() { }

	/**
	 * Determine whether to show the Metered Connection dialog.
	 *
	 * @return whether the Metered Connection dialog should be shown.
	 */
	public final boolean shouldShowMeteredDialog() {
		return !UserPreferences.getDataAllowOnceMeteredConnection(this)
				&& !UserPreferences.getDataAlwaysAllowMeteredConnection(this);
	}

	/**
	 * Remove the video fragment if it's been added.
	 *
	 * @param orientationReset whether to also reset the orientation lock.
	 */
	public final void maybeRemoveMenuVideoAndResetOrientation(boolean orientationReset) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment videoFragment = fragmentManager.findFragmentByTag("video");
		if (videoFragment != null) {
			// Runs synchronously. Popping the "video" entry lets the back stack listeners run; after
			// state is saved the fragment is only removed, since a click on the overlay can come at
			// any time.
			if (!fragmentManager.isStateSaved()) {
				// POP_BACK_STACK_INCLUSIVE pops the "video" entry itself along with any entries
				// above it.
				fragmentManager.popBackStackImmediate("video", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			else {
				// Removes the fragment at once without popping its back stack entry.
				fragmentManager.beginTransaction()
						.remove(videoFragment)
						.commitNowAllowingStateLoss();
			}
			Timber.d("Existing video fragment removed");
		}
		if (orientationReset) {
			// This uses the orientation helper, whereas the back stack listeners use the
			// Orientation utility.
			getOrientationHelper().resetOrientationLock(this);
		}
	}

	public boolean isConnected() {
		return connectivityManager.hasInternetConnection();
	}

	@Override
	public DialPagerAdapter createNewDialsPagerAdapter(FragmentManager supportFragmentManager) {
		// Only the CPC variant swaps in the CPC adapters and menu data; other variants fall
		// through to the superclass.
		if (VariantUtils.isCpc(getApplicationContext())) {
			return new CpcDialPagerAdapter(supportFragmentManager, mDialPager, 1, this);
		}
		return super.createNewDialsPagerAdapter(supportFragmentManager);
	}

	@Override
	public SelectorPagerAdapter createNewSelectorPagerAdapter(FragmentManager supportFragmentManager) {
		if (!VariantUtils.isCpc(getApplicationContext())) {
			return super.createNewSelectorPagerAdapter(supportFragmentManager);
		}
		// Built from the CPC titles and icons returned by the overrides below.
		return new SelectorPagerAdapter(supportFragmentManager, selectorPager, getMenuTitles(), getMenuIcons(), getMenuIconsGlow());
	}

	@Override
	public String[] getMenuTitles() {
		if (VariantUtils.isCpc(getApplicationContext())) {
			return CpcMenuModel.getTitles();
		}
		return super.getMenuTitles();
	}

	@Override
	public int[] getMenuIcons() {
		if (VariantUtils.isCpc(getApplicationContext())) {
			return CpcMenuModel.getIcons();
		}
		return super.getMenuIcons();
	}

	@Override
	public int[] getMenuIconsGlow() {
		if (VariantUtils.isCpc(getApplicationContext())) {
			return CpcMenuModel.getIconsGlow();
		}
		return super.getMenuIconsGlow();
	}

	@Override
	public <T extends Enum<T> & IVideoMenuItem<T> & IProgressItem> void onVideoThumbnailPlay(T item, View view) {
		// Play the video passing in the thumbnail's View - its size and on-screen position are
		// passed to the MenuVideoFragment
		onPlayVideo(item, view);
	}

	@UiThread
	public final void refreshContentPager(@Nullable Enum<? extends IVideoMenuItem<?>> currentVideo) {
		if (isNotActive(this)) {
			return;
		}
		// The page is read before the adapter swap and restored after it; passing false jumps to
		// the page without a scroll animation.
		int contentPagerPosition = contentPager.getCurrentItem();
		AMenuContentPagerAdapter pagerAdapter = new CpcMenuContentPagerAdapter(getSupportFragmentManager(), currentVideo, true);
		contentPager.setAdapter(pagerAdapter);
		contentPager.setCurrentItem(contentPagerPosition, false);
	}

	public MenuProgressManager provideMenuProgressManager() {
		return menuProgressManager;
	}

	@NonNull
	@Override
	public AMenuContentPagerAdapter provideMenuContentAdapter(FragmentManager supportFragmentManager) {
		// Reads menuProgressManager, which onCreate sets before super.onCreate.
		return provideMenuContentAdapter(supportFragmentManager, menuProgressManager.getNextLearnVideo(false));
	}

	@NonNull
	public AMenuContentPagerAdapter provideMenuContentAdapter(FragmentManager supportFragmentManager, @Nullable Enum<? extends IVideoMenuItem<?>> nextVideo) {
		return new CpcMenuContentPagerAdapter(supportFragmentManager, nextVideo, false);
	}

	@NonNull
	@Override
	public Observable<Connectivity> getConnectivityObservable() {
		return connectivityManager.getConnectivityObservable();
	}

	@Override
	public boolean getHasMobileConnection() {
		return connectivityManager.hasMobileConnection();
	}

	@Override
	public boolean getHasInternetConnection() {
		return connectivityManager.hasInternetConnection();
	}

	@NonNull
	@Override
	public Observable<Boolean> getInternetObservable() {
		return connectivityManager.getInternetConnectivitySubject();
	}
}
