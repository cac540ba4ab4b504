/*
 * Fragment that plays a menu video with its own play/pause button and seek bar, and can grow out
 * of a thumbnail's screen rectangle. Its fullscreen toggle locks the orientation. The factories
 * put the URL under "video_url" and, optionally, the thumbnail geometry in the arguments, which
 * onCreate reads. onViewCreated runs the grow animation and wires the controls. onPrepared sizes
 * the seek bar and starts a half-second loop that keeps it in step with playback. The toggle's
 * forced flag and target are kept in the saved state so onResume can decide whether to keep the
 * lock or release it.
 */
package uk.co.dalsanor.learn2.menu;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.OneShotPreDrawListener;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.InsetsHelperKt;
import uk.co.dalsanor.imagitechlibrary.widget.ToggleImageButton;
import uk.co.dalsanor.learn2.DeviceUtils;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.VideoLifecycleFragment;

public class MenuVideoFragment
        extends VideoLifecycleFragment {

    /**
     * Only the five-argument factory sets this; the one-argument factory leaves it absent, so it
     * reads as false.
     */
    public final static String ARG_WITH_TRANSITION = "with_transition";

    /**
     * Thumbnail size and screen position, in the same pixel coordinates as getLocationOnScreen,
     * used as the starting rectangle of the grow animation.
     */
    public final static String ARG_WIDTH = "width";
    public final static String ARG_HEIGHT = "height";
    public final static String ARG_LEFT = "left";
    public final static String ARG_TOP = "top";

    /**
     * Saved-state keys for the fullscreen toggle's forced-orientation flag and its landscape
     * target.
     */
    public final static String KEY_ORIENTATION_FORCED_BY_BUTTON = "orientationForcedByButton";
    public final static String KEY_LANDSCAPE_TARGET = "landscapeTarget";

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    public boolean withTransition = false;

    public int thumbWidth;
    public int thumbHeight;
    public int thumbLeft;
    public int thumbTop;

    @BindView(R.id.button_fullscreen)
    ToggleImageButton btn_fullscreen;

    /**
     * Bound to R.id.button_close, the same id that btn_close is looked up by. The two click
     * listeners set in onViewStateRestored therefore land on one view, and the later one replaces
     * the earlier.
     */
    @BindView(R.id.button_close)
    ImageButton btn_home;

    /**
     * Looked up with findViewById in onViewCreated, so it stays null if the layout has no such
     * view.
     */
    @Nullable
    public ImageButton btn_close;
    /**
     * landscape mirrors the current configuration; landscapeTarget is the orientation the
     * fullscreen toggle asked for.
     */
    public boolean landscape;
    public boolean landscapeTarget;
    /**
     * Created in onResume only on non-phone devices after a button-forced change. It turns itself
     * off once the device reaches the target.
     */
    public OrientationEventListener orientationListener;
    /**
     * True once the user has used the fullscreen toggle. It is restored from saved state so the
     * forced lock carries across a recreation.
     */
    public boolean orientationChangeForcedByButton = false;

    public ImageButton btnPlayPause;
    public SeekBar videoSeekBar;
    public boolean isUserSeeking = false;
    /**
     * Bound to the looper of the thread that creates the fragment; used to post and remove the
     * progress loop.
     */
    public final Handler handler = new Handler();

    /**
     * Moves the seek bar to the playback position while the video plays and the user is not
     * dragging, then reposts itself every 500 ms. It is started in onPrepared and stopped by
     * removeCallbacks in onDestroyView.
     */
    public final Runnable updateVideoProgress = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying() && !isUserSeeking) {
                videoSeekBar.setProgress((int) videoView.getCurrentPosition());
            }
            handler.postDelayed(this, 500);
        }
    };

    /**
     * Plain form: only the URL is set, so withTransition stays false and the thumbnail fields stay
     * 0.
     */
    public static MenuVideoFragment newInstance(String videoUrl) {
        Bundle args = new Bundle();
        args.putString("video_url", videoUrl);
        MenuVideoFragment f = new MenuVideoFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Transition form: stores the thumbnail rectangle and turns on the grow animation.
     */
    public static MenuVideoFragment newInstance(String videoUrl, int width, int height, int left, int top) {
        Bundle args = new Bundle();
        args.putInt(ARG_WIDTH, width);
        args.putInt(ARG_HEIGHT, height);
        args.putInt(ARG_LEFT, left);
        args.putInt(ARG_TOP, top);
        args.putString("video_url", videoUrl);
        args.putBoolean(ARG_WITH_TRANSITION, true);
        MenuVideoFragment f = new MenuVideoFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getInt returns 0 for absent keys, so with the plain factory all four thumbnail values
        // are 0.
        if (getArguments() != null) {
            thumbWidth = getArguments().getInt(ARG_WIDTH);
            thumbHeight = getArguments().getInt(ARG_HEIGHT);
            thumbLeft = getArguments().getInt(ARG_LEFT);
            thumbTop = getArguments().getInt(ARG_TOP);
            withTransition = getArguments().getBoolean(ARG_WITH_TRANSITION, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_video, container, false);
        // The binding fills btn_fullscreen and btn_home; the play button and seek bar are looked
        // up by hand below.
        unbinder = ButterKnife.bind(this, view);
        btnPlayPause = view.findViewById(R.id.btn_play_pause);
        videoSeekBar = view.findViewById(R.id.video_seekbar);

        // Set click listener on overlay
        View overlay = requireActivity().findViewById(R.id.menu_video_overlay);
        // The overlay is searched in the activity's views, not this fragment's, so it may be
        // absent.
        if (overlay != null) {
            overlay.setOnClickListener(v -> {
                // This will trigger the behavior defined for pressing the system's Back button
                requireActivity().onBackPressed();
            });
        }

        return view;
    }

    /**
     * Needs the views from onCreateView and the parent's videoView. It runs from both
     * onViewCreated and onStart, and each run replaces the listeners set before.
     */
    public final void setupVideoControls() {
        // Play/Pause toggle
        btnPlayPause.setOnClickListener(v -> togglePlayPause());

        // SeekBar progress update
        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The progress loop's setProgress calls report fromUser
                // false and are ignored here.
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the progress loop from moving the thumb while the user holds it.
                isUserSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once more to where the thumb was released before the loop resumes
                // updating.
                videoView.seekTo(seekBar.getProgress());
                isUserSeeking = false;
            }
        });

        // Tap on video area toggles play/pause
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });
    }

    /**
     * Decides from the current playing state, then refreshes the icon to match.
     */
    public final void togglePlayPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        updatePlayPauseButton();
    }

    @Override
    public void onStart() {
        super.onStart();
        setupVideoControls();
    }

    public final void updatePlayPauseButton() {
        if (videoView.isPlaying()) {
            btnPlayPause.setImageResource(R.drawable.ic_pause);
        } else {
            btnPlayPause.setImageResource(R.drawable.ic_play);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears btn_fullscreen and btn_home, and throws if called a second time on the
        // same binding.
        handler.removeCallbacks(updateVideoProgress); // Prevent memory leak
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupVideoControls();

        btn_close = view.findViewById(R.id.button_close);

        // The grow animation runs only on first creation, not after a restore. It waits for the
        // first pre-draw so the view's size and screen position are known.
        if (withTransition && savedInstanceState == null)
            OneShotPreDrawListener.add(view, () -> {
                final int[] screenLocation = new int[2];
                view.getLocationOnScreen(screenLocation);
                // Example: a thumbnail at (100, 400) sized 320x180, with the view at (0, 200)
                // sized 1080x608, gives deltas 100 and 200 and scales of about 0.296 both ways.
                // The view therefore starts over the thumbnail.
                final int leftDelta = thumbLeft - screenLocation[0];
                final int topDelta = thumbTop - screenLocation[1];
                final int width = view.getWidth();
                final int height = view.getHeight();

                // Scale factors to make the large version the same size as the thumbnail
                float widthScale = (float) thumbWidth / width;
                float heightScale = (float) thumbHeight / height;

                // The pivot at the top-left corner keeps that corner fixed while scaling, so the
                // translation alone places it on the thumbnail.
                view.setPivotX(0f);
                view.setPivotY(0f);
                view.setScaleX(widthScale);
                view.setScaleY(heightScale);
                view.setTranslationX((float) leftDelta);
                view.setTranslationY((float) topDelta);
                // The animator starts by itself and grows the view back to scale 1 with no
                // translation, its laid-out place.
                view.animate()
                        .scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                        .setInterpolator(new DecelerateInterpolator());
            });

        View controlsContainer = view.findViewById(R.id.video_controls_container);

        // Inset padding is applied to the controls. The flag passed is whether the host activity
        // has a support action bar.
        if (controlsContainer != null) {
            FragmentActivity activity = requireActivity();
            InsetsHelperKt.setInsetListenerApplyPaddingForView(controlsContainer, activity instanceof AppCompatActivity && ((AppCompatActivity)activity).getSupportActionBar() != null );
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Restores the toggle state before onResume reads it.
        if (savedInstanceState != null) {
            orientationChangeForcedByButton = savedInstanceState.getBoolean(KEY_ORIENTATION_FORCED_BY_BUTTON, false);
            landscapeTarget = savedInstanceState.getBoolean(KEY_LANDSCAPE_TARGET, false);
        }

        landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // we want on for portrait, off for landscape
        btn_fullscreen.setChecked(!landscape);
        // A tap sets the forced flag and locks the activity to the requested orientation. The lock
        // is released later by the listener in onResume, or by onResume when no forced change is
        // recorded.
        btn_fullscreen.setOnCheckedChangedListener((button, checked) -> {
            FragmentActivity activity = requireActivity();

            orientationChangeForcedByButton = true;
            // NB. checked = portrait
            // so if checked = false the target is landscape
            landscapeTarget = !checked;
            orientationHelper.forceOrientationLock(activity, landscapeTarget);
        });

        btn_home.setOnClickListener(v -> {
            // This will trigger the behavior defined for pressing the
            // system's Back button
            FragmentActivity activity = requireActivity();
            activity.onBackPressed();
        });

        if (btn_close != null) {
            btn_close.setOnClickListener(v -> {
                FragmentActivity activity = requireActivity();
                activity.onBackPressed();
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows the overlay again, since onPause hides it when it pauses a playing video.
        setOverlayVisibility(true);

        final FragmentActivity activity = requireActivity();

        if (orientationChangeForcedByButton) {

            // After a button-forced change, non-phone devices keep the lock until the device is
            // physically turned to match, then release it. On a phone nothing releases the lock
            // here.
            if (!DeviceUtils.isPhone(activity)) {
                orientationListener = new OrientationEventListener(activity) {

                    @Override
                    public void onOrientationChanged(int orientation) {
                        // Readings from 45 up to 135 and from 225 up to 315 count as landscape.
                        // Every other reading, including the unknown value -1, counts as portrait.
                        boolean portrait = orientation < 45 || orientation >= 315 || (orientation >= 135 && orientation < 225);

                        Timber.d("portrait: %b", portrait);

                        // Example: a landscape target with a reading of 90 gives portrait false,
                        // so the target is met. The lock is released and the listener disables
                        // itself, so this fires once.
                        if (landscapeTarget == !portrait) {
                            Timber.d("Orientation met!");
                            orientationHelper.resetOrientationLock(activity);
                            disable();
                        }
                    }
                };
                // Without orientation detection the listener is never enabled, and the lock is not
                // released here.
                if(orientationListener.canDetectOrientation()){
                    orientationListener.enable();
                }
            }
        } else {
            // With no forced change recorded, any lock is reset through the helper.
            orientationChangeForcedByButton = false;
            orientationHelper.resetOrientationLock(activity);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved so onViewStateRestored can bring them back after recreation.
        outState.putBoolean(KEY_ORIENTATION_FORCED_BY_BUTTON, orientationChangeForcedByButton);
        outState.putBoolean(KEY_LANDSCAPE_TARGET, landscapeTarget);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();

        // The max is the duration, so the loop's progress values and the seek targets share one
        // scale. Posting the loop here means it starts only once the video is ready.
        if (videoView != null) {
            // Setup SeekBar
            videoSeekBar.setMax((int) videoView.getDuration());
            handler.post(updateVideoProgress);
            updatePlayPauseButton();
        }
    }

    public final void setOverlayVisibility(boolean visible) {
        // Looks the overlay up in the activity on each call; a missing overlay is ignored.
        View overlay = requireActivity().findViewById(R.id.menu_video_overlay);
        if (overlay != null) {
            overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void pauseVideo() {
        // Does nothing if there is no video view or the video is already paused.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            Timber.d("Video paused");
            updatePlayPauseButton();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The overlay is hidden only when this pause stopped a playing video; a video that was
        // already paused leaves it as it is.
        if (videoView != null && videoView.isPlaying()) {
            pauseVideo();
            setOverlayVisibility(false);
        }


        // Stops the listener while the fragment is not resumed; onResume builds a new one if it
        // still needs it.
        if( orientationListener!= null && orientationListener.canDetectOrientation()){
            orientationListener.disable();
        }
    }

}
