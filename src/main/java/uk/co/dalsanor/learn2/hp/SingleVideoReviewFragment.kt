/*
 * Fragment that reviews a single video, created from hazard scores, an AppHazardQuestionEntry and
 * a click array. Its nested listener lets the host pause or play the review video and leave
 * review.
 */
package uk.co.dalsanor.learn2.hp

import androidx.fragment.app.Fragment

class SingleVideoReviewFragment : Fragment() {
    interface OnFragmentInteractionListener {
        fun onTogglePausePlayReviewVideo(pause: Boolean)
        fun onLeaveReview()
    }

    companion object {
        fun newInstance(hazardScores: IntArray, videoWithUrl: AppHazardQuestionEntry, clicks: LongArray): SingleVideoReviewFragment = TODO("Not yet implemented")
    }


    fun performTogglePausePlayVideo(pause: Boolean) {
        TODO("Not yet implemented")
    }
}
