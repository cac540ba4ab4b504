/*
 * Works as the flatMap step: an entry that already has a video URL passes straight through.
 * Otherwise FetchHpVideoCallable fetches the entry again.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import rx.Single
import uk.co.dalsanor.learn2.hp.AppHazardQuestionEntry

class VideoUrlResolver(private val activity: QuestionSessionActivity,
                       private val video: AppHazardQuestionEntry) :
		(AppHazardQuestionEntry) -> Single<out AppHazardQuestionEntry> {

	override fun invoke(theVideo: AppHazardQuestionEntry): Single<out AppHazardQuestionEntry> {
		return if (theVideo.getVideoUrl() == null) {
			Single.fromCallable(FetchHpVideoCallable(activity, video))
		} else {
			Single.just(theVideo)
		}
	}
}
