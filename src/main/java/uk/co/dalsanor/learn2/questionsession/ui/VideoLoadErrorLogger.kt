/*
 * Logs failures from the review video chain with Timber; nothing is rethrown.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import rx.functions.Action1
import timber.log.Timber

object VideoLoadErrorLogger : Action1<Throwable> {

	override fun call(throwable: Throwable) {
		Timber.e(throwable, "Couldn't load video")
	}
}
