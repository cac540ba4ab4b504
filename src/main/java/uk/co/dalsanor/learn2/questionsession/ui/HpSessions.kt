/*
 * Groups four factory functions that each take a Context and are declared to return an Intent for
 * a practice or mock session.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.content.Context
import android.content.Intent

object HpSessions {
    fun practiceSessionCgi(context: Context): Intent {
        TODO("Not yet implemented")
    }

    fun practiceSessionLiveHd(context: Context): Intent {
        TODO("Not yet implemented")
    }

    fun mockSessionLiveHd(context: Context): Intent {
        TODO("Not yet implemented")
    }

    fun mockSessionCgi(context: Context): Intent {
        TODO("Not yet implemented")
    }
}
