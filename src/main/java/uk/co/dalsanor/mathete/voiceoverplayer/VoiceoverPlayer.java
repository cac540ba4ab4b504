package uk.co.dalsanor.mathete.voiceoverplayer;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.devbrackets.android.exomedia.AudioPlayer;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import timber.log.Timber;

import uk.co.dalsanor.mathete.accessibility.AccessibilityPlaybackListener;
import uk.co.dalsanor.mathete.accessibility.MediaUrlGetter;
import uk.co.dalsanor.mathete.media.R;
import uk.co.dalsanor.mathete.voiceoverplayer.internal.ConnectivityUtils;

/**
 * Facilitates the playback of voice-over media.</p>
 *
 * There are 2 different ways to play voiceovers, with and without a PlaybackQueue.
 * </p>
 * The action to playback a voiceover can lead to a longer set of voiceovers being played.
 * This is because you would press one item and expect to hear an explanation,
 * followed by a set of other items of which all need explanation too.
 * This use-case prevents explanations from being cut-off. Take as an example
 * the 'cardinal number, followed by a suffix' game.
 * You would press 123 and hear "one hundred and twenty three" followed by the suffix "rd".
 * If you simply wanted to hear the number's name, you might press twice (<b>Use case 1</b>).
 * If you want to hear the entire number name and suffix combination, you might press once (<b>Use case 2</b>).
 * If you press 123 and hear only the suffix "rd" and not the numerical value (<b>Error case</b>), that too is an issue.
 * <p>
 * To solve this, the implementation of VoiceoverPlayer associates a MediaUrlGetter with an AccessibilityPlaybackListener
 * and an OnCompletionListener with the wrapped media player.
 * These classes have the following responsibilities.
 * </p>
 * <b>MediaPlayerWrapper</b>
 * <p>
 * MediaPlayerWrapper wraps either a VideoView or an AudioPlayer behind one interface,
 * so the behaviour of the player can be mocked for testing.
 * </p>
 * <b>MediaUrlGetter</b>
 * <p>
 * The implementation of MediaUrlGetter determines where media is located.
 * </p>
 * <b>AccessibilityPlaybackListener</b>
 * <p>
 * The implementation of AccessibilityPlaybackListener deals with Accessibility-specific cases surrounding the interactions between #Data, #Extra and #What (see below)
 * and UI elements. For example, a highlighter surrounding a number on the screen to accompany the voice-over.
 * </p>
 * @see VoiceoverPlayer#playMultipleItems(Object, Object)
 * @see VoiceoverPlayer#playSingleItemOnly(Object, Object, Object)
 *
 * @param <Data> the data contextual to a {@link #playMultipleItems} call. Sometimes further information would be needed in the MediaUrlGetter, the OnCompletionListener or the format of the media item to playback.
 *              To avoid needing many extra classes, a single object is passed to all classes for convenience.
 *              A good start for this object is to pass whatever object is required by MediaUrlGetter to construct a URL.
 * @param <Extra> further optional information for the classes contextual to a {@link #playMultipleItems} call.
 * @param <What> the thing to playback media for. For example, a number, string, symbol, etc.
 * @see MediaUrlGetter
 * @see AccessibilityPlaybackListener
 */
public abstract class VoiceoverPlayer<Data, Extra, What> implements IVoiceoverPlayer<Data, Extra, What> {

    /**
     * The volume check reads this stream's level.
     */
    public static final int AUDIO_STREAM = AudioManager.STREAM_MUSIC;
    /**
     * Fraction of max volume below which onVolumeLow fires. With a max of 15, a volume of 4 gives
     * 0.267 and fires; 5 gives 0.333 and does not.
     */
    private static final double THRESHOLD = 0.33;

    /**
     * Once true, the low-volume check is skipped for the rest of this instance's life.
     */
    public boolean mConsumedVolLow = false;

    public AccessibilityPlaybackListener<What> playbackListener;

    public MediaUrlGetter<Data, Extra, What> urlGetter;

    @NonNull
    public MediaPlayerWrapper mediaPlayerWrapper;
    public final Context context;
    public final boolean audioOnlyMode;
    public final boolean handleInternalAudioPlayer;
    public final boolean hasAudio;

    /**
     * The internal player, only created in audio-only mode
     */
    @Nullable
    public AudioPlayer audioPlayer;
    /**
     * Must be assigned before onResume, which captures the value current at that time in
     * internalMultipleOnCompletionListener.
     */
    public PlaybackQueueOnCompletionListener<Data, Extra, What> multipleOnCompletionListener;

    /**
     * Called on the completion of playing a single item
     */
    public InternalSingleOnCompletionListener internalSingleOnCompletionListener;
    /**
     * Called on the completion of each item of a multiple item queue
     */
    public InternalMultipleOnCompletionListener internalMultipleOnCompletionListener;

