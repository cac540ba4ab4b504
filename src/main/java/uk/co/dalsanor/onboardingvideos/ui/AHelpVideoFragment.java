/*
 * Shows one help video from the app's assets with a title and either one fixed text or a list of
 * texts tied to playback times. The two static prepare methods write the arguments and onCreate
 * reads them back. The subclass registers its views, then onViewCreated binds the texts and the
 * media to them. When timings are present, onStart sends the first message to VideoTimerHandler,
 * which then reposts itself every 250 ms to read the playback position and restyle or reset the
 * texts. onStop removes pending messages and onDestroyView discards the handler.
 */
package uk.co.dalsanor.onboardingvideos.ui;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import java.util.List;

import timber.log.Timber;

abstract public class AHelpVideoFragment extends Fragment implements IHelpVideoFragment {

    public static final String ARG_RELATIVE_VIDEO_FILE_NAME = "relative_file_name";
    public static final String ARG_HELP_TITLE = "help_title";
    public static final String ARG_HELP_CONTENT = "help_content";
    public static final String ARG_HELP_CONTENT_TIMINGS = "help_content_timings";
    public static final String ARG_HELP_CONTENT_TEXTS = "help_content_texts";


    /**
     * Set by startVideo when it runs before a VideoView is registered; onViewCreated then starts
     * playback and clears it.
     */
    public boolean startVideoOnceDisplayed = false;
    public VideoView videoView;
    public Uri uri;
    public TextView helpTitle;
    public TextView helpText;
    /**
     * Optional second text view; while it is null, bi-text mode is never entered and its
     * visibility changes are skipped.
     */
    @Nullable
    public TextView helpText2;
    public String title;
    @Nullable
    public String[] contentTexts;
    /**
     * Playback positions in milliseconds, parallel by index to contentTexts; VideoTimerHandler
     * compares the current position against them.
     */
    public int[] contentTimings;
    /**
     * True when the timed texts hold at most one entry; it stays false for plain content or when
     * the texts array is missing.
     */
    public boolean singleTextMode;
    public String content;
    /**
     * True only when both the timing and the text arrays were passed, as
     * prepareArgumentsWithTimings does.
     */
    public boolean timingsEnabled;

    public VideoTimerHandler timerHandler;

    /**
     * Utility to prepare a given bundle for a new fragment that has help text and a video asset
     */
    public static void prepareArguments(String relativeVideoFileName, String helpTitle, String helpHelpContent, Bundle output){
        output.putString(ARG_RELATIVE_VIDEO_FILE_NAME, relativeVideoFileName);
        output.putString(ARG_HELP_TITLE, helpTitle);
        output.putString(ARG_HELP_CONTENT, helpHelpContent);
    }

    /**
     * Utility to prepare a given bundle for a new fragment that has timed help texts and a video asset
     */
    public static void prepareArgumentsWithTimings(Bundle output, String relativeVideoFileName, String helpTitle, List<Pair<Integer, String>> helpContent){
        output.putString(ARG_RELATIVE_VIDEO_FILE_NAME, relativeVideoFileName);
        output.putString(ARG_HELP_TITLE, helpTitle);
        // Bundle can store int and String arrays but not pairs, so entry i of each array comes
        // from pair i; for [(0, "A"), (4000, "B")] this gives timings [0, 4000] and texts ["A",
        // "B"].
        int[] helpContentTimings = new int[helpContent.size()];
        String[] helpContentTexts = new String[helpContent.size()];
        for (int i=0; i< helpContent.size(); i++){
            helpContentTimings[i] = helpContent.get(i).first;
            helpContentTexts[i] = helpContent.get(i).second;
        }
        output.putIntArray(ARG_HELP_CONTENT_TIMINGS, helpContentTimings);
        output.putStringArray(ARG_HELP_CONTENT_TEXTS, helpContentTexts);
    }


    @ColorRes
    public abstract int getPreviewFillColorRes();

    public void registerVideoView(VideoView videoView){
        this.videoView = videoView;
    }

    public void registerHelpTitle(TextView textView) {
        this.helpTitle = textView;
    }

    public void registerHelpText(TextView helpText) {
        this.helpText = helpText;
    }

