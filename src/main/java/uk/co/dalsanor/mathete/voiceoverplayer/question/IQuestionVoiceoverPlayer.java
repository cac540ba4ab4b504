/*
 * Declares a voiceover player for questions whose playable items are Integer codes, with one call
 * to play a single item by index and one to play a whole question.
 */
package uk.co.dalsanor.mathete.voiceoverplayer.question;

import uk.co.dalsanor.mathete.question.IQuestion;
import uk.co.dalsanor.mathete.voiceoverplayer.IVoiceoverPlayer;

public interface IQuestionVoiceoverPlayer<Question extends IQuestion, Extra>
        extends IVoiceoverPlayer<Question, Extra, Integer>
{
    void playQuestionSingleVoiceoverOnly(Integer index, Question data, Extra qualifier);

    void playQuestionMultipleVoiceover(Question data, Extra qualifier);
}