    /**
     * Constructor for use when no VideoView is available in the current layout
     *
     * @param playbackListener    Nullable on the basis that we can play something without this if needed
     * @param urlGetter           Non-null because this is necessary to determine the URL of the media
     * @param context             We can not playback media without a context
     */
    public VoiceoverPlayer(@Nullable AccessibilityPlaybackListener<What> playbackListener,
                           @NonNull MediaUrlGetter<Data, Extra, What> urlGetter,
                           @NonNull Context context) {
        this(playbackListener, urlGetter, context, null);
    }

    /**
     * Constructor for use when a VideoView may be present. This will use an internal AudioPlayer
     * if no videoView is provided.
     *
     * @param playbackListener    Nullable on the basis that we can play something without this if needed
     * @param urlGetter           Non-null because this is necessary to determine the URL of the media
     * @param context             We can not playback media without a context
     * @param videoView           Nullable because we may not have a videoPlayer available
     */
    public VoiceoverPlayer(@Nullable AccessibilityPlaybackListener<What> playbackListener,
                           @NonNull MediaUrlGetter<Data, Extra, What> urlGetter,
                           @NonNull Context context,
                           @Nullable VideoView videoView) {
        // With no VideoView the media is treated as having audio; with one it is treated as having
        // none.
        this(playbackListener, urlGetter, context, videoView, videoView == null);
    }

    /**
     * Constructor for use when a VideoView may be present and we need to explicitly state whether
     * it is supposed to handle audio.
     *
     * @param playbackListener    Nullable on the basis that we can play something without this if needed
     * @param urlGetter           Non-null because this is necessary to determine the URL of the media
     * @param context             We can not playback media without a context
     * @param videoView           Nullable because we may not have a videoPlayer available
     * @param hasAudio            Whether the media encompasses audio
     */
    public VoiceoverPlayer(@Nullable AccessibilityPlaybackListener<What> playbackListener,
                           @NonNull MediaUrlGetter<Data, Extra, What> urlGetter,
                           @NonNull Context context,
                           @Nullable VideoView videoView,
                           boolean hasAudio) {
        this.playbackListener = playbackListener;
        this.urlGetter = urlGetter;
        this.context = context;
        this.hasAudio = hasAudio;

        audioOnlyMode = videoView == null;
        // Only the AudioPlayer built here is owned and released by this class; a supplied
        // VideoView is left to its owner.
        handleInternalAudioPlayer = audioOnlyMode;
        if (!audioOnlyMode) {
            mediaPlayerWrapper = MediaPlayerWrapperKt.wrapVideoView(videoView);
        } else {
            audioPlayer = new AudioPlayer(context);
            mediaPlayerWrapper = MediaPlayerWrapperKt.wrapAudioPlayer(audioPlayer);
        }
    }

    @Override
    public void onResume() {
        // Listeners are rebuilt from the current playbackListener field. After onPause has set
        // that field to null, they get no playback listener until it is reassigned.
        internalSingleOnCompletionListener = new InternalSingleOnCompletionListener(playbackListener, mediaPlayerWrapper);
        mediaPlayerWrapper.setOnCompletionListener(internalSingleOnCompletionListener);

        OnErrorListener errorListener = new OnErrorListener() {
            @Override
            public boolean onError(Exception e) {
                Timber.e(e, "Cannot playback voiceover");
                if (playbackListener != null) {
                    playbackListener.onAccessibilityActionReset();
                }
                return false;
            }
        };

        // Playback starts as soon as setMedia has prepared the media; no separate play call is
        // needed.
        OnPreparedListener preparedListener = new OnPreparedListener() {
            @Override
            public void onPrepared() {
                VoiceoverPlayer.this.mediaPlayerWrapper.start();
            }
        };

        mediaPlayerWrapper.setOnErrorListener(errorListener);
        mediaPlayerWrapper.setOnPreparedListener(preparedListener);

        // onResume must run before either play method, because both install listeners created
        // here.
        internalMultipleOnCompletionListener = new InternalMultipleOnCompletionListener(multipleOnCompletionListener, playbackListener, mediaPlayerWrapper);
    }
    @Override
    public void pause() {
        mediaPlayerWrapper.pause();
    }
    @Override
    public void play() {
        mediaPlayerWrapper.start();
    }
    @Override
    public boolean isPlaying() {
        return mediaPlayerWrapper.isPlaying();
    }
    @Override
    public void onStop( ) {}

    @Override
    public void onPause() {
        // Pausing may throw IllegalStateException if the player is not in a playable state; that
        // is only logged, so release still runs.
        try {
            if (mediaPlayerWrapper.isPlaying()) {
                pause();
            }
        } catch (IllegalStateException e) {
            Timber.w(e, "Problem pausing voiceover");
        }
        if (handleInternalAudioPlayer) {
                //Only release the player this class created itself
                mediaPlayerWrapper.release();
        }

        // Stops later callbacks from reaching UI that is no longer in the foreground.
        playbackListener = null;
    }

    @Override
    public void reset() {
        try {
            mediaPlayerWrapper.reset();
        } catch (IllegalStateException e) {
            Timber.w(e, "Couldn't reset audio player");
        }

        if (playbackListener != null) {
            playbackListener.onAccessibilityActionReset();
        }

        if (multipleOnCompletionListener != null) {
            multipleOnCompletionListener.reset();
        }
        // Callers must install a completion listener after reset. Both play methods do this in
        // that order.
        mediaPlayerWrapper.setOnCompletionListener(null);
    }

