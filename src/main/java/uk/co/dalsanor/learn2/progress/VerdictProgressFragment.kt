/*
 * Shows progress for exam sessions only, with no buttons to change the choice. The hint is
 * refreshed each time the session list changes, and the header uses the mock-exam average wording.
 */
package uk.co.dalsanor.learn2.progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import uk.co.dalsanor.learn2.ProgressHintManager
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.mathete.model.Session

class VerdictProgressFragment : GraphProgressFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before any view exists, and never changed afterwards.
        mShowExamSessions = true
        mShowLearningSessions = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_verdict_progress, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every change to the session list.
        viewModel.allSessions.observe(viewLifecycleOwner) { sessions ->
            updateProgressRecommendation(sessions!!)
        }
    }

    fun updateProgressRecommendation(allSessions: List<Session>) {
        var sessions: List<Session>? = null
        // While detached, sessions stays null and the hint is built from null.
        if (activity != null) {
            sessions = allSessions.filter { it.type == Session.TYPE_EXAM }
        }

        val recommendationText = ProgressHintManager.getProgressHintText(sessions)
        mTv_recommendation!!.text = recommendationText
    }

    override fun updateScoreText() {
        val scoreText: String = resources.getString(R.string.average_score_mock, mScoreAverage)
        mTv_header!!.text = scoreText
    }
}
