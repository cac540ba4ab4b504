/*
 * Plays voiceovers for theory questions on top of QuestionVoiceoverPlayer. It uses
 * DriverTheoryVoiceoverUrlGetter unless another getter is passed, and takes the enabled flag from
 * VariantUtils. Its completion listener prepends the case study to the play queue when a
 * case-study question's study differs from the one last queued, and it treats that case-study code
 * as playable.
 */
package uk.co.dalsanor.learn2.voiceover;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import uk.co.dalsanor.learn2.VariantUtils;
import uk.co.dalsanor.learn2.questionsession.CaseStudyQuestion;
import uk.co.dalsanor.learn2.questionsession.data.TheoryCaseStudy;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.mathete.accessibility.AccessibilityPlaybackListener;
import uk.co.dalsanor.mathete.accessibility.MediaUrlGetter;
import uk.co.dalsanor.mathete.voiceoverplayer.internal.BitmaskUtils;
import uk.co.dalsanor.mathete.voiceoverplayer.question.QuestionVoiceoverData;
import uk.co.dalsanor.mathete.voiceoverplayer.question.QuestionVoiceoverPlayer;

public class VoiceoverPlayerImpl extends QuestionVoiceoverPlayer<TheoryQuestion, Void> {

    // Any of the answer codes A1 to A6
    public static final int PLAY_ANSWER = 8223;

    public VoiceoverPlayerImpl(Context context, @Nullable AccessibilityPlaybackListener<Integer> audioListener) {
        // The shorter constructors fill in the driver theory getter, no VideoView and the
        // variant's voiceover setting, then reach the five-argument constructor.
        this(context, audioListener, new DriverTheoryVoiceoverUrlGetter(context));
    }

    public VoiceoverPlayerImpl(Context context, @Nullable AccessibilityPlaybackListener<Integer> audioListener, MediaUrlGetter<TheoryQuestion, Void, Integer> mediaUrlGetter) {
        this(context, audioListener, mediaUrlGetter, null, VariantUtils.isVoiceoverEnabled(context));
    }

    public VoiceoverPlayerImpl(Context context, @Nullable AccessibilityPlaybackListener<Integer> audioListener,
                                MediaUrlGetter<TheoryQuestion, Void, Integer> mediaUrlGetter,
                                VideoView videoView, boolean enabled) {
        super(context, audioListener, mediaUrlGetter, videoView, enabled);
    }

    @NonNull @Override public QuestionOnCompletionListener<TheoryQuestion, Void> provideMultipleOnCompletionListener() {
        // Each new listener starts with currentCaseStudy null, so its case-study tracking begins
        // fresh.
        return new TCTQuestionOnCompletionListener(this);
    }

    @Override public void onVolumeLow() {
        Toast.makeText(context, "Turn up volume to hear the voice-over properly",
                Toast.LENGTH_LONG).show();
    }

    public class TCTQuestionOnCompletionListener extends QuestionOnCompletionListener<TheoryQuestion, Void> {
        /**
         * Holds the last case study that was prepended. It is kept across questions, so
         * consecutive questions that share one study play it once.
         */
        @Nullable
        public TheoryCaseStudy currentCaseStudy;

        public TCTQuestionOnCompletionListener(QuestionVoiceoverPlayer<TheoryQuestion, Void> player) {
            super(player);
        }

        @Override public List<Integer> createQueue() {
            List<Integer> queue = super.createQueue();
            TheoryQuestion question = getData();
            if (question instanceof CaseStudyQuestion) {
                // Insert case study question if we have one that isn't the same as before
                CaseStudyQuestion caseStudyQuestion = (CaseStudyQuestion) question;
                TheoryCaseStudy caseStudy = caseStudyQuestion.getCaseStudy();
                if (!caseStudy.equals(currentCaseStudy)) {
                    currentCaseStudy = caseStudy;
                    // The insert goes into a copy, leaving the list returned by super untouched; a
                    // queue [x, y] becomes [PLAY_CASE_STUDY, x, y].
                    queue = new ArrayList<>(queue);
                    queue.add(0, QuestionVoiceoverData.PLAY_CASE_STUDY);
                }
            }
            return queue;
        }

        @Override public boolean isCurrentItemPlayable(Integer currentItem, TheoryQuestion data) {
            // Keeps the rule from super and adds the case-study code for CaseStudyQuestion data,
            // so the item prepended in createQueue also passes this check.
            return super.isCurrentItemPlayable(currentItem, data)
                    || (data instanceof CaseStudyQuestion && BitmaskUtils.hasCode(currentItem, QuestionVoiceoverData.PLAY_CASE_STUDY));
        }
    }
}
