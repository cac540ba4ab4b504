/*
 * Singleton grouping two preference calls: one stores whether a metered connection is allowed
 * once, the other reads the current HpTestType for a question session.
 */
package uk.co.dalsanor.learn2.hp

import android.content.Context
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity

object HpUserPreferences {
    fun setDataAllowOnceMeteredConnection(context: Context, allow: Boolean) {
        TODO("Not yet implemented")
    }

    fun getCurrentTestType(questionSessionActivity: QuestionSessionActivity): HpTestType {
        TODO("Not yet implemented")
    }
}