    public void registerHelpText2(TextView helpText2) {
        this.helpText2 = helpText2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses must call the register methods before this super call, because helpText,
        // helpTitle and videoView are used without null checks. In timed mode the first text is
        // shown first, so contentTexts must not be empty.
        String helpText = this.timingsEnabled ? contentTexts[0] : content;
        this.helpText.setText(helpText);
        this.helpTitle.setText(title);
        if (this.helpText2 != null) {
            if (this.singleTextMode){
                helpText2.setVisibility(View.GONE);
            }else {
                helpText2.setVisibility(View.VISIBLE);
            }
        }


        // The colour fill shows before the first frame, and removing the controls lets the video
        // play with no playback UI.
        videoView.setPreviewImage(new ColorDrawable(ContextCompat.getColor(requireContext(), getPreviewFillColorRes())));
        videoView.setVideoControls(null);
        videoView.setRepeatMode(1);
        videoView.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(Exception e) {
                Timber.e(e, "Problem playing help video: %s", uri.toString());
                return false;
            }
        });

        videoView.setMedia(uri);
        // Covers startVideo having been called before the view existed; clearing the flag keeps a
        // later view recreation from starting playback through it again.
        if (startVideoOnceDisplayed) {
            startVideo();
            startVideoOnceDisplayed = false;
        }

        Timber.d(uri.toString());

        // The second view only gets text in bi-text mode, meaning exactly two timed texts and a
        // registered second view.
        if (isInBiTextMode()){
            helpText2.setText(contentTexts[1]);
        }
        if (helpText2 != null) {
            helpText2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only when this holds does the timer switch emphasis between the two views instead of
     * resetting the first one.
     */
    public final boolean isInBiTextMode() {
        return !singleTextMode && contentTexts != null && contentTexts.length == 2 && helpText2 != null;
    }

    @Override
    public void onCreate(@Nullable Bundle args) {
        super.onCreate(args);
        // The parameter is saved state; it is replaced by the fragment arguments, and
        // requireArguments requires them to exist.
        args = requireArguments();

        this.uri = Uri.parse("file:///android_asset/help_videos/" + args.getString(ARG_RELATIVE_VIDEO_FILE_NAME));
        this.title = args.getString(ARG_HELP_TITLE);
        timingsEnabled = args.containsKey(ARG_HELP_CONTENT_TEXTS) && args.containsKey(ARG_HELP_CONTENT_TIMINGS);
        if (timingsEnabled) {
            this.contentTimings = args.getIntArray(ARG_HELP_CONTENT_TIMINGS);
            this.contentTexts = args.getStringArray(ARG_HELP_CONTENT_TEXTS);
            if (this.contentTexts != null){
                singleTextMode = this.contentTexts.length <= 1;
            }
        }else{
            this.content = args.getString(ARG_HELP_CONTENT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The handler is reused across start and stop while the view lives. Pending ticks are cleared
        // before one immediate tick, so a restart never runs two polling loops.
        if (timingsEnabled) {
            if (timerHandler == null) {
                this.timerHandler = new VideoTimerHandler(videoView, contentTexts, contentTimings, this);
            } else {
                timerHandler.removeMessages(VideoTimerHandler.WHAT);
            }
        }
        if (timingsEnabled) {
            timerHandler.sendEmptyMessage(VideoTimerHandler.WHAT);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (timingsEnabled && timerHandler != null) {
            timerHandler.removeMessages(VideoTimerHandler.WHAT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The handler keeps the old VideoView, so dropping it makes the next onStart build a new
        // handler bound to the newly registered view.
        timerHandler = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager visibility drives playback: becoming visible starts the video, and becoming hidden
        // pauses it only if it is playing. Before a view is registered nothing happens here.
        Timber.d("setUserVisibleHint() called with: isVisibleToUser = [%s] for %s", isVisibleToUser, getArguments().getString(ARG_RELATIVE_VIDEO_FILE_NAME));
        if (videoView != null) {
            if (isVisibleToUser) {
                videoView.start();
            } else {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            }
        }
    }

    @Override
    public void startVideo() {
        // Posting runs start from the view's message queue after pending work; with no view yet,
        // the request is kept in startVideoOnceDisplayed.
        if (videoView != null) {
            videoView.post(new Runnable() {
                @Override
                public void run() {
                    Timber.d("Load video to play");
                    if (videoView != null) {
                        videoView.start();
                    }
                }
            });
        } else {
            startVideoOnceDisplayed = true;
        }
    }

    /**
     * The no-argument Handler uses the Looper of the thread that creates it, here the main thread
     * in onStart, so handleMessage can change views directly.
     */
    public static class VideoTimerHandler extends Handler {
        public static final int WHAT = 0;
        public final VideoView videoView;
        public final String[] contentTexts;
        public final int[] contentTimings;
        public final AHelpVideoFragment fragment;

        public VideoTimerHandler(@NonNull VideoView videoView, String[] contentTexts, int[] contentTimings, @NonNull AHelpVideoFragment fragment) {
            this.videoView = videoView;
            this.contentTexts = contentTexts;
            this.contentTimings = contentTimings;
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Each message re-sends itself after 250 ms, so one sendEmptyMessage starts a poll
            // that continues until removeMessages stops it.
            onPositionUpdated(videoView.getCurrentPosition());
            sendEmptyMessageDelayed(WHAT, 250L);
        }

        public void onPositionUpdated(long deltaMs) {
            // The index defaults to 0, so while paused, at position 0 or with a single timing, the
            // first text counts as current.
            int curTimingIndex = 0;
            if (videoView.isPlaying() && videoView.getCurrentPosition() > 0) {
                // Looks for the interval strictly between timings i and i+1; a position past the
                // last timing, up to the duration, picks the last index. With timings [0, 5000],
                // 3000 ms gives 0 and 6000 ms gives 1, and exactly 5000 ms also gives 1 because
                // the bounds are exclusive.
                for (int i = 0; i < contentTimings.length - 1; i++) {
                    if (contentTimings[i] < deltaMs && deltaMs < contentTimings[i + 1]) {
                        curTimingIndex = i;
                        break;
                    }
                    if (i == contentTimings.length - 2 && deltaMs <= videoView.getDuration()) {
                        curTimingIndex = i + 1;
                    }
                }
            }

            // in bi-text mode, highlight the text belonging to the current timing
            if (fragment.isInBiTextMode() && curTimingIndex >= 0 && curTimingIndex < 2) {
                if (curTimingIndex == 0) {
                    fragment.helpText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    fragment.helpText.setAlpha(1f);
                    fragment.helpText2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    fragment.helpText2.setAlpha(0.6f);
                } else {
                    fragment.helpText.setAlpha(0.6f);
                    fragment.helpText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    fragment.helpText2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    fragment.helpText2.setAlpha(1f);
                }
            } else {
                // Outside bi-text mode every tick rewrites the first text and hides the second
                // view.
                String newHelpText = contentTexts[0];
                fragment.helpText.setText(newHelpText);
                if (fragment.helpText2 != null){
                    fragment.helpText2.setVisibility(View.GONE);
                }
            }
        }

    }
}
