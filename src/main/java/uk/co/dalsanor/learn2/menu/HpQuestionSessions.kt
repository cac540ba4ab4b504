/*
 * Stateless singleton whose functions take a Context plus hazard perception question, result or
 * session data and return an Intent.
 */
package uk.co.dalsanor.learn2.menu

import android.content.Context
import android.content.Intent
import java.util.ArrayList
import uk.co.dalsanor.learn2.hp.AppHazardQuestionEntry
import uk.co.dalsanor.learn2.hp.HazardResult

/**
 * Creates intents for Hazard Perception question sessions
 */
object HpQuestionSessions {

    /**
     * byTries defaults to null, but sessionId has no default and comes after it, so a Kotlin
     * caller that leaves out byTries must pass sessionId by name.
     */
    fun hazardPerceptionResults(
        context: Context,
        questionIndex: Int,
        questionCount: Int,
        questions: ArrayList<out AppHazardQuestionEntry>?,
        results: ArrayList<HazardResult>?,
        summary: Boolean,
        byTries: ArrayList<ArrayList<Long>>? = null,
        sessionId: Long?
    ): Intent {

        TODO("Not implemented yet")
    }

    /**
     * Past Hazard perception results
     */
    @JvmOverloads
    @JvmStatic
    fun pastHpResults(
        context: Context, questionCount: Long,
        userId: Long = -1
    ): Intent {
        TODO("Not implemented yet")
    }


}
