/*
 * Fetches a fresh hazard video entry, on whatever thread calls it, by building an API component
 * from the app's purchase helper and online base URL and asking its video selector for the set
 * matching this entry's item GUID. VideoUrlResolver runs it through Single.fromCallable, so any
 * exception thrown here reaches that chain's error handler.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import java.util.concurrent.Callable
import uk.co.dalsanor.learn2.MyApplicationBase
import uk.co.dalsanor.learn2.hp.AppHazardQuestionEntry
import uk.co.dalsanor.learn2.hp.api.DaggerRealHpApiComponent
import uk.co.dalsanor.learn2.hp.api.RealHPApiServiceModule

class FetchHpVideoCallable(private val activity: QuestionSessionActivity,
                           private val video: AppHazardQuestionEntry) :
		Callable<AppHazardQuestionEntry> {

	override fun call(): AppHazardQuestionEntry {
		val app = activity.application as MyApplicationBase
		val helper = app.inAppPurchaseComponent.inAppPurchaseHelper()
		val component =
		    DaggerRealHpApiComponent.builder()
		                            .realHPApiServiceModule(
				                            RealHPApiServiceModule(activity.applicationContext,
		                                                    helper,
		                                                    (activity.application as MyApplicationBase).onlineUserComponent.baseUrl()))
		                            .build()
		val vs = component.videoSelector()
		val vids = vs.getHptVideoSet(1, video.itemGUID)
		// Only the first entry is returned; an empty set makes this index throw.
		return vids[0]
	}
}
