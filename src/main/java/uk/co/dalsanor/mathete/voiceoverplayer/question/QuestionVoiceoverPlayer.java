/*
 * Plays question voiceovers through the VoiceoverPlayer base class, where each item is an Integer
 * bit code from QuestionVoiceoverData. The constructor installs a QuestionOnCompletionListener as
 * the multiple-item completion listener. When that listener is given a question, it records the
 * question's answer ordering. It later builds a queue holding the question code followed by one
 * answer code per answer, in that ordering. Single-item playback hands the index to
 * playSingleItemOnly, and whole-question playback hands the question to playMultipleItems.
 */
package uk.co.dalsanor.mathete.voiceoverplayer.question;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.dalsanor.mathete.accessibility.AccessibilityPlaybackListener;
import uk.co.dalsanor.mathete.accessibility.MediaUrlGetter;
import uk.co.dalsanor.mathete.question.IQuestion;
import uk.co.dalsanor.mathete.voiceoverplayer.PlaybackQueueOnCompletionListener;
import uk.co.dalsanor.mathete.voiceoverplayer.VoiceoverPlayer;
import uk.co.dalsanor.mathete.voiceoverplayer.internal.BitmaskUtils;

public abstract class QuestionVoiceoverPlayer<Question extends IQuestion, Extra>
        extends VoiceoverPlayer<Question, Extra, Integer>
        implements IQuestionVoiceoverPlayer<Question, Extra> {

    /**
     * Maps a zero-based answer index to its code: index 0 gives PLAY_ANSWER_1 and index 6 gives
     * PLAY_ANSWER_7, so every value in an answer ordering must lie in 0..6 or get throws.
     */
    public static final List<Integer> ANSWER_CODES = Arrays.asList(QuestionVoiceoverData.PLAY_ANSWER_1, QuestionVoiceoverData.PLAY_ANSWER_2, QuestionVoiceoverData.PLAY_ANSWER_3, QuestionVoiceoverData.PLAY_ANSWER_4, QuestionVoiceoverData.PLAY_ANSWER_5, QuestionVoiceoverData.PLAY_ANSWER_6, QuestionVoiceoverData.PLAY_ANSWER_7);

    public QuestionVoiceoverPlayer(@NonNull Context context,
                                   @Nullable AccessibilityPlaybackListener<Integer> listener,
                                   MediaUrlGetter<Question, Extra, Integer> mediaGetter,
                                   VideoView videoPlayer) {
        // Delegates with directMode set to true.
        this(context, listener, mediaGetter, videoPlayer, true);
    }

    public QuestionVoiceoverPlayer(@NonNull Context context,
                                   @Nullable AccessibilityPlaybackListener<Integer> listener,
                                   MediaUrlGetter<Question, Extra, Integer> mediaGetter,
                                   VideoView videoPlayer, boolean directMode) {
        super(listener, mediaGetter, context, videoPlayer, directMode);
        // This runs inside the constructor, so an override of provideMultipleOnCompletionListener
        // in a subclass executes before that subclass's own fields are initialised.
        this.multipleOnCompletionListener = provideMultipleOnCompletionListener();
    }

    /**
     * Override to supply a different listener; the result is annotated non-null and becomes the
     * listener used for multiple-item playback.
     */
    public @NonNull QuestionOnCompletionListener<Question, Extra> provideMultipleOnCompletionListener() {
        return new QuestionOnCompletionListener<>(this);
    }

    @Override
    public void playQuestionSingleVoiceoverOnly(Integer index, Question data, Extra qualifier) {
        playSingleItemOnly(index, data, qualifier);
    }

    @Override
    public void playQuestionMultipleVoiceover(Question data, Extra qualifier) {
        playMultipleItems(data, qualifier);
    }

    public static class QuestionOnCompletionListener<Question extends IQuestion, Extra>
            extends PlaybackQueueOnCompletionListener<Question, Extra, Integer> {

        /**
         * Each entry is a zero-based index into ANSWER_CODES, and createQueue reads the first
         * getAnswerCount() entries, so the list must be at least that long.
         */
        public ArrayList<Integer> answerOrderList;

        public QuestionOnCompletionListener(QuestionVoiceoverPlayer<Question, Extra> player) {
            super(player);
        }

        public final void setAnswerOrderList(ArrayList<Integer> answerOrderList) {
            this.answerOrderList = answerOrderList;
        }

        @Override
        public void setData(Question data) {
            super.setData(data);
            // With null data the previously stored answer ordering is kept rather than cleared.
            if (data != null) {
                setAnswerOrderList(data.getAnswerOrdering());
            }
        }

        @Override
        public List<Integer> createQueue() {
            ArrayList<Integer> queue = new ArrayList<>();

            // The question itself first, then its answers in display order
            queue.add(QuestionVoiceoverData.PLAY_QUESTION);

            // Requires data to have been set. Example: three answers with ordering [2, 0, 1] give
            // the queue PLAY_QUESTION, PLAY_ANSWER_3, PLAY_ANSWER_1, PLAY_ANSWER_2.
            int answerCount = getData().getAnswerCount();
            for (int i = 0; i < answerCount; i++) {
                queue.add(ANSWER_CODES.get(answerOrderList.get(i)));
            }

            return queue;
        }

        @Override
        public boolean isCurrentItemPlayable(Integer item, Question data) {
            // Playability depends only on the item's bits; the question data is not consulted.
            return BitmaskUtils.hasCode(item, QuestionVoiceoverData.PLAY_QUESTION)
                    || BitmaskUtils.hasCode(item, QuestionVoiceoverData.PLAY_ANSWER_1)
                    || BitmaskUtils.hasCode(item, QuestionVoiceoverData.PLAY_ANSWER_2)
                    || BitmaskUtils.hasCode(item, QuestionVoiceoverData.PLAY_ANSWER_3)
                    || BitmaskUtils.hasCode(item, QuestionVoiceoverData.PLAY_ANSWER_4)
                    || BitmaskUtils.hasCode(item, QuestionVoiceoverData.PLAY_ANSWER_5)
                    || BitmaskUtils.hasCode(item, QuestionVoiceoverData.PLAY_ANSWER_6);
        }
    }
}
