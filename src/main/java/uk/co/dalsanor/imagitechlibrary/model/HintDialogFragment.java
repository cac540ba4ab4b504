/*
 * Dialog that shows a theory question's hint, built by newInstance with the question packed into
 * its arguments. onViewCreated reads the question back to fill the message and, when explanation
 * voiceovers are enabled, lets a long press play the hint voiceover through the host
 * QuestionSessionActivity. onStart plays it automatically when the user preference allows it, and
 * onDismiss stops it. onVoiceoverPlayHint drives the playback visuals: on start a fading gradient
 * on the text and the indicator animating in, on stop the plain text and the indicator animating
 * out.
 */
package uk.co.dalsanor.imagitechlibrary.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.OneShotPreDrawListener;
import androidx.fragment.app.FragmentActivity;

import timber.log.Timber;

import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.UserPreferences;
import uk.co.dalsanor.learn2.VariantUtils;
import uk.co.dalsanor.learn2.cabot.widget.CaptionView;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.learn2.questionsession.ui.PracticeDialog;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity;
import uk.co.dalsanor.mathete.voiceoverplayer.question.QuestionVoiceoverData;

public class HintDialogFragment extends PracticeDialog {


    /**
     * Fully opaque version of the message text colour, recomputed each time playback starts.
     */
    public int textColourFull;
    public TextView messageView;
    /**
     * Created on the first playback start and reused afterwards; it stays null until then, so a
     * stop before any start animates no indicator.
     */
    public SingleIndicatorAnimatorHelper voiceoverIndicatorAnimatorHelper;


    /**
     * The question is read back in onViewCreated and getHint is called on it, so it must not be
     * null.
     */
    public static HintDialogFragment newInstance(String content, String assetUrlLinks, TheoryQuestion question) {
        HintDialogFragment dialog = new HintDialogFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("asset_url_links", assetUrlLinks);
        args.putParcelable("question", question);
        dialog.setArguments(args);
        return dialog;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any dismissal of the dialog runs onDismiss, which stops the voiceover.
        setCancelable(true);
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_hint, container, false);

    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The all-in-one variant hides the title entirely; other variants show the fixed text
        // "Hint".
        if (VariantUtils.isAllInOne()) {
            TextView titleTv = view.findViewById(android.R.id.title);
            titleTv.setVisibility(View.GONE);
        }else{
            TextView titleTv = view.findViewById(android.R.id.title);
            titleTv.setText("Hint");
        }


        messageView = view.findViewById(android.R.id.message);

        TheoryQuestion question = requireArguments().getParcelable("question");

        String hint = question.getHint();
        messageView.setText(hint);

        // The long-press handler is attached only when explanation voiceovers are enabled;
        // otherwise a long press on the message plays nothing.
        if (VariantUtils.isExplanationVoiceoversEnabled(requireContext())) {
            messageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override public boolean onLongClick(View v) {
                    playCurrentVoiceover();
                    return true;
                }
            });
        }

        // The layout may lack a caption view, hence the null check.
        CaptionView tv = view.findViewById(R.id.captionDialog);
        if (tv != null) {
            tv.setText(R.string.cabot_caption_good_hint);
            tv.setNeutral();
        }
    }

    public void playCurrentVoiceover() {

        // getActivity returns null once the fragment is detached, and then playback is skipped.
        // The host is expected to be a QuestionSessionActivity, since it is cast to that type.
        QuestionSessionActivity activity = (QuestionSessionActivity) getActivity();
        if (activity != null) {
            activity.playAccessibilityAction(getCurrentVoiceoverCode(), (TheoryQuestion) requireArguments().getParcelable("question"));
        }
    }

    public final int getCurrentVoiceoverCode() {
        // Always the hint code, so the activity plays the hint voiceover for the stored question.
        return QuestionVoiceoverData.PLAY_HINT;
    }

    @Override public void onStart() {
        super.onStart();

        Context context = getContext();
        // Runs on every start, so the hint voiceover plays again when the dialog comes back to the
        // foreground.
        if (context != null && UserPreferences.isAutoAccessibilityActionEnabled(context)) {
            playCurrentVoiceover();
        }
    }

    @Override public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Stopping goes through the host activity cast to QuestionSessionActivity, the same
        // activity that started playback.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            QuestionSessionActivity questionSessionActivity = (QuestionSessionActivity) activity;
            questionSessionActivity.stopAccessibilityAction();
        }
    }

    /**
     * Called with start true when playback begins and false when it ends.
     */
    public void onVoiceoverPlayHint(boolean start) {
        Timber.d("onVoiceoverQuestionPlayback() called with: start = [" + start + "]");

        if (start) {
            // The helper wraps the hint indicator view and its parent view.
            if (voiceoverIndicatorAnimatorHelper == null) {
                voiceoverIndicatorAnimatorHelper = new SingleIndicatorAnimatorHelper(requireView().findViewById(R.id.ic_indicator_accessibility_hint),
                        (View) requireView().findViewById(R.id.ic_indicator_accessibility_hint).getParent());
            }
        } else {
            // On stop the shader is cleared at once and the view redrawn, so the text returns to
            // its plain colour.
            TextPaint answerTextPaint = messageView.getPaint();
            answerTextPaint.setShader(null);
            messageView.invalidate();
        }

        // The work waits for the next pre-draw, so messageView has its laid-out width and height
        // when the gradient is sized.
        OneShotPreDrawListener.add(messageView, () -> {
            if (start) {
                // Set answer text gradient
                int colour = messageView.getCurrentTextColor();
                // Keeps the red, green and blue of the current text colour, with alpha forced to
                // 0xFF here and to 0x00 on the next line.
                textColourFull = Color.argb(0xFF, Color.red(colour), Color.green(colour), Color.blue(colour));
                int textColourTransparent = Color.argb(0x00, Color.red(colour), Color.green(colour), Color.blue(colour));
                // The gradient runs diagonally from the top-left to the bottom-right corner. Stops
                // 0, 0.8 and 1.0 keep the first 80% fully opaque and fade to transparent over the
                // last 20%, and CLAMP repeats the edge colours outside the bounds.
                Shader shader = new LinearGradient(0, 0, messageView.getWidth(), messageView
                        .getHeight(), new int[]{textColourFull, textColourFull, textColourTransparent},
                        new float[]{0, 0.8f, 1.0f},
                        Shader.TileMode.CLAMP);

                TextPaint answerTextPaint = messageView.getPaint();
                answerTextPaint.setShader(shader);
            }

            // Fade in/out the indicator view
            if (voiceoverIndicatorAnimatorHelper != null) {
                // The helper is null if playback has never started, so a stop before any start
                // skips the animation.
                if (start) {
                    voiceoverIndicatorAnimatorHelper.animateIn();
                } else {
                    voiceoverIndicatorAnimatorHelper.animateOut();
                }
            }
        });
    }

}
