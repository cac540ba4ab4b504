/*
 * Launches one of four hazard perception sessions, chosen by a string code, and turns the finished
 * session's result intent back into a Bundle. createIntent logs a navigation event before it
 * builds the intent through HpSessions. The event's path and "additionalInfo" extra record whether
 * the session is practice or official and whether it is CGI or live HD. parseResult copies each
 * result extra into a new Bundle under the same keys, so callers read it with the
 * QuestionSessionActivity ARG_HP_ constants.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.activity.result.contract.ActivityResultContract

import uk.co.dalsanor.learn2.telemetry.logNavigationEvent

class HpSessionResultContract : ActivityResultContract<String, Bundle>() {

    override fun createIntent(context: Context, input: String): Intent {
        val bundle = Bundle()
        // Any other code, including an unknown string, falls through to the CGI mock session and
        // is logged as official.
        return when (input) {
            QuestionSessionActivity.HP_SESSION_CODE_CGI_PRACTICE -> {
                bundle.putString("additionalInfo", "cgi")
                logNavigationEvent(context, "hazard/learning/practice", "test", bundle)
                HpSessions.practiceSessionCgi(context)
            }
            QuestionSessionActivity.HP_SESSION_CODE_LIVE_PRACTICE -> {
                bundle.putString("additionalInfo", "liveHD")
                logNavigationEvent(context, "hazard/learning/practice", "test", bundle)
                HpSessions.practiceSessionLiveHd(context)
            }
            QuestionSessionActivity.HP_SESSION_CODE_LIVE_EXAM -> {
                bundle.putString("additionalInfo", "liveHD")
                logNavigationEvent(context, "hazard/learning/official", "test", bundle)
                HpSessions.mockSessionLiveHd(context)
            }
            else -> {
                bundle.putString("additionalInfo", "cgi")
                logNavigationEvent(context, "hazard/learning/official", "test", bundle)
                HpSessions.mockSessionCgi(context)
            }
        }
    }

    /**
     * The result code is not read, so a cancelled result that still carries an intent is copied in
     * the same way.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Bundle {
        val bundle = Bundle()
        // With a null intent the returned Bundle is empty, so readers get their own defaults
        // rather than the ones below.
        intent?.let {
            // Missing extras become a session id of -1, scores and counts of 0 and a verdict of
            // false, while missing lists stay null.
            val sessionId =
                it.getLongExtra(QuestionSessionActivity.ARG_HP_SESSION_ID, -1)
            val totalScore = it.getIntExtra(QuestionSessionActivity.ARG_HP_TOTAL_SCORE, 0)
            val videoCount =
                it.getIntExtra(QuestionSessionActivity.ARG_HP_VIDEO_COUNT, 0)
            val videoList =
                it.getParcelableArrayListExtra<Parcelable?>(QuestionSessionActivity.ARG_HP_VIDEO_LIST)
            val hazardScores =
                it.getParcelableArrayListExtra<Parcelable?>(QuestionSessionActivity.ARG_HP_HAZARD_SCORES)
            val overallVerdict =
                it.getBooleanExtra(QuestionSessionActivity.ARG_HP_OVERALL_VERDICT, false)
            // A missing clicks extra gives null, and an extra of another Serializable type makes
            // this cast throw.
            val allClicksList = it.getSerializableExtra(
                QuestionSessionActivity.ARG_HP_ALL_CLICKS_LIST
            ) as ArrayList<*>?
            bundle.putLong(QuestionSessionActivity.ARG_HP_SESSION_ID, sessionId)
            bundle.putInt(QuestionSessionActivity.ARG_HP_TOTAL_SCORE, totalScore)
            bundle.putInt(QuestionSessionActivity.ARG_HP_VIDEO_COUNT, videoCount)
            bundle.putParcelableArrayList(QuestionSessionActivity.ARG_HP_VIDEO_LIST, videoList)
            bundle.putParcelableArrayList(
                QuestionSessionActivity.ARG_HP_HAZARD_SCORES,
                hazardScores
            )
            bundle.putBoolean(QuestionSessionActivity.ARG_HP_OVERALL_VERDICT, overallVerdict)
            bundle.putSerializable(QuestionSessionActivity.ARG_HP_ALL_CLICKS_LIST, allClicksList)
        }
        return bundle
    }
}
