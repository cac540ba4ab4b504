/*
 * Defines bit flags that choose which voiceover parts play. Each value is a distinct power of two,
 * so several can be OR-ed into one Int and tested with a bitwise AND.
 */
package uk.co.dalsanor.mathete.voiceoverplayer.question

interface QuestionVoiceoverData {
    // Bit flags selecting which voiceover parts to play
    companion object {
        const val PLAY_ANSWER_1 = 1
        const val PLAY_ANSWER_2 = 2
        const val PLAY_ANSWER_3 = 4
        const val PLAY_ANSWER_4 = 8
        const val PLAY_ANSWER_5 = 16

        const val PLAY_INTER = 1024
        const val PLAY_QUESTION = 2048
        const val PLAY_QUESTIONS_AND_ANSWERS = 4096

        const val PLAY_CASE_STUDY = 16384

        const val PLAY_EXPLANATION_EXTERNAL = 32768
        const val PLAY_EXPLANATION_INTERNAL = 65536

        const val PLAY_HINT = 131072

        const val PLAY_ANSWER_6 = 8192
        const val PLAY_ANSWER_7 = 262144

        /**
         * Index i holds the flag for answer i+1. For example, index 5 is PLAY_ANSWER_6 (8192),
         * even though that value falls among the non-answer flags.
         */
        val PLAY_ANSWER_CODES = intArrayOf(
            PLAY_ANSWER_1,
            PLAY_ANSWER_2,
            PLAY_ANSWER_3,
            PLAY_ANSWER_4,
            PLAY_ANSWER_5,
            PLAY_ANSWER_6,
            PLAY_ANSWER_7
        )
    }
}
