/*
 * Takes the URL-resolved video and builds a single-video review with the scores and clicks. It
 * replaces the container with that review under the review tag and pushes it onto the back stack.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.hp.AppHazardQuestionEntry
import uk.co.dalsanor.learn2.hp.SingleVideoReviewFragment

class ShowHpReviewAction(private val hazardScores: IntArray,
                         private val clicks: LongArray,
                         private val activity: QuestionSessionActivity) :
		(AppHazardQuestionEntry) -> Unit {

	override fun invoke(videoWithUrl: AppHazardQuestionEntry) {
		val reviewer = SingleVideoReviewFragment.newInstance(hazardScores, videoWithUrl, clicks)
		// Committing after state is saved would throw, so the review is skipped instead.
		if (!activity.supportFragmentManager.isStateSaved) {
			activity.supportFragmentManager.beginTransaction()
			        .replace(R.id.container, reviewer, QuestionSessionActivity.TAG_HP_REVIEW)
			        .addToBackStack(QuestionSessionActivity.TAG_HP_REVIEW)
			        .commit()
		}
	}
}