    public void onErrorNotConnected() {
        // The message depends on whether the player is audio-only or backed by a VideoView.
        int resId = audioOnlyMode ? R.string.voice_over_error_internet : R.string.videos_error_internet;
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * Called in a PlaybackQueueOnCompletionListener when it wants to play the current media item.
     * This isn't protected or private for the sake of PlaybackQueueOnCompletionListener
     *
     * @param what the item to play media for
     * @param data the data passed to the MediaUrlGetter
     * @param extra the extra information passed to the MediaUrlGetter
     */
    public void  playSingleItemInternal(What what, Data data, Extra extra) {

        //Don't need this for non-streamed media
        if (!ConnectivityUtils.isConnected(context)) {
            // The toast does not end this method; the URL is still fetched and set below.
            onErrorNotConnected();
        }

        if (hasAudio) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            float currentVolume = (float) audioManager.getStreamVolume(AUDIO_STREAM);
            float maxVolume = (float) audioManager.getStreamMaxVolume(AUDIO_STREAM);
            // The flag is set whether or not the volume was low, so the warning is given at most
            // once.
            if (!mConsumedVolLow) {
                if ((currentVolume / maxVolume) < THRESHOLD) {
                    onVolumeLow();
                }
                mConsumedVolLow = true;
            }
        }

        String url = urlGetter.get(data, extra, what);
        Timber.d("Voice-over URL: %s", url);
        try {
            // Stops the previous item before the new one is set, so voiceovers never overlap.
            mediaPlayerWrapper.reset();

            //Allows an implementor to do something on the start of playback
            if (playbackListener != null) {
                // Called before setMedia, so the UI highlight is in place before the sound starts.
                playbackListener.onAccessibilityActionStart(what);
            }
            mediaPlayerWrapper.setMedia(Uri.parse(url));
        } catch (Exception e) {
            Timber.e(e, "Problem resetting and playing voiceover");
        }
    }

    @Override
    public void playSingleItemOnly(What code, Data data, Extra extra) {
        // reset clears the queue state and the completion listener; the single-item listener is
        // installed again after it.
        reset();
        mediaPlayerWrapper.setOnCompletionListener(internalSingleOnCompletionListener);
        playSingleItemInternal(code, data, extra);
    }

    @Override
    public void playMultipleItems(Data data, Extra extra) {
        // Clears the previous queue index, data and extra before the new ones are set.
        reset();
        multipleOnCompletionListener.setExtra(extra);
        multipleOnCompletionListener.setData(data);
        // setData must come before initQueue, because the queue is only built when data is
        // non-null.
        multipleOnCompletionListener.initQueue();

        mediaPlayerWrapper.setOnCompletionListener(internalMultipleOnCompletionListener);
        multipleOnCompletionListener.onCompletion();
    }

    @VisibleForTesting
    @Nullable
    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    /**
     * After one item finishes: stops the player and clears the accessibility UI, with no follow-on
     * item.
     */
    public static class InternalSingleOnCompletionListener implements OnCompletionListener {
        public final AccessibilityPlaybackListener<?> playbackListener;
        public final MediaPlayerWrapper mediaPlayerWrapper;

        public InternalSingleOnCompletionListener(AccessibilityPlaybackListener<?> playbackListener, MediaPlayerWrapper mediaPlayerWrapper) {
            this.playbackListener = playbackListener;
            this.mediaPlayerWrapper = mediaPlayerWrapper;
        }

        @Override
        public void onCompletion() {
            mediaPlayerWrapper.reset();
            if (playbackListener != null) {
                playbackListener.onAccessibilityActionReset();
            }
        }
    }

    /**
     * After each queued item: resets the player and UI before the queue advances. This clears the
     * previous item's highlight before the next item's start callback.
     */
    public static class InternalMultipleOnCompletionListener implements OnCompletionListener {
        public final PlaybackQueueOnCompletionListener<?, ?, ?> externalOnCompletionListener;
        @Nullable
        public final AccessibilityPlaybackListener<?> playbackListener;
        public final MediaPlayerWrapper audioPlayer;

        public InternalMultipleOnCompletionListener(PlaybackQueueOnCompletionListener<?, ?, ?> externalOnCompletionListener, @Nullable AccessibilityPlaybackListener<?> playbackListener, MediaPlayerWrapper audioPlayer) {
            this.externalOnCompletionListener = externalOnCompletionListener;
            this.playbackListener = playbackListener;
            this.audioPlayer = audioPlayer;
        }

        @Override
        public void onCompletion() {
            audioPlayer.reset();
            if (playbackListener != null) {
                playbackListener.onAccessibilityActionReset();
            }
            externalOnCompletionListener.onCompletion();
        }
    }

    /**
     * Called at most once per instance, from the first playback with audio whose volume is under
     * THRESHOLD.
     */
    public abstract void onVolumeLow();
}
