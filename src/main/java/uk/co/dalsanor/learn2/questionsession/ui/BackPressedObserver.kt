/*
 * Handles one back press against the current page by taking the first action that applies. An open
 * case-study video inside a video question fragment is closed and removed first. Otherwise a
 * visible menu bar is hidden, then a pending jump back to results is consumed, and the session is
 * left only when none of these applies.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import uk.co.dalsanor.imagitechlibrary.model.NormalQuestionPage
import uk.co.dalsanor.imagitechlibrary.model.VideoCaseStudyQuestionFragment
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.mathete.model.TestSessionPage

class BackPressedObserver<T>(private val liveData: LiveData<T>, private val activity: QuestionSessionActivity) : Observer<T> {
    override fun onChanged(result: T) {
        liveData.removeObserver(this)
        val currentPage = result as TestSessionPage

        for (fragment in activity.supportFragmentManager.fragments) {
            if (fragment is VideoCaseStudyQuestionFragment<*>) {
                val innerFm = fragment.childFragmentManager
                val fv = innerFm.findFragmentById(R.id.question_container)
                if (fv is CaseStudyVideoFragment) {
                    val videoFragment = fv as CaseStudyVideoFragment
                    videoFragment.closeVideo()
                    // The video is closed before its fragment is removed, and the return below
                    // stops the same press from also hiding the menu or leaving the session.
                    innerFm.beginTransaction().remove(fv).commit()

                    // This cast assumes the current page is a NormalQuestionPage whenever a
                    // case-study video is showing; any other page type throws here.
                    activity.onCloseVideo(currentPage as NormalQuestionPage<*>)
                    return
                }
            }
        }

        if (activity.isMenuBarVisible) {
            activity.setMenuBarVisible(false, true)
        } else if (activity.mJumpBackToResults) {
            // The flag is cleared before jumping, so a later press with the menu hidden falls
            // through to leaving the session instead of jumping again.
            activity.mJumpBackToResults = false
            activity.jumpToResults()
        } else {
            activity.onLeaveSession()
        }
    }
}
