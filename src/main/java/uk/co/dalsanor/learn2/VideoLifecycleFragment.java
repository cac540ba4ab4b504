/*
 * Base fragment that plays one video from a URL in an ExoMedia VideoView and shows a warning bar
 * for a while when the device is on a connected mobile network. Arguments give the URL and whether
 * playback starts once prepared; onViewCreated wires the prepared listener, onActivityCreated
 * loads the media, onResume subscribes to connectivity from the host activity, and onPause and
 * onStop clear that subscription. The position stored in onSaveInstanceState is restored by
 * seeking once the video is prepared, and subclasses react through the onPrepared hook or by
 * overriding isStartWhenReady.
 */
package uk.co.dalsanor.learn2;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.devbrackets.android.exomedia.ui.widget.controls.DefaultVideoControls;
import com.devbrackets.android.exomedia.ui.widget.controls.VideoControls;
import com.github.pwittchen.reactivenetwork.library.Connectivity;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.dalsanor.learn2.app.OrientationHelper;
import uk.co.dalsanor.learn2.app.OrientationHelperProvider;
import uk.co.dalsanor.learn2.connectivity.ConnectivityProvider;

public abstract class VideoLifecycleFragment extends Fragment {

    public static final String TAG = "video";

    /**
     * How long the mobile data warning stays fully visible before removeViewTask fades it.
     */
    public static final int WARNING_MOBILE_HIDE_DELAY_MILLIS = 5000;

    public static final String ARG_VIDEO_URL = "video_url";
    public static final String ARG_START_WHEN_READY = "start_when_ready";

    public static final String KEY_CURRENT_POS = "current_pos";

    public VideoView videoView;

