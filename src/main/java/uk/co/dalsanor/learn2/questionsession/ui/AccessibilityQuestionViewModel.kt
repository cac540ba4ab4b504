/*
 * Keeps the current voiceover player in LiveData inside a ViewModel, with type parameters binding
 * the player to the question type it plays.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import uk.co.dalsanor.mathete.model.MVQuestion
import uk.co.dalsanor.mathete.voiceoverplayer.question.IQuestionVoiceoverPlayer

/**
 * ViewModel for dealing with accessibility playback.
 *
 */
class AccessibilityQuestionViewModel<Q : MVQuestion, V : IQuestionVoiceoverPlayer<Q, *>> : ViewModel() {
    val voiceoverPlayer = MutableLiveData<V>()
}
