/*
 * Declares two accessors that a component supplies: a voiceover player for TheoryQuestion, and a
 * MediaUrlGetter parameterised by TheoryQuestion, Void and Integer.
 */
package uk.co.dalsanor.learn2.dagger;

import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.mathete.accessibility.MediaUrlGetter;
import uk.co.dalsanor.mathete.voiceoverplayer.question.IQuestionVoiceoverPlayer;

public interface VoiceoverComponent {
    IQuestionVoiceoverPlayer<TheoryQuestion, ?> voiceoverPlayer();
    MediaUrlGetter<TheoryQuestion, Void, Integer> mediaUrlGetter();
}
