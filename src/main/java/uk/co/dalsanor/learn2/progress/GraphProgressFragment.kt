package uk.co.dalsanor.learn2.progress

import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import java.util.ArrayList
import uk.co.dalsanor.learn2.CurrentUserProgressHelper
import uk.co.dalsanor.learn2.CurrentUserProgressHelperImpl
import uk.co.dalsanor.learn2.GraphView
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.TheoryGraphAdapter
import uk.co.dalsanor.mathete.model.Session

/**
 * Generic logic for a graph fragment with list of sessions
 */
abstract class GraphProgressFragment : Fragment(), GraphView.OnPointClickedListener {

    var mGraphView: GraphView? = null
    var mGraphScrollContainer: HorizontalScrollView? = null
    /**
     * This is the whole-number average of the shown sessions' percentages, and 0 when none are
     * shown.
     */
    var mScoreAverage = 0
    var mTv_header: TextView? = null
    var mTv_recommendation: TextView? = null

    var mGraphSessionList: List<Session>? = null

    var mShowExamSessions = true
    var mShowLearningSessions = true

    private val mScrollToEndTask: ScrollToEndTask = ScrollToEndTask()
    @JvmField
    var currentUserProgressHelper: CurrentUserProgressHelper? = null
    val viewModel: GraphProgressViewModel by viewModels()

    /**
     * Updates the score text and the graph according to a list of sessions provided.
     *
     * @param progressData Raw sessions data.
     */
    fun updateScore(progressData: List<Session>?) {
        /* Test that there is a score to show */
        if (progressData == null || progressData.isEmpty()) {
            // With no data, the adapter below gets null rather than an empty list.
            mGraphSessionList = null
            mScoreAverage = 0
        } else {
            /* Create new list based on sessions data */
            mGraphSessionList = ArrayList()
            /* Iterate on all sessions; type 2 marks an exam session */
            var total = 0f
            for (session in progressData) {
                // A session is kept when its kind is switched on: type 2 counts as exam, any other
                // type as learning. With both flags off nothing is kept and the average falls to
                // 0.
                if (mShowLearningSessions && session.type != Session.TYPE_EXAM ||
                        mShowExamSessions && session.type == Session.TYPE_EXAM) {
                    (mGraphSessionList as ArrayList<Session>).add(session)
                    // The sum is a float and the average is cut down to an int, e.g. 70, 75 and 81
                    // give 226 / 3 = 75.33, shown as 75.
                    total += session.percentage
                }
            }
            /* Get score session. */
            mScoreAverage = if (mGraphSessionList!!.size > 0) (total / mGraphSessionList!!.size).toInt() else 0
        }
        /* Re-draw graph with new data */
        if (mGraphView != null) {
            // A new adapter is built on every update, so the graph never keeps points from the
            // previous list.
            val adapter = TheoryGraphAdapter(requireContext(), mGraphView,
                    mGraphSessionList, R.layout.popup_window_below, R.layout.popup_window_above)
            mGraphView!!.setAdapter(adapter)
            /* Scroll to the right end before the next draw. */
            OneShotPreDrawListener.add(mGraphView!!) { mGraphScrollContainer!!.scrollTo(mGraphView!!.right + mGraphView!!.paddingRight, 0) }
        }
        // This runs on every path, so the text also refreshes when the score drops to 0.
        updateScoreText()
    }

    abstract fun updateScoreText()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        /* Get graph view and set listener. */
        mGraphView = view.findViewById(R.id.graph)
        mTv_header = view.findViewById(R.id.progress_session_header)
        mTv_recommendation = view.findViewById(R.id.progress_recommendation)
        mGraphScrollContainer = view.findViewById(R.id.graph_scroller)
        super.onViewCreated(view, savedInstanceState)
        mGraphView!!.setOnPointClickedListener(this)
        // The application context is used, so the helper does not hold on to the activity.
        currentUserProgressHelper = CurrentUserProgressHelperImpl(requireActivity().applicationContext)
    }

    override fun onResume() {
        super.onResume()
        val allSessions = viewModel.allSessions
        allSessions.removeObservers(this)
        // Each value the view model emits is passed on to updateScore on the main thread.
        allSessions.observe(this, Observer { allSessions: List<Session>? -> updateScore(allSessions) })
    }

    override fun onPointSelected(index: Int, row: Int, column: Int) {}

    inner class ScrollToEndTask : Runnable {
        override fun run() {
            mGraphScrollContainer!!.fullScroll(View.FOCUS_RIGHT)
        }
    }
}