    public View tv_warningMobileBar;
    /**
     * Holds the connectivity subscription; clear empties it but keeps it usable, so the next
     * onResume can add a new subscription.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public String uriString;

    public OrientationHelper orientationHelper;

    /**
     * Overwritten in onCreate from ARG_START_WHEN_READY, which also defaults to true when the
     * argument is absent.
     */
    public boolean startWhenReady = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the fragment has no arguments bundle, so callers must
        // always supply one.
        uriString = requireArguments().getString(ARG_VIDEO_URL);
        startWhenReady = requireArguments().getBoolean(ARG_START_WHEN_READY, true);
        // The instance is kept across configuration changes, so uriString and startWhenReady
        // survive activity recreation while the views are rebuilt.
        setRetainInstance(true);
    }

    public boolean isRespondingToUserChanges() {
        // True on non-phone devices; onStart passes it to an OrientationHelper it creates itself.
        return !DeviceUtils.isPhone(requireActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        videoView = view.findViewById(R.id.video);

        tv_warningMobileBar = view.findViewById(R.id.warning_mobile);

        // Null removes the built-in controls, so the video shows without on-screen controls.
        videoView.setVideoControls(null);
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (videoView != null) {
                    // savedInstanceState is captured from onViewCreated, so a saved position is
                    // applied only once the new player is ready to seek.
                    if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CURRENT_POS)) {
                        long lastPlayPosition = savedInstanceState.getLong(KEY_CURRENT_POS);
                        videoView.seekTo(lastPlayPosition);
                    }

                    if (isStartWhenReady()) {
                        videoView.start();
                    }
                }
                // The subclass hook runs on every preparation, after any seek and start.
                VideoLifecycleFragment.this.onPrepared();
            }
        });
    }

    public boolean isStartWhenReady() {
        return startWhenReady;
    }

    public VideoControls getControls() {
        // Builds a new MyVideoControls on the host activity on each call; nothing here attaches
        // it.
        return new MyVideoControls(requireActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        videoView.setOnErrorListener(e -> {
            Timber.w(e, "Couldn't play back video");
            // Returning true marks the error as handled after it is logged.
            return true;
        });

        // Media is set on first creation, or on recreation when the view holds no media URI;
        // otherwise the existing media is kept so playback is not reloaded.
        if (savedInstanceState == null || videoView.getMediaItem() == null
                || videoView.getMediaItem().getUri() == null) {
            videoView.setMedia(Uri.parse(uriString));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The host activity's helper is preferred; otherwise the fragment builds its own.
        if (getActivity() instanceof OrientationHelperProvider) {
            orientationHelper = ((OrientationHelperProvider) getActivity()).getOrientationHelper();
        } else {
            Timber.i("Creating " + getClass() +" own OrientationHelper");
            orientationHelper = new OrientationHelper(isRespondingToUserChanges());
        }
    }

    public Runnable removeViewTask = new Runnable() {
        @Override
        public void run() {

            /*For hiding the bar after few seconds*/
            tv_warningMobileBar.animate()
                    .alpha(0.0f)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (tv_warningMobileBar != null) {
                                tv_warningMobileBar.setVisibility(View.GONE);

                            }

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // The host activity must implement ConnectivityProvider, or this cast throws
        // ClassCastException.
        ConnectivityProvider connectivityProvider = (ConnectivityProvider)getActivity();
        subscriptions.add(connectivityProvider
                .getConnectivityObservable()
                .subscribe(new Subscriber<Connectivity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Problem getting connectivity changes");
                    }

                    @Override
                    public void onNext(Connectivity connectivity) {
                        // Only a connected mobile network shows the bar; any other type or state
                        // cancels a pending fade and hides it at once.
                        if (connectivity.getType() == ConnectivityManager.TYPE_MOBILE
                                && connectivity.getState() == NetworkInfo.State.CONNECTED) {
                            tv_warningMobileBar.setVisibility(View.VISIBLE);
                            // Each mobile event schedules a hide 5000 ms later; alpha is reset to
                            // full because an earlier fade leaves the bar transparent.
                            tv_warningMobileBar.postDelayed(removeViewTask, WARNING_MOBILE_HIDE_DELAY_MILLIS);
                            tv_warningMobileBar.setAlpha(1.0f);
                        } else {
                            tv_warningMobileBar.removeCallbacks(removeViewTask);
                            tv_warningMobileBar.setVisibility(View.GONE);
                        }
                        Timber.d("Connectivity changed: %s", connectivity.toString());
                    }
                }));
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
        // Stops connectivity updates while paused; onResume subscribes again.
        subscriptions.clear();

        // Cancels a pending fade so it cannot run while the fragment is not resumed.
        if (tv_warningMobileBar != null)
            tv_warningMobileBar.removeCallbacks(removeViewTask);
    }

    @Override
    public void onStop() {
        super.onStop();
        subscriptions.clear();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in the prepared listener; for example, a video left at 12000 ms seeks to 12000
        // when it is prepared after recreation.
        outState.putLong(KEY_CURRENT_POS, videoView.getCurrentPosition());
    }

    /**
     * Empty hook for subclasses, called from the prepared listener after any seek and start.
     */
    public void onPrepared() {}

    /**
     * Video controls that inflate R.layout.video_controls into themselves, tint the play and pause
     * icons with an accent colour and fade plainly in or out.
     */
    public static class MyVideoControls extends DefaultVideoControls {

        public MyVideoControls(Context context) {
            super(context);
            init(context);
        }

        public MyVideoControls(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public MyVideoControls(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public MyVideoControls(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            init(context);
        }

        /**
         * Each constructor calls this after super, inflating getLayoutResource with this view as
         * parent.
         */
        public final void init(Context context) {
            View.inflate(context, getLayoutResource(), this);
        }

        @Override
        public int getLayoutResource() {
            return R.layout.video_controls;
        }

        @Override
        public void updateButtonDrawables(@ColorInt int accentColor) {
            // Both drawables are rebuilt with the accent tint, but only the play icon is put on
            // the button here.
            playDrawable = ResourcesExtensionsKt.tintListCompat(getContext(), R.drawable.ic_play, accentColor);
            pauseDrawable = ResourcesExtensionsKt.tintListCompat(getContext(), R.drawable.ic_pause, accentColor);

            playPauseButton.setImageDrawable(playDrawable);
        }

        public final void setPlayPauseDrawables(@Nullable Drawable playDrawable, @Nullable Drawable pauseDrawable) {
            // Finds the button by id and shows the given play drawable on it.
            ImageButton imageButton = findViewById(R.id.exomedia_controls_play_pause_btn);
            imageButton.setImageDrawable(playDrawable);
        }

        @Override
        public void animateVisibility(boolean visible) {
            // Returns early when already in the requested state, so repeated calls start no
            // animation and fire no visibility callback.
            if (isVisible() == visible) {
                return;
            }
            // just a plain fade in or out
            final float endAlpha = visible ? 1f : 0f;
            animate().alpha(endAlpha).start();

            setVisible(visible);
            onVisibilityChanged();
        }
    }
}
