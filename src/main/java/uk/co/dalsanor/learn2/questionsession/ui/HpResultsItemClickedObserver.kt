/*
 * Opens the hazard review for one video when the session model first arrives. It reads the video
 * list and hazard scores from the overview page's bundle, and this video's click times from the
 * activity intent. If no review fragment is showing, it resolves the video URL on the io scheduler
 * and then shows the review on the main thread through ShowHpReviewAction. Failures go to
 * VideoLoadErrorLogger, and the subscription is kept in the activity's subscriptions.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.core.os.BundleCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.apache.commons.lang3.ArrayUtils
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.learn2.hp.AppHazardQuestionEntry
import uk.co.dalsanor.learn2.hp.HazardResult

class HpResultsItemClickedObserver(private val observeOnce: LiveData<*>,
                                   private val activity: QuestionSessionActivity,
                                   private val videoIdx: Int) :
		Observer<Any?> {

	override fun onChanged(o: Any?) {

		// Removing the observer first makes this run only once, even if the LiveData emits again.
		observeOnce.removeObserver(this)

		// Ok, we want to launch the HP review fragment then

		// Get all the videos from the overview page
		val data = (o as QuestionWizardModel).findByKey("overview").data
		// Pull out the video list
		val videos =
		    BundleCompat.getParcelableArrayList(data, "hpVideoList",
			AppHazardQuestionEntry::class.java)

		val hazardScores = BundleCompat.getParcelableArrayList(data,
				"hpHazardScores", HazardResult::class.java)

		val allClicks = activity.intent.getSerializableExtra(QuestionSessionActivity.ARG_HP_ALL_CLICKS_LIST) as ArrayList<List<Long>>?
		// Chose the appropriate video based on the position
		val video = videos!![videoIdx]
		// A missing click list, or one too short, gives no clicks: with two lists and videoIdx 2,
		// an empty array is passed.
		val clicks = if (allClicks != null && allClicks.size > videoIdx) {
			ArrayUtils.toPrimitive(allClicks[videoIdx].toTypedArray())
		} else {
			LongArray(0)
		}
		val scores = ArrayList<Int>()
		if (hazardScores != null) {
			// Only scores tagged with this video are kept, in list order: results for videos 0, 1,
			// 0 with videoIdx 0 give two scores.
			for (hazardResult in hazardScores) {
				if (hazardResult.videoIndex() == videoIdx) {
					scores.add(hazardResult.score())
				}
			}
		}
		val scoresPrim = ArrayUtils.toPrimitive(scores.toTypedArray())
		// Show the review fragment unless it is already there
		if (activity.supportFragmentManager.findFragmentByTag(QuestionSessionActivity.TAG_HP_REVIEW) == null) {
			activity.subscriptions.add(
			     Single.just(video)
			           .flatMap(VideoUrlResolver(activity, video))
			           .subscribeOn(Schedulers.io())
			           .observeOn(AndroidSchedulers.mainThread())
			           .subscribe(ShowHpReviewAction(scoresPrim, clicks, activity), VideoLoadErrorLogger))
		}
	}
}
